/*
 * Forwards the diagnostic screen's back button to the activity's own back handling, without any
 * check for running work.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * 診断機能画面の戻るボタンのListener
 */
class DiagnosticBackClick implements View.OnClickListener {
    final ActivityNfcTouchDiagnostic diagnostic;

    /**
     * コンストラクタ
     * @param diagnostic ActivityNfcTouchDiagnostic
     */
    DiagnosticBackClick(ActivityNfcTouchDiagnostic diagnostic) {
	this.diagnostic = diagnostic;
    }

    /**
     * 戻るボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {
        diagnostic.onBackPressed();
    }
}
