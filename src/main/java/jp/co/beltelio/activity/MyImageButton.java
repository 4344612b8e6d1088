/*
 * An ImageButton that draws one line of text over its image, centered horizontally, with the
 * baseline 16 pixels below the vertical center. The setters only store values, so a change appears
 * on the next onDraw.
 */
package jp.co.beltelio.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MyImageButton extends ImageButton
{
	private String   text = "";
	/**
	 * Color 0 is fully transparent in Android's ARGB ints, so the text stays invisible until
	 * setColor is called.
	 */
	private int      color = 0;
	private float    textSize = 10f;
	/*
	 * XML
	 */
	public MyImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/*
	 * コード
	 */
	public MyImageButton(Context context) {
		super(context);
	}
	/*
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 標準の ImageButton の描画処理を呼ぶ
		super.onDraw(canvas);
		
		// テキストを表示する
		Paint paint = new Paint();
		
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(color);
		paint.setTextSize(textSize);
		canvas.drawText(text, canvas.getWidth()/2, canvas.getHeight()/2+16, paint);
	}
	/**
	 * テキストを設定する。
	 */
	public void setText(String value) {
		text = value;
	}
	/**
	 * テキストを色を設定する。
	 */
	public void setColor(int color) {
		this.color = color;
	}
	/**
	 * テキストサイズを設定する。
	 */
	public void setTextSize(int size) {
		textSize = size;
	}
}
