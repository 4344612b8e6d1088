/*
 * Shows or hides the copy count field and its two labels when the copy limit radio choice changes.
 * Either way, the count is reset to 1.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class CopyLimitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySetupMultiAccountIndividual activity;
    CopyLimitCheckedListener(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton element = (RadioButton)activity.findViewById(checkedId);
        // The choice is told apart by comparing the button's text with the limited-count string.
        // Any button whose text differs, including a renamed one, falls into the hide branch.
        if (element.getText().equals(activity.getString(R.string.str_option_msg_copy_count_limited))) {
            activity.copyCountEdit.setVisibility(View.VISIBLE);
            activity.copyCountLabel.setVisibility(View.VISIBLE);
            activity.unitCountLabel.setVisibility(View.VISIBLE);
            activity.copyCountEdit.setText("1");
            activity.copyCountLabel.setText("1");
        } else {
            activity.copyCountEdit.setVisibility(View.INVISIBLE);
            activity.copyCountLabel.setVisibility(View.INVISIBLE);
            activity.unitCountLabel.setVisibility(View.INVISIBLE);
            // The count is reset to 1 while hidden too, so choosing the limited option again
            // always starts from 1.
            activity.copyCountEdit.setText("1");
            activity.copyCountLabel.setText("1");
        }
        Log.e("ActSetupMAI", "Select=" + element.getText());
    }
}
