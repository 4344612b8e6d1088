package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 診断機能画面の発信確認アラートのボタンのListener
 */
class DiagnosticRetryClick implements View.OnClickListener {
	/**
	 * The dialog is dismissed first, then checkCallPermission continues the call flow.
	 */
	final ActivityNfcTouchDiagnostic diagnostic;
	final Dialog dialog;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     * @param dialog Dialog
     */
    DiagnosticRetryClick(ActivityNfcTouchDiagnostic diagnostic, Dialog dialog) {
		this.diagnostic = diagnostic;
		this.dialog = dialog;
	}

    /**
     * ボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // ダイアログを消す
		dialog.dismiss();
		// 発信確認
        diagnostic.checkCallPermission();
    }
}
