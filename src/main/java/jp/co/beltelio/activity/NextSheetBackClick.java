/*
 * Forwards the next-sheet copy screen's back button to the activity's back handling, without any
 * check for a running thread.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * Copy機能画面の戻るボタンのListener
 */
class NextSheetBackClick implements View.OnClickListener {
    final ActivityNfcTouchCopyNextSheet sheet;

    /**
     * コンストラクタ
     * @param sheet ActivityNfcTouchCopyNextSheet
     */
    NextSheetBackClick(ActivityNfcTouchCopyNextSheet sheet) {
		this.sheet = sheet;
	}

    /**
     * 戻るボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        sheet.onBackPressed();
    }
}
