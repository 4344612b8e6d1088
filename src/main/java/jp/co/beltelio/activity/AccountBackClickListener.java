/*
 * Sends a click on the user-account screen's back button through the activity's onBackPressed, so
 * it behaves like the system back key.
 */
package jp.co.beltelio.activity;

import android.view.View;

/** ユーザアカウント設定の「戻る」ボタンのリスナ */
class AccountBackClickListener implements View.OnClickListener {

    final ActivitySetupUserAccount activity;
    AccountBackClickListener(ActivitySetupUserAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
