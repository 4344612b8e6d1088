/*
 * Passes a click on the individual account setup screen's back button to that activity's
 * onBackPressed handling.
 */
package jp.co.beltelio.activity;

import android.view.View;

class IndividualBackClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountIndividual activity;
    IndividualBackClickListener(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
