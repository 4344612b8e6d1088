/*
 * Leaves the individual account setup screen on cancel by finishing the activity, without writing
 * to multiUserInfo.
 */
package jp.co.beltelio.activity;

import android.view.View;

class IndividualCancelClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountIndividual activity;
    IndividualCancelClickListener(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.finish();
    }
}
