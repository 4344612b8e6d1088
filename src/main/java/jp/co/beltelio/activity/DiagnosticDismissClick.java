package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 診断機能画面のエラーアラートのOKボタンのListener
 */
class DiagnosticDismissClick implements View.OnClickListener {
    /**
     * Only closes the dialog. Unlike the dashboard and interrupt OK buttons, it notifies no lock
     * and resets no flag.
     */
    final ActivityNfcTouchDiagnostic diagnostic;
    final Dialog dialog;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     * @param dialog Dialog
     */
    DiagnosticDismissClick(ActivityNfcTouchDiagnostic diagnostic, Dialog dialog) {
	    this.diagnostic = diagnostic;
	    this.dialog = dialog;
    }

    /**
     * OKボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // ダイアログを消す
		dialog.dismiss();
	}
}
