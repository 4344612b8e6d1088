package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 診断機能画面のアラートの閉じるボタンのListener
 */
class DiagnosticCloseClick implements View.OnClickListener {
    /**
     * Like DiagnosticDismissClick, this only dismisses the dialog, with no flag reset and no other
     * action.
     */
    final ActivityNfcTouchDiagnostic diagnostic;
    final Dialog dialog;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     * @param dialog Dialog
     */
    DiagnosticCloseClick(ActivityNfcTouchDiagnostic diagnostic, Dialog dialog) {
		this.diagnostic = diagnostic;
		this.dialog = dialog;
	}

    /**
     * 閉じるボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
    	// ダイアログを消す
		dialog.dismiss();
    }
}
