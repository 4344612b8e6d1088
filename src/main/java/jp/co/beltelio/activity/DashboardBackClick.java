/*
 * Handles the dashboard's back button. Clicks are ignored while the mission thread is running;
 * otherwise the activity's normal back handling runs.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ダッシュボード画面の戻るボタンのListener
 */
class DashboardBackClick implements View.OnClickListener {
    /**
     * A null missionThread counts as not running, so back works before any mission has started.
     */
    final ActivityNfcTouchDashboard dashboard;

    /**
     * コンストラクタ
     * @param dashboard ActivityNfcTouchDashboard
     */
    DashboardBackClick(ActivityNfcTouchDashboard dashboard) {
		this.dashboard = dashboard;
	}

    /**
     * 戻るボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // スレッドが実行中の場合は処理しない
        if (dashboard.missionThread != null && dashboard.missionThread.isAlive()) {
        	// do nothing
        }
        else {
        	// スレッドが実行中でないなら戻る
        	dashboard.onBackPressed();
        }
    }
}
