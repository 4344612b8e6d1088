/*
 * Ends the app through MyApplication's exitApp when the licence is declined, without initializing
 * preferences or the database as the accept path does.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：EulaDeclineListener<br/>
 * 機能    : 「承諾しない」のクリック処理・アプリ終了
 */
class EulaDeclineListener implements View.OnClickListener {

    private final ActivityEula eula;

    EulaDeclineListener(ActivityEula eula) {
        this.eula = eula;
    }

    @Override
    public void onClick(View v) {
        MyApplication.getInstance().exitApp();
    }
}
/** EulaDeclineListener */
