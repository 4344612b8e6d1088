/*
 * Handles the OK button of the dashboard alert: it wakes the load task waiting on the dashboard's
 * lock, then closes the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;

/**
 * ダッシュボード画面のアラートのOKボタンのListener
 */
class DashboardDismissClick implements View.OnClickListener {
	final ActivityNfcTouchDashboard dashboard;
	final Dialog dialog;

    /**
     * コンストラクタ
     * @param dashboard ActivityNfcTouchDashboard
     * @param dialog Dialog
     */
    DashboardDismissClick(ActivityNfcTouchDashboard dashboard, Dialog dialog) {
		this.dashboard = dashboard;
		this.dialog = dialog;
	}

    /**
     * OKボタン押下処理
     * @param view View
     */
    @Override
    public void onClick(View view) {

        // 待ちオブジェクトに通知し、スレッドを終了させる
        synchronized(dashboard.lock) {
            // notify must be called while holding the lock's monitor, or it throws
            // IllegalMonitorStateException. It wakes one thread blocked in DashboardLoadTask.run.
            dashboard.lock.notify();
        }

        // ダイアログを消す
		dialog.dismiss();
	}
}
