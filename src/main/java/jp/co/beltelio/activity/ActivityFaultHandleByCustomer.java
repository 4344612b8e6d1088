package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.nfc.NfcManager;

/**
 * 選択された故障コードに応じて、対処メッセージと対処画像をページ送りで表示する画面。
 * 対象の故障コード:
 *    C-0,C-1,C-2,C-3,C-5,C-6,C-7,C-9,
 *    E-1,E-2,E-3,E-4,E-5,E-6,E-7,E-8,E-9,H-0,
 *    J-4,J-5,J-6,J-7,J-8,J-9,L-1,n-1,n-2
 */
public class ActivityFaultHandleByCustomer extends Activity implements View.OnTouchListener{
	TextView faultMessageView;
	TextView clearMessageView;
	ImageButton moveLeftButton;
	ImageView faultImageView;
	TextView faultCommentView;
	ImageButton moveRightButton;
	TextView pageView;
	private NfcManager stateHelper;

	/**
	 * Each image array is one page per element in display order, and must hold at least one entry
	 * because showPage reads index 0 right away. fault_image_transparent marks a page with no
	 * picture, on which the comment text is shown instead.
	 */
	private int[] faultA1Images = {R.mipmap.fault_release_open_dadf_cover, R.mipmap.fault_release_remove_document,
			R.mipmap.fault_release_rotate_gear, R.mipmap.fault_release_lift_up_handle, R.mipmap.fault_release_lift_up_dadf_tray,
			R.mipmap.fault_release_close_dadf_cover,R.mipmap.fault_release_reload_document,R.mipmap.press_start_button_on_machine_dadf_scan};
	/**
	 * This array ends with fault_image_transparent, so the A-2 comment appears only on the last of
	 * its 9 pages ("9/9"). The earlier pages show a picture with the comment hidden.
	 */
	private int[] faultA2Images = {R.mipmap.fault_release_open_dadf_cover, R.mipmap.fault_release_remove_document,
			R.mipmap.fault_release_rotate_gear, R.mipmap.fault_release_lift_up_handle, R.mipmap.fault_release_lift_up_dadf_tray,
			R.mipmap.fault_release_close_dadf_cover,R.mipmap.fault_release_reload_document,R.mipmap.press_start_button_on_machine_dadf_scan, R.mipmap.fault_image_transparent};
	private int[] faultA3Images = {R.mipmap.fault_image_transparent};
	private int[] faultA5Images = {R.mipmap.fault_release_open_dadf_cover, R.mipmap.fault_release_close_dadf_cover,
			R.mipmap.press_start_button_on_machine_dadf_scan};
	private int[] faultA6Images = {R.mipmap.fault_image_transparent};
	/**
	 * As with A-2, the trailing transparent entry makes the C-0 comment visible only on page 7/7.
	 */
	private int[] faultC0Images = {R.mipmap.fault_release_pull_out_tray, R.mipmap.fault_release_pull_out_tray_completely,
			R.mipmap.fault_release_push_pad_down, R.mipmap.fault_release_adjust_guide, R.mipmap.fault_release_lay_paper,
			R.mipmap.fault_release_insert_tray, R.mipmap.fault_image_transparent};
	private int[] faultC1Images = {R.mipmap.fault_release_pull_out_tray, R.mipmap.fault_release_pull_out_tray_completely,
			R.mipmap.fault_release_push_pad_down, R.mipmap.fault_release_adjust_guide, R.mipmap.fault_release_lay_paper,
			R.mipmap.fault_release_insert_tray};
	private int[] faultC2Images = {R.mipmap.fault_release_pull_out_tray2, R.mipmap.fault_release_pull_out_tray_completely_tray2,
			R.mipmap.fault_release_adjust_guide_tray2, R.mipmap.fault_release_lay_paper_tray2, R.mipmap.fault_release_insert_tray2};
	private int[] faultC3Images = {R.mipmap.fault_release_pull_out_msi_tray, R.mipmap.fault_release_insert_paper,
			R.mipmap.fault_release_adjust_msi_guide};
	private int[] faultC5Images = {R.mipmap.fault_release_pull_out_tray, R.mipmap.fault_release_pull_out_tray_completely,
			R.mipmap.fault_release_push_pad_down, R.mipmap.fault_release_adjust_guide, R.mipmap.fault_release_lay_paper,
			R.mipmap.fault_release_insert_tray};
	private int[] faultC6Images = {R.mipmap.fault_release_pull_out_tray2, R.mipmap.fault_release_pull_out_tray_completely_tray2,
			R.mipmap.fault_release_adjust_guide_tray2, R.mipmap.fault_release_lay_paper_tray2, R.mipmap.fault_release_insert_tray2};
	private int[] faultC7Images = {R.mipmap.fault_release_pull_out_msi_tray, R.mipmap.fault_release_insert_paper,
			R.mipmap.fault_release_adjust_msi_guide};
	private int[] faultC9Images = {R.mipmap.fault_image_transparent};
	private int[] faultE1Images = {R.mipmap.fault_release_open_lh_cover, R.mipmap.fault_release_release_fuser_handle,
			R.mipmap.fault_release_remove_paper_in_fuser, R.mipmap.fault_release_remove_paper_in_dup, R.mipmap.fault_release_remove_paper_in_regi,
			R.mipmap.fault_release_close_lh_msi_cover};
	private int[] faultE2Images = {R.mipmap.fault_release_open_stm_left_cover, R.mipmap.fault_release_remove_paper_in_stm_left_cover,
			R.mipmap.fault_release_close_stm_left_cover};
	private int[] faultE3Images = {R.mipmap.fault_release_open_lh_cover, R.mipmap.fault_release_close_lh_msi_cover,
			R.mipmap.fault_release_pull_out_tray1, R.mipmap.fault_release_remove_paper_in_tray1, R.mipmap.fault_release_insert_tray};
	private int[] faultE4Images = {R.mipmap.fault_release_pull_out_stm_cover, R.mipmap.fault_release_remove_paper_in_stm,
			R.mipmap.fault_release_insert_stm};
	private int[] faultE5Images = {R.mipmap.fault_release_remove_paper_in_msi, R.mipmap.fault_release_open_lh_cover,
			R.mipmap.fault_release_close_lh_msi_cover};
	private int[] faultE6Images = {R.mipmap.fault_release_close_lh_msi_cover};
	private int[] faultE7Images = {R.mipmap.fault_release_close_front_cover};
	private int[] faultE8Images = {R.mipmap.fault_release_close_stm_left_cover};
	private int[] faultE9Images = {R.mipmap.fault_image_transparent};
	private int[] faultH0Images = {R.mipmap.fault_image_transparent};
	private int[] faultJ4Images = {R.mipmap.fault_image_transparent};
	private int[] faultJ5Images = {R.mipmap.fault_image_transparent};
	private int[] faultJ6Images = {R.mipmap.fault_image_transparent};
	/**
	 * A single array serves the combined code "J-7,J-8" matched in onCreate.
	 */
	private int[] faultJ7J8Images = {R.mipmap.fault_image_transparent};
	private int[] faultJ9Images = {R.mipmap.fault_image_transparent};
	private int[] faultL1Images = {R.mipmap.fault_image_transparent};
	private int[] faultN1Images = {R.mipmap.fault_image_transparent};
	private int[] faultN2Images = {R.mipmap.fault_image_transparent};
	private int[] faultEtcImages = {R.mipmap.fault_image_transparent};

