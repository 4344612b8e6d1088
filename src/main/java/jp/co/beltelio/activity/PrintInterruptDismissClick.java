/*
 * Handles the OK button of the interrupt screen's sync-request alert. It wakes the copy task
 * waiting on the shared lock and closes the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 割り込みコピー画面の同期要求アラートのOKボタンのListener
 */
class PrintInterruptDismissClick implements View.OnClickListener {
	final ActivityNfcTouchCopyPrintInterrupt interrupt;
	final Dialog dialog;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     * @param dialog Dialog
     */
    PrintInterruptDismissClick(ActivityNfcTouchCopyPrintInterrupt interrupt, Dialog dialog) {
		this.interrupt = interrupt;
		this.dialog = dialog;
	}

    /**
     * OKボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {

        // 待ちオブジェクトに通知し、スレッドを終了させる
        synchronized(interrupt.lock) {
        	// After waking, the task checks its result; for a non-zero code such as 64000 it
        	// returns without finishing, so the interrupt screen stays open.
        	interrupt.lock.notify();
        }

        // ダイアログを消す
		dialog.dismiss();
	}
}
