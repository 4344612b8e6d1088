/*
 * Routes the back button of the customer fault-handling screen through onBackPressed, giving it
 * the same result as the device back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：FaultBackListener<br/>
 * 機能    ：戻るのクリック処理
 */
class FaultBackListener implements View.OnClickListener {

    private final ActivityFaultHandleByCustomer activity;

    FaultBackListener(ActivityFaultHandleByCustomer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
/** FaultBackListener */
