/*
 * Opens the diagnostic screen with mission value 3 from the interrupt copy screen, but only when
 * no mission thread is running. Clicks made while a task is running are dropped, not queued.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * 割り込みコピー画面の診断ボタンのListener
 */
class PrintInterruptDiagnosticClick implements View.OnClickListener {
    /**
     * Whether the task is running is judged by missionThread.isAlive, so a thread that has ended
     * no longer blocks the button.
     */
    final ActivityNfcTouchCopyPrintInterrupt interrupt;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     */
    PrintInterruptDiagnosticClick(ActivityNfcTouchCopyPrintInterrupt interrupt) {
		this.interrupt = interrupt;
	}

    /**
     * 診断ボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // スレッドが実行中の場合は処理しない
        if (interrupt.missionThread != null && interrupt.missionThread.isAlive()) {
        	// do nothing
        }
        else {
        	// スレッドが実行中でない場合はActivityNfcTouchDiagnosticを起動
            Intent intent = new Intent(interrupt, ActivityNfcTouchDiagnostic.class);
            intent.putExtra("TargetMission", 3);
            interrupt.startActivity(intent);
        }
    }
}
