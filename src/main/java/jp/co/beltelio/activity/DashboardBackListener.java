/*
 * Sends the dashboard detail screen's on-screen back button through onBackPressed, so it behaves
 * the same as the device back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：DashboardBackListener<br/>
 * 機能    ：「戻る」のクリック処理
 */
class DashboardBackListener implements View.OnClickListener {

    private final ActivityDashboardDetail activity;

    DashboardBackListener(ActivityDashboardDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
/** DashboardBackListener */