	/**
	 * Zero-based index into currentImages. It is kept between 0 and currentImages.length - 1 by
	 * onTouch, and showPage relies on that range.
	 */
	int pageIndex = 0;
	int[] currentImages;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event is consumed here, and every other key goes through
		// unchanged.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACKを無効化
			Log.e("ActFaultByCustomer","ActionKeyCodeBack");
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("ActFaultByCustomer", "+onCreate+");
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
        // the custom title layout to be applied. Changing this order makes the window raise an
        // exception.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_fault_handle_by_customer);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ab_nfc_touch_diag);

        MyApplication.getInstance().registerActivity(this);
        stateHelper = new NfcManager(this);
        // The starting intent must carry extras. The fault code is read from the key "fault code",
        // spaces included.
        Bundle bundle = getIntent().getExtras();
        String faultCode = bundle.getString("fault code");
        Log.d("ActFaultByCustomer", "faultCode=" + faultCode);

        faultMessageView = (TextView) findViewById(R.id.tvFaultMessage);
        clearMessageView = (TextView) findViewById(R.id.tvClearMessage);
        moveLeftButton = (ImageButton) findViewById(R.id.ibMoveLeft);
        faultImageView = (ImageView) findViewById(R.id.ivFaultImage);
        faultCommentView = (TextView) findViewById(R.id.tvFaultComment);
        moveRightButton = (ImageButton) findViewById(R.id.ibMoveRight);
        pageView = (TextView) findViewById(R.id.tvPage);

        // Reset before an image set is chosen, so the first page shown is always page 1.
        pageIndex = 0;

