/*
 * An EditText that detects short taps itself. A click on a disabled field calls the registered
 * ActionCallback, if one is set. A click on an enabled field with text hides the cursor and posts
 * EditTextSelectAllTask 50 ms later. Every touch event is still passed on to EditText afterwards.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

    private boolean clickPending = false;
    private float downX;
    private float downY;
    private long downTime;
    private float upX;
    private float upY;
    private long upTime;

    private ActionCallback myClickListener = null;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showCursorDelayed(){
        postDelayed(
                new EditTextSelectAllTask(MyEditText.this),50);
    }


    // A click: little movement and released within the interval.
    private boolean isClick(float x1, float y1, float x2, float y2, long time1, long time2, long interval){
        float x = Math.abs(x2 - x1);
        float y = Math.abs(y2 - y1);
        // Example: a press at (100,100) at 0 ms released at (106,109) at 300 ms is a click, but a
        // release at (112,100) is not, since x moved 12.
        if(x > 10 || y > 10){
            return false;
        }
        if(time2 - time1 > interval){
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getDownTime();
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                upTime = event.getEventTime();
                if(!clickPending) {
                    // Both times are on the same uptime clock, getDownTime for the press and
                    // getEventTime for the release, so their difference is the press length.
                    clickPending = isClick(downX, downY, upX, upY, downTime, upTime, 500L);
                }
                if(clickPending) {
                    clickPending = false;
                    // A disabled field only notifies the callback and skips the cursor handling,
                    // but the event still reaches super below.
                    if(!this.isEnabled()){
                        if(myClickListener != null) {
                            myClickListener.onComplete();
                        }
                        break;
                    }
                    if(getText().length() != 0){
                        setCursorVisible(false);
                        showCursorDelayed();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnMyClickListener(ActionCallback listener) {
        myClickListener = listener;
    }
}
