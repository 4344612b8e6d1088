/*
 * When the licence is accepted, sets up preferences and the database, marks loading as done, then
 * opens the copy preparation screen. It finishes the licence screen so the back key does not
 * return to it.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * ファイル名：EulaAcceptListener<br/>
 * 機能    ： 「同意する」のクリック処理<br/>
 */
class EulaAcceptListener implements View.OnClickListener {

    private final ActivityEula eula;

    EulaAcceptListener(ActivityEula eula) {
        this.eula = eula;
    }

    @Override
    public void onClick(View v) {
        ActivityHelper.initializePrefs(eula);
        ActivityHelper.initializeDatabase(eula);

        ActivityHelper.markLoaded();

        eula.startActivity(new Intent(eula, ActivityCopyPrepare.class));
        eula.finish();
    }
}
/** EulaAcceptListener */
