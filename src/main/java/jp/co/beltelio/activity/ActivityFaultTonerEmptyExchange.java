/*
 * Walks the user through a seven-step picture sequence for exchanging a toner cartridge, one image
 * per page. currentPage (1-based) is the shared cursor. Horizontal swipes on the ImageSwitcher
 * change it in onTouch, the arrow buttons get PreviousTonerImageListener and
 * NextTonerImageListener, and showPage redraws the image, the arrow visibility and the "n/total"
 * label. The toner link and the title button hand off to their own listener classes.
 */
package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

public class ActivityFaultTonerEmptyExchange extends Activity implements View.OnTouchListener {
    /**
     * Static, so it is shared by every instance. It is set from pageImages.length in onCreate and
     * read by onTouch as the upper page bound.
     */
    private static int pageCount;

    private NfcManager activityTracker;
    Button tonerEmptyButton;
    /**
     * 1-based page cursor; valid values run from 1 to pageImages.length.
     */
    int currentPage = 1;

    ImageSwitcher imageSwitcher;
    /**
     * Array order is page order, and the array length sets both pageCount and the total in the
     * page label.
     */
    int[] pageImages = {R.mipmap.fault_release_open_front_cover, R.mipmap.fault_release_hold_toner_cap, R.mipmap.fault_release_pull_out_toner_cartridge, 
                        R.mipmap.fault_release_shake_new_toner_cartridge, R.mipmap.fault_release_hold_new_toner_cartridge, R.mipmap.fault_release_insert_new_toner_cartridge, 
                        R.mipmap.fault_release_close_front_cover};
    ImageButton previousButton;
    ImageButton nextButton;
    TextView pageNumberText;

    /**
     * Precondition: pageNo lies in 1..imgArr.length, or the array index below throws. The previous
     * arrow is hidden on page 1 and the next arrow on the last page.
     */
    final void showPage(ImageSwitcher is, int[] imgArr, int pageNo) {
        String strPageInfo;
    	if (pageNo == 1) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (pageNo == imgArr.length) {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        is.setImageResource(imgArr[pageNo - 1]);

        // For example, page 3 of the seven images shows "3/7".
        strPageInfo = pageNo + "/" + imgArr.length;
        Log.e("ActFaultTonerEmptyEx", "tmpStrPageInfo=" + strPageInfo);
        pageNumberText.setText(strPageInfo);
    }

    // The back key is swallowed on this screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean bRet;

        // Only the key-down of BACK is consumed; its ACTION_UP and all other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.e("ActFaultTonerEmptyEx", "ActionKeyCodeBack");
            bRet = true;
        } else {
        	bRet = super.dispatchKeyEvent(event);
        }
        return bRet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ActFaultTonerEmptyEx", "+onCreate+");
        // requestWindowFeature must precede setContentView, and setFeatureInt must follow it, for
        // the custom title to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_fault_toner_empty_exchange);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_diag);

        MyApplication.getInstance().registerActivity(this);
        activityTracker = new NfcManager(this);
        previousButton = (ImageButton)findViewById(R.id.ibLeft);
        nextButton = (ImageButton)findViewById(R.id.ibRight);
        pageNumberText = (TextView)findViewById(R.id.tvPageNumber);

        tonerEmptyButton = (Button)findViewById(R.id.btnTonerEmpty);
        tonerEmptyButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tonerEmptyButton.getPaint().setAntiAlias(true);
        tonerEmptyButton.setOnClickListener(new TonerOrderOpenListener(this));

        imageSwitcher = (ImageSwitcher)findViewById(R.id.isFaultTonerExchange);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        // The factory supplies the switcher's views, so it has to be set before showPage first
        // calls setImageResource.
        imageSwitcher.setFactory(new ImageViewFactory(this));
        
        currentPage = 1;
        // Set before the touch listener is attached, since onTouch compares against it.
        pageCount = pageImages.length;
        showPage(imageSwitcher, pageImages, currentPage);
        imageSwitcher.setOnTouchListener(this);
        
        previousButton.setOnClickListener(new PreviousTonerImageListener(this));
        nextButton.setOnClickListener(new NextTonerImageListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActFaultTonerEmptyEx", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only logged. super is not called, and the page position is kept.
        Log.i("ActFaultTonerEmptyEx", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityTracker.disableDispatch();
        Log.e("ActFaultTonerEmptyEx", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActFaultTonerEmptyEx", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityTracker.enableDispatch();
        Log.e("ActFaultTonerEmptyEx", "+onResume+++");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActFaultTonerEmptyEx", "+onStart++");
        CrashHandler.getInstance().init(this);
        ActivityHelper.ensureLoaded(this);
        Button button = (Button)findViewById(R.id.btnTitle);
        button.setText(getResources().getString(R.string.str_title_diagnostic));
        button.setOnClickListener(new TonerBackListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActFaultTonerEmptyEx", "-onStop--");
    }

    /**
     * Holds the x of the last ACTION_DOWN until the matching ACTION_UP compares against it.
     */
    private float touchDownX;
    private float touchUpX;

	// Swipe right shows the previous page, swipe left the next one
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // Only the x change between press and release counts, and movement in between is ignored.
        // A change of at most 10 pixels either way does nothing.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                touchDownX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                touchUpX = event.getX();
                Log.e("ActFaultTonerEmptyEx", "curImageNumber=" + currentPage);
                // Example: down at x=200 and up at x=260 gives +60, a rightward swipe, so the
                // previous page is shown unless the view is already on page 1. Up at x=150 gives
                // -50, which advances unless the last page is showing.
                if (touchUpX - touchDownX > 10)
                {
                	if (currentPage >= 2) {
                        currentPage--;
                        showPage(imageSwitcher, pageImages, currentPage);
                    }
                }
                else if (touchUpX - touchDownX < -10)
                {
                	if (currentPage < pageCount) {
                        currentPage++;
                        showPage(imageSwitcher, pageImages, currentPage);
                    }
                }
                break;
            }
            default:
                break;
        }
        // The event is always consumed. Without consuming ACTION_DOWN, the view would not receive
        // the ACTION_UP that this swipe logic needs.
        return true;
	}
}
