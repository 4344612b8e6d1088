/*
 * Logs the click under "ActAppSetup" and hands the work to the setup activity's
 * showDealerInfoDialog method, which opens the dealer edit dialog.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;

class EditDealerInfoClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    EditDealerInfoClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnEditDealerInfo");
        this.activity.showDealerInfoDialog();
    }
}
