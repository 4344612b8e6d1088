/*
 * Locks the admin menu's dashboard and diagnostic buttons while a finger is down on the view this
 * listener is attached to, and unlocks them when the finger lifts, so neither button can be
 * clicked during that press.
 */
package jp.co.beltelio.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * ------------------------------------------------------------------------<br>
 * ファイル名：AdminTouchListener<br>
 * 機能    ：タッチイベント（onTouch・オンタッチ）のクリック処理ハンドリング
 * ------------------------------------------------------------------------<br>
 */
class AdminTouchListener implements View.OnTouchListener {

    private final ActivityAdminMenu menu;

    AdminTouchListener(ActivityAdminMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            menu.menuDashboardButton.setEnabled(false);
            menu.menuDiagnosticButton.setEnabled(false);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            menu.menuDashboardButton.setEnabled(true);
            menu.menuDiagnosticButton.setEnabled(true);
        }
        // Returning false leaves the event unconsumed, so the touched view still runs its own
        // press and click handling.
        return false;
    }
}
/** AdminTouchListener */
