/*
 * Routes a debounced click on a copy parameter row to the dialog for that row. It picks the dialog
 * family from the value in slot 0 of ActivityHelper.currentCopyParams. The values 1 through 5 go
 * to showParameterDialog or to dispatchSetupDialogA through D, each given the clicked position;
 * any other value is only logged.
 */
package jp.co.beltelio.activity;

import android.util.Log;

/*
* One of the copy parameter items has been clicked
 */
class ParameterSetupItemListener extends DebouncedItemClickListener {
    final ActivityJobHistoryParameterSetup setup;

    ParameterSetupItemListener(ActivityJobHistoryParameterSetup setup) {
        super();
        this.setup = setup;
    }

    @Override
    public void onDebouncedItemClick(int position) {
        Log.e("ActJhParameterSetup", "ListClickPos" + position);
        // The position is passed on unchanged. For example, with slot 0 equal to 3 and a click on
        // row 4, dispatchSetupDialogB(4) runs.
        if (ActivityHelper.currentCopyParams[0] == 1) {
            Log.e("ActJhParameterSetup", "typeNormalCopy");
            setup.
                    showParameterDialog(position);
        } else if (ActivityHelper.currentCopyParams[0] == 2) {
            Log.e("ActJhParameterSetup", "typeA3ToA4Copy");
            setup.dispatchSetupDialogA(position);
        } else if (ActivityHelper.currentCopyParams[0] == 3) {
            Log.e("ActJhParameterSetup", "typeA4ToA3Copy");
            setup.dispatchSetupDialogB(position);
        } else if (ActivityHelper.currentCopyParams[0] == 4) {
            Log.e("ActJhParameterSetup", "typeDup2upCopy");
            setup.dispatchSetupDialogC(position);
        } else if (ActivityHelper.currentCopyParams[0] == 5) {
            Log.e("ActJhParameterSetup", "typeIdCardCopy");
            setup.dispatchSetupDialogD(position);
        } else {
            // An unknown type opens no dialog, so the click has no visible effect apart from the
            // log entry.
            Log.e("ActJhParameterSetup", "Error!");
        }
    }
}
