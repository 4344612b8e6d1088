/*
 * A Timer task that asks the input method manager to show the soft keyboard for the individual
 * account screen's user name field. It runs on the Timer's own thread when its schedule fires.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftKeyboardTask extends TimerTask {
    final ActivitySetupMultiAccountIndividual activity;
    ShowSoftKeyboardTask(ActivitySetupMultiAccountIndividual activity) { this.activity = activity; }
    @Override public void run() {
        //  強制的にキーボード表示
        InputMethodManager manager = (InputMethodManager) activity.userNameEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(activity.userNameEdit, 0);
    }
}
