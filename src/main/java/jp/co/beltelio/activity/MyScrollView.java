/*
 * A ScrollView that, on its first window focus gain, scrolls so the assigned radio button sits
 * about two button heights below the top, then installs a ScrollTouchListener. setRadioButton must
 * be called before that moment, because the handler reads the button with no null check.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
	private RadioButton radioButton;
	
	/**
	 * Once set, later focus changes return early, so the initial scroll and the touch listener
	 * happen at most once per view.
	 */
	private boolean initialScrollDone;
	
	public MyScrollView(Context context)
	{
		super(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public MyScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * デフォルト表示でボタンがみえない場合はスクロールさせる
	 */
	@Override
	public void onWindowFocusChanged(boolean bFocus)
	{
		super.onWindowFocusChanged(bFocus);
		if(!bFocus || initialScrollDone){
			return;
		}
		initialScrollDone = true;
		
		int scrollY;
		
		Log.e("ActCopyParaSetup"," height = "+radioButton.getHeight());
		// Equals y minus two button heights: y 500 with height 100 gives 300. This runs only on
		// the first focus gain.
		scrollY = (int)(((radioButton.getY()/(float)radioButton.getHeight()-2)*radioButton.getHeight()));
		// 既にボタンがみえている場合は0以下になる
		if(scrollY>0){
			scrollTo(0,scrollY);
			setOnTouchListener(new ScrollTouchListener(this));
		}
	}
	
	public void setRadioButton(RadioButton radioButton)
	{
		this.radioButton = radioButton;
	}
}
