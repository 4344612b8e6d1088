/*
 * Routes the reboot fault screen's back button through onBackPressed, so it has the same effect as
 * pressing the device back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：RebootBackListener<br/>
 * 機能    ：戻るのクリック処理
 */
class RebootBackListener implements View.OnClickListener {

    private final ActivityFaultRebootMachine activity;

    RebootBackListener(ActivityFaultRebootMachine activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
/** RebootBackListener */
