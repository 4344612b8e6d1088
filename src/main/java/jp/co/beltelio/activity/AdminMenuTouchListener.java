/*
 * Touch handler for the admin menu that turns off both the setup and diagnostic buttons on
 * ACTION_DOWN and turns them back on at ACTION_UP. Other event actions leave the buttons as they
 * are.
 */
package jp.co.beltelio.activity;

import android.view.MotionEvent;
import android.view.View;

class AdminMenuTouchListener implements View.OnTouchListener {
    final ActivityAdminMenu menu;
    
    AdminMenuTouchListener(ActivityAdminMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        /**
         * Disable multiple click
         */
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            menu.menuSetupButton.setEnabled(false);
            menu.menuDiagnosticButton.setEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            menu.menuSetupButton.setEnabled(true);
            menu.menuDiagnosticButton.setEnabled(true);
        }

        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs after this listener.
        return false;
    }
}
