/*
 * Starts the next-sheet copy screen from the copy menu when its button is clicked, and sends no
 * extras with it.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Copy機能画面の継続コピーボタンのListener
 */
class CopyMenuNextSheetClick implements View.OnClickListener {
    final ActivityNfcTouchCopyAfterMenu menu;

	/**
     * コンストラクタ
     * @param menu ActivityNfcTouchCopyAfterMenu
     */
    CopyMenuNextSheetClick(ActivityNfcTouchCopyAfterMenu menu) {
		this.menu = menu;
	}

    /**
     * 継続コピーボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
    	// No copy attributes are passed here, unlike the interrupt copy button.
    	Intent intent = new Intent(menu, ActivityNfcTouchCopyNextSheet.class);
        menu.startActivity(intent);
    }
}
