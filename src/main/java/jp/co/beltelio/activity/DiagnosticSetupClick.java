/*
 * Handles the settings button of a diagnostic alert by closing the dialog and opening the
 * application setup screen.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 診断機能画面のアラートのアプリ設定変更ボタンのListener
 */
class DiagnosticSetupClick implements View.OnClickListener {
    final ActivityNfcTouchDiagnostic diagnostic;
    final Dialog dialog;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     * @param dialog Dialog
     */
    DiagnosticSetupClick(ActivityNfcTouchDiagnostic diagnostic, Dialog dialog) {
		this.diagnostic = diagnostic;
		this.dialog = dialog;
	}

    /**
     * アプリ設定変更ボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
    	// ダイアログを消す
		dialog.dismiss();
        // 設定変更画面に遷移
		Intent setupIntent = new Intent(diagnostic, ActivityApplicationSetup.class);
		// The diagnostic activity is not finished, so returning from the setup screen goes back to
		// it.
		diagnostic.startActivity(setupIntent);
    }
}
