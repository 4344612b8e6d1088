/*
 * Touch listener on MyScrollView that logs each action and turns the vertical scroll bar on once a
 * move is seen; down and up change nothing.
 */
package jp.co.beltelio.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

    ScrollTouchListener(MyScrollView main) {
        scrollView = main;

    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        Log.e("ActCopyParaSetup", "in touch = " + event.getAction());
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
            scrollView.setVerticalScrollBarEnabled(true);
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // scrolls it.
        return false;
    }

    final MyScrollView scrollView;
}