        // A null or unlisted code matches none of these equals calls and falls to the final else
        // branch.
        if ("A-1".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_A1_error);
            clearMessageView.setText(R.string.str_act_diagnostic_A1_clear);
            // Codes whose pages all have pictures clear the comment. The comment view is hidden on
            // such pages anyway.
            faultCommentView.setText("");
            currentImages = faultA1Images;
        }else if ("A-2".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_A2_error);
            clearMessageView.setText(R.string.str_act_diagnostic_A2_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_A2_comment);
            currentImages = faultA2Images;
        }else if ("A-3".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_A3_error);
            clearMessageView.setText(R.string.str_act_diagnostic_A3_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_A3_comment);
            currentImages = faultA3Images;
        }else if ("A-5".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_A5_error);
            clearMessageView.setText(R.string.str_act_diagnostic_A5_clear);
            faultCommentView.setText("");
            currentImages = faultA5Images;
        }else if ("A-6".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_A6_error);
            clearMessageView.setText(R.string.str_act_diagnostic_A6_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_A6_comment);
            currentImages = faultA6Images;
        }else if ("C-0".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C0_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C0_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_C0_comment);
            currentImages = faultC0Images;
        }else if ("C-1".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C1_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C1_clear);
            faultCommentView.setText("");
            currentImages = faultC1Images;
        }else if ("C-2".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C2_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C2_clear);
            faultCommentView.setText("");
            currentImages = faultC2Images;
        }else if ("C-3".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C3_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C3_clear);
            faultCommentView.setText("");
            currentImages = faultC3Images;
        }else if ("C-5".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C5_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C5_clear);
            faultCommentView.setText("");
            currentImages = faultC5Images;
        }else if ("C-6".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C6_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C6_clear);
            faultCommentView.setText("");
            currentImages = faultC6Images;
        }else if ("C-7".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C7_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C7_clear);
            faultCommentView.setText("");
            currentImages = faultC7Images;
        }else if ("C-9".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_C9_error);
            clearMessageView.setText(R.string.str_act_diagnostic_C9_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_C9_comment);
            currentImages = faultC9Images;
        }else if ("E-1".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E1_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E1_clear);
            faultCommentView.setText("");
            currentImages = faultE1Images;
        }else if ("E-2".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E2_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E2_clear);
            faultCommentView.setText("");
            currentImages = faultE2Images;
        }else if ("E-3".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E3_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E3_clear);
            faultCommentView.setText("");
            currentImages = faultE3Images;
        }else if ("E-4".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E4_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E4_clear);
            faultCommentView.setText("");
            currentImages = faultE4Images;
        }else if ("E-5".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E5_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E5_clear);
            faultCommentView.setText("");
            currentImages = faultE5Images;
        }else if ("E-6".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E6_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E6_clear);
            faultCommentView.setText("");
            currentImages = faultE6Images;
        }else if ("E-7".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E7_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E7_clear);
            faultCommentView.setText("");
            currentImages = faultE7Images;
        }else if ("E-8".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E8_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E8_clear);
            faultCommentView.setText("");
            currentImages = faultE8Images;
        }else if ("E-9".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_E9_error);
            clearMessageView.setText(R.string.str_act_diagnostic_E9_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_E9_comment);
            currentImages = faultE9Images;
        }else if ("H-0".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_H0_error);
            clearMessageView.setText(R.string.str_act_diagnostic_H0_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_H0_comment);
            currentImages = faultH0Images;
        }else if ("J-4".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_J4_error);
            clearMessageView.setText(R.string.str_act_diagnostic_J4_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_J4_comment);
            currentImages = faultJ4Images;
        }else if ("J-5".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_J5_error);
            clearMessageView.setText(R.string.str_act_diagnostic_J5_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_J5_comment);
            currentImages = faultJ5Images;
        }else if ("J-6".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_J6_error);
            clearMessageView.setText(R.string.str_act_diagnostic_J6_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_J6_comment);
            currentImages = faultJ6Images;
        }else if ("J-7,J-8".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_J7J8_error);
            clearMessageView.setText(R.string.str_act_diagnostic_J7J8_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_J7J8_comment);
            currentImages = faultJ7J8Images;
        }else if ("J-9".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_J9_error);
            clearMessageView.setText(R.string.str_act_diagnostic_J9_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_J9_comment);
            currentImages = faultJ9Images;
        }else if ("L-1".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_L1_error);
            clearMessageView.setText(R.string.str_act_diagnostic_L1_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_L1_comment);
            currentImages = faultL1Images;
        }else if ("n-1".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_n1_error);
            clearMessageView.setText(R.string.str_act_diagnostic_n1_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_n1_comment);
            currentImages = faultN1Images;
        }else if ("n-2".equals(faultCode)) {
            faultMessageView.setText(R.string.str_act_diagnostic_n2_error);
            clearMessageView.setText(R.string.str_act_diagnostic_n2_clear);
            faultCommentView.setText(R.string.str_act_diagnostic_n2_comment);
            currentImages = faultN2Images;
        }else {
            faultMessageView.setText(R.string.str_act_diagnostic_etc_error);
            clearMessageView.setText(R.string.str_act_diagnostic_etc_clear);
            // The comment text is not set in this branch, so whatever the layout provides stays in
            // place. The default array is a single transparent page, which shows that comment.
            currentImages = faultEtcImages;
        }
        // currentImages is set on every branch above, so it is non-null here.
        showPage(currentImages);

        // Only the image view takes swipes, and the arrow buttons take clicks.
        faultImageView.setOnTouchListener(this);
        moveLeftButton.setOnClickListener(new PreviousFaultListener(this));
        moveRightButton.setOnClickListener(new NextFaultListener(this));

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("ActFaultByCustomer", "-onDestroy-");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is neither stored nor read, so getIntent() keeps returning the one that
        // chose the fault code, and the shown fault does not change.
        Log.i("ActFaultByCustomer", "onNewIntent.");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is disabled here and re-enabled in onResume, so it is active only while this
        // screen is in the foreground.
        stateHelper.disableDispatch();
        Log.e("ActFaultByCustomer", "-onPause---");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("ActFaultByCustomer", "-onRestart+");
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateHelper.enableDispatch();
        Log.e("ActFaultByCustomer", "+onResume+++");
	}

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ActFaultByCustomer", "+onStart++");

        // These run on every start, so returning to this screen sets up the crash handler and the
        // title button again.
        CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);

		ActivityHelper.ensureLoaded(this);

        Button button = (Button) findViewById(R.id.btnTitle);//タイトルボタン
        button.setText(getResources().getString(R.string.str_title_diagnostic));
        button.setOnClickListener(new FaultBackListener(this));
	}

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ActFaultByCustomer", "-onStop--");

    }

    /**
     * Shows the page at pageIndex from images, which must be in range. The comment view is visible
     * only on transparent pages. The left arrow is hidden on the first page and the right arrow on
     * the last, and both are hidden when there is only one page.
     */
    final void showPage(int[] images) {
    	if(images[pageIndex] == R.mipmap.fault_image_transparent) {//画像なし。faultCommentViewを表示
    		faultCommentView.setVisibility(View.VISIBLE);
    	}else {
        	faultCommentView.setVisibility(View.INVISIBLE);
    	}


    	if(images.length == 1) {
			moveLeftButton.setVisibility(View.INVISIBLE);
			moveRightButton.setVisibility(View.INVISIBLE);
		} else if (images.length == 2) {
			if (pageIndex == 0) {
				moveLeftButton.setVisibility(View.INVISIBLE);
				moveRightButton.setVisibility(View.VISIBLE);
			} else {
				moveLeftButton.setVisibility(View.VISIBLE);
				moveRightButton.setVisibility(View.INVISIBLE);
			}
		} else {
			if (pageIndex == 0) {
				moveLeftButton.setVisibility(View.INVISIBLE);
				moveRightButton.setVisibility(View.VISIBLE);
			} else if (pageIndex == (images.length - 1)) {
				moveLeftButton.setVisibility(View.VISIBLE);
				moveRightButton.setVisibility(View.INVISIBLE);
			} else {
				moveLeftButton.setVisibility(View.VISIBLE);
				moveRightButton.setVisibility(View.VISIBLE);
			}
		}
		faultImageView.setImageResource(images[pageIndex]);

		// The label is one-based, so pageIndex 2 in an 8-image set reads "3/8".
		String actPageIndex = (pageIndex + 1) + "/" + images.length;
		pageView.setText(actPageIndex);
	}

    /**
     * X positions in the view's own coordinates, taken from the last down and up events of a
     * gesture.
     */
    private float touchDownX=0;
    private float touchUpX=0;

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every action, ACTION_DOWN included, keeps the view receiving the rest
		// of the gesture, which ACTION_UP needs.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			// The horizontal travel must exceed 10 pixels either way to count as a swipe. A
			// movement of exactly 10 or less, such as a tap, changes nothing.
			if((touchUpX-touchDownX) > 10){
				// 右方向へのスワイプで前のページへ
				if(pageIndex > 0){
					pageIndex--;
					showPage(currentImages);
				}
			}else if((touchUpX-touchDownX) < -10) {
				// 左方向へのスワイプで次のページへ
				pageIndex++;
				// Clamping after the increment keeps pageIndex at the last page. For example, a
				// left swipe on page 8/8 leaves it at 7 and redraws the same page.
				if(pageIndex >= currentImages.length){
					pageIndex = currentImages.length-1;
				}
				showPage(currentImages);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			break;
		}
		return true;
	}

}
