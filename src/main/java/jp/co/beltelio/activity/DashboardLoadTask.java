/*
 * Runs on a background thread and, for mission 2, performs the account-info mission. It posts the
 * result code and header to the dashboard's handler, then blocks on the dashboard's lock until
 * DashboardDismissClick notifies it. After waking, it finishes the activity only when the result
 * code is 0.
 */
package jp.co.beltelio.activity;

import android.os.Message;
import jp.co.beltelio.encoding.MissionExecutor;
import jp.co.beltelio.logging.CrashHandler;

/**
 * ロードタスククラス
 * <pre>
 *   スレッドにより実行される
 * </pre>
 */
class DashboardLoadTask implements Runnable {
    final ActivityNfcTouchDashboard dashboard;

    /**
     * コンストラクタ
     * @param dashboard ActivityNfcTouchDashboard
     */
    DashboardLoadTask(ActivityNfcTouchDashboard dashboard) {
		this.dashboard = dashboard;
	}

    /**
     * ミッション実行処理
     */
    @Override
    public void run() {
    	try {
            // ミッションを実行
	    	MissionExecutor executor = new MissionExecutor();
	    	if (dashboard.targetMission == 2) {
	    		// The result is stored on the activity, so the check after the wait reads the same
	    		// retryCount that was posted.
	    		dashboard.nfcErrorMessages = executor.executeGetAccountInfo(dashboard.pendingIntent, dashboard.nfcHandler, dashboard.handler);
	    	}

            // 結果をハンドラに送信
            Message msg = dashboard.handler.obtainMessage();
            // The retry count doubles as the message code. DashboardHandler treats 0 as success
            // and shows any other value as an error.
            msg.what = dashboard.nfcErrorMessages.retryCount;
            msg.obj = dashboard.nfcErrorMessages.header;
            dashboard.handler.sendMessage(msg);

            // 完了待ち
            synchronized (dashboard.lock) {
            	// This blocks the worker thread, not the UI thread. An InterruptedException here
            	// is caught below and passed to the crash handler.
            	dashboard.lock.wait();
            }

            // 終了処理
            // リトライなしの場合はアクティビティーを終了
            if (dashboard.nfcErrorMessages.retryCount == 0) {
            	dashboard.finish();
            }
    	} catch (Exception e) {
            // 予期せぬ例外
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), e);
        }
    }
}
