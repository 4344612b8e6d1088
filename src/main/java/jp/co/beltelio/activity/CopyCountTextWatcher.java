/*
 * Keeps the copy count label on the individual account screen showing the same text as the copy
 * count field.
 */
package jp.co.beltelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

    class CopyCountTextWatcher implements TextWatcher {
        final ActivitySetupMultiAccountIndividual activity;
        CopyCountTextWatcher(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
        @Override public void afterTextChanged(Editable s) {
            Log.e("ActSetupMAI", "afterTextChanged");
            // Copies the field's whole current text, not just the edited range, so an emptied
            // field also leaves the label empty.
            activity.copyCountLabel.setText(activity.copyCountEdit.getText().toString());
        }
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.e("ActSetupMAI", "beforeTextChanged");
        }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.e("ActSetupMAI", "onTextChanged");
            // The same copy runs in afterTextChanged, so the label is set twice per edit with the
            // same text.
            activity.copyCountLabel.setText(activity.copyCountEdit.getText().toString());
        }
    }
