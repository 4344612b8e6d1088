/*
 * Restores the current copy parameters from the stored defaults and refreshes the parameter list
 * on screen.
 */
package jp.co.beltelio.activity;

import android.view.View;

/**
 * ファイル名：ResetParamsListener
 * 機能    ：コピーパラメータを既定値に戻し、一覧を更新する
 */
class ResetParamsListener implements View.OnClickListener {

    final ActivityCopyPrepareParameterSetup activity;

    ResetParamsListener(ActivityCopyPrepareParameterSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Copies the defaults at indices 16 to 29 back into the current slots 1 to 14, the reverse
        // of FavouriteSaveListener's copy; the values at 0 and 15 are not reset. For example, with
        // [16] at 1 and [1] at 5, the copy quantity returns to 1.
        ActivityHelper.defaultCopyParams[1] = ActivityHelper.defaultCopyParams[16];
        ActivityHelper.defaultCopyParams[2] = ActivityHelper.defaultCopyParams[17];
        ActivityHelper.defaultCopyParams[3] = ActivityHelper.defaultCopyParams[18];
        ActivityHelper.defaultCopyParams[4] = ActivityHelper.defaultCopyParams[19];
        ActivityHelper.defaultCopyParams[5] = ActivityHelper.defaultCopyParams[20];
        ActivityHelper.defaultCopyParams[6] = ActivityHelper.defaultCopyParams[21];
        ActivityHelper.defaultCopyParams[7] = ActivityHelper.defaultCopyParams[22];
        ActivityHelper.defaultCopyParams[8] = ActivityHelper.defaultCopyParams[23];
        ActivityHelper.defaultCopyParams[9] = ActivityHelper.defaultCopyParams[24];
        ActivityHelper.defaultCopyParams[10] = ActivityHelper.defaultCopyParams[25];
        ActivityHelper.defaultCopyParams[11] = ActivityHelper.defaultCopyParams[26];
        ActivityHelper.defaultCopyParams[12] = ActivityHelper.defaultCopyParams[27];
        ActivityHelper.defaultCopyParams[13] = ActivityHelper.defaultCopyParams[28];
        ActivityHelper.defaultCopyParams[14] = ActivityHelper.defaultCopyParams[29];

        activity.parameterList.clear();
        // The adapter reads activity.parameterList on each call, so the rebuilt list must be
        // assigned to that field before notifyDataSetChanged for the reset values to appear.
        activity.parameterList = activity.buildParameterList();

        activity.parameterListAdapter.notifyDataSetChanged();
    }
}
/** ResetParamsListener */
