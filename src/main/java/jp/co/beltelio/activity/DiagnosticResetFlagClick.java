package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * サービス担当者未登録/不正のアラートダイアログのOKボタンのListener
 */
class DiagnosticResetFlagClick implements View.OnClickListener {
    /**
     * handlingIntent is static, so resetting it here affects every ActivityNfcTouchDiagnostic
     * instance.
     */
    final ActivityNfcTouchDiagnostic diagnostic;
    final Dialog dialog;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     * @param dialog Dialog
     */
    DiagnosticResetFlagClick(ActivityNfcTouchDiagnostic diagnostic, Dialog dialog) {
	    this.diagnostic = diagnostic;
	    this.dialog = dialog;
    }

    /**
     * OKボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // フラグをリセット
    	ActivityNfcTouchDiagnostic.handlingIntent = false;

        // ダイアログを消す
		dialog.dismiss();
	}
}
