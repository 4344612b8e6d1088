/*
 * Ignores the interrupt copy screen's back button while its mission thread is alive, so the screen
 * cannot be left while its task is still running or waiting. Otherwise it performs the normal
 * back.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * 割り込みコピー画面の戻るボタンのListener
 */
class PrintInterruptBackClick implements View.OnClickListener {
    /**
     * A missionThread that is null, not yet started or already ended counts as idle.
     */
    final ActivityNfcTouchCopyPrintInterrupt interrupt;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     */
    PrintInterruptBackClick(ActivityNfcTouchCopyPrintInterrupt interrupt) {
		this.interrupt = interrupt;
	}

    /**
     * 戻るボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // スレッドが実行中の場合は処理しない
        if (interrupt.missionThread != null && interrupt.missionThread.isAlive()) {
        	// do nothing
        }
        else {
        	// スレッドが実行中でないなら戻る
            interrupt.onBackPressed();
        }
    }
}
