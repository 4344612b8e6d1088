/*
 * Runs the one-key copy mission on a background thread, using the interrupt screen's copy
 * attributes. It posts the result code to the screen's handler and waits on the shared lock until
 * a dialog button notifies it. The screen is finished afterwards only for result code 0.
 */
package jp.co.beltelio.activity;

import android.os.Message;
import jp.co.beltelio.encoding.MissionExecutor;
import jp.co.beltelio.logging.CrashHandler;

/**
 * 割り込みジョブ実行用クラス
 * <pre>
 *   スレッドにより実行される
 * </pre>
 */
class PrintInterruptCopyTask implements Runnable {
    final ActivityNfcTouchCopyPrintInterrupt interrupt;

    /**
     * コンストラクタ
     * @param interrupt ActivityNfcTouchCopyPrintInterrupt
     */
    PrintInterruptCopyTask(ActivityNfcTouchCopyPrintInterrupt interrupt) {
		this.interrupt = interrupt;
	}

    /**
     * 割り込みジョブ実行処理
     */
    @Override
    public void run() {
    	try {
            // ミッションを実行
    	    MissionExecutor executor = new MissionExecutor();
    	    // The result is kept on the activity, so the check after waking reads the value that
    	    // was posted.
    	    interrupt.nfcErrorMessages = executor.executeOneKeyCopy(interrupt.pendingIntent, interrupt.nfcHandler, interrupt.copyAttributes);

            // 結果をハンドラに送信
            Message msg = interrupt.handler.obtainMessage();
            // PrintInterruptHandler finishes on 0, opens the sync dialog on 64000 and shows any
            // other value as an error.
            msg.what = interrupt.nfcErrorMessages.retryCount;
            interrupt.handler.sendMessage(msg);

            // 完了待ち
            synchronized (interrupt.lock) {
            	// PrintInterruptDismissClick or PrintInterruptSyncClick wakes this thread. Until
            	// then missionThread stays alive, which blocks the back and diagnostic buttons.
            	interrupt.lock.wait();
            }

            // 終了処理
            // リトライなしの場合
            if (interrupt.nfcErrorMessages.retryCount == 0) {
            	interrupt.finish();
            }
    	} catch (Exception e) {
            // 予期せぬ例外
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
    }
}
