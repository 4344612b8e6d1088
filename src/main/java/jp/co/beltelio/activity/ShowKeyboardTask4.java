/*
 * Run by a Timer, it asks the input method manager to show the soft keyboard for whichever of the
 * four IP filter octet fields has focus.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

// フォーカスのあるIP入力フィールドにソフトキーボードを表示する
class ShowKeyboardTask4 extends TimerTask {

    final ActivitySetupNetworkIpFilterIndividual activity;

    ShowKeyboardTask4(ActivitySetupNetworkIpFilterIndividual activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Fields are tried in order 1 to 4, and only the first focused one gets the keyboard. If
        // none has focus, the run does nothing.
        if (activity.ipOctet1Field.hasFocus()) {
            // Each branch gets the manager from its own field's context and passes 0 as the flags.
            InputMethodManager mgr = (InputMethodManager) activity.ipOctet1Field.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(activity.ipOctet1Field, 0);

        } else if (activity.ipOctet2Field.hasFocus()) {
            InputMethodManager mgr = (InputMethodManager) activity.ipOctet2Field.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(activity.ipOctet2Field, 0);

        } else if (activity.ipOctet3Field.hasFocus()) {
            InputMethodManager mgr = (InputMethodManager) activity.ipOctet3Field.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(activity.ipOctet3Field, 0);

        } else if (activity.ipOctet4Field.hasFocus()) {
            InputMethodManager mgr = (InputMethodManager) activity.ipOctet4Field.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(activity.ipOctet4Field, 0);
        }
    }
}
