/*
 * Handles the sync button of the interrupt screen's sync-request alert. It wakes the waiting copy
 * task, closes the dialog and opens the sync screen, telling that screen which screen it came
 * from.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 割り込みコピー画面の同期要求アラートの同期ボタンのListener
 */
class PrintInterruptSyncClick implements View.OnClickListener {
	final ActivityNfcTouchCopyPrintInterrupt interrupt;
	final Dialog dialog;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     * @param dialog Dialog
     */
    PrintInterruptSyncClick(ActivityNfcTouchCopyPrintInterrupt interrupt, Dialog dialog) {
		this.interrupt = interrupt;
		this.dialog = dialog;
	}

    /**
     * 同期ボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {

        // 待ちオブジェクトに通知し、スレッドを終了させる
        synchronized(interrupt.lock) {
        	// With code 64000 the woken task ends without finishing the interrupt screen, so that
        	// screen stays beneath the sync screen.
        	interrupt.lock.notify();
        }

        // ダイアログを消す
		dialog.dismiss();

        // 同期画面をコール
	    Intent intent = new Intent(interrupt, ActivityNfcTouchSync.class);
	    // The value is this activity's class name as a plain string, delivered under the
	    // "deliverStrWhereComeFrom" key.
	    intent.putExtra("deliverStrWhereComeFrom", "ActivityNfcTouchCopyPrintInterrupt");
	    interrupt.startActivity(intent);
    }
}
