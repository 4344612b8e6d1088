/*
 * Returns the individual account form to its blank state. It empties the name and both password
 * fields, selects the copy-off button, hides the count controls and resets the count to 1.
 */
package jp.co.beltelio.activity;

import android.view.View;

class IndividualResetClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountIndividual activity;
    IndividualResetClickListener(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.userNameEdit.setText("");
        activity.userNewPwdEdit.setText("");
        activity.userAckPwdEdit.setText("");
        activity.copyCountOffRadio.setChecked(true);
        activity.copyCountOnRadio.setChecked(false);
        activity.copyCountEdit.setVisibility(View.INVISIBLE);
        activity.copyCountLabel.setVisibility(View.INVISIBLE);
        activity.unitCountLabel.setVisibility(View.INVISIBLE);
        // This is the same default of 1 that CopyLimitCheckedListener sets, so the form shows one
        // copy when the limited option is chosen again.
        activity.copyCountEdit.setText("1");
        activity.copyCountLabel.setText("1");
    }
}
