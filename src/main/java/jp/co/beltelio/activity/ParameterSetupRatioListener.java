/*
 * Checks a custom zoom ratio typed into an EditText. After closing its dialog, it stores a whole
 * number from 25 to 400 in slot 11 of ActivityHelper.currentCopyParams and rebuilds the parameter
 * list. Any other input opens the wrong-zoom dialog instead.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ParameterSetupRatioListener implements View.OnClickListener {
    final ActivityJobHistoryParameterSetup setup;
    final Dialog dialog;
    final EditText text;

    ParameterSetupRatioListener(ActivityJobHistoryParameterSetup setup,
                                Dialog dialog, EditText text) {
        super();
        this.setup = setup;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {
        dialog.dismiss();
        // Empty input goes straight to the error dialog before any parsing is tried.
        if (text.getText().length() == 0) {
            setup.showWrongZoomCustomDialog();
        } else if (Integer.parseInt(text.getText().toString()) < 25 ||
                Integer.parseInt(text.getText().
                        toString()) > 400) {
            // Both bounds are inclusive: 25 and 400 are accepted, while 24 or 401 show the error
            // dialog and leave slot 11 unchanged.
            setup.showWrongZoomCustomDialog();
        } else {
            ActivityHelper.currentCopyParams[11] = Integer.parseInt(
                    text.getText().toString());
            // Rebuild Copy parameters list
            setup.parameterItems.clear();
            setup.parameterItems = setup.buildParameterList();
            setup.adapter.notifyDataSetChanged();
        }
    }
}
