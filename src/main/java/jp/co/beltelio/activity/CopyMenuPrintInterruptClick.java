/*
 * Starts the interrupt copy screen and hands it the copy menu's current copy attributes. The
 * attributes go in a bundle under a fixed key.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Copy機能画面の割り込みコピーボタンのListener
 */
class CopyMenuPrintInterruptClick implements View.OnClickListener {
	final ActivityNfcTouchCopyAfterMenu menu;

    /**
     * コンストラクタ
     * @param menu ActivityNfcTouchCopyAfterMenu
     */
    CopyMenuPrintInterruptClick(ActivityNfcTouchCopyAfterMenu menu) {
		this.menu = menu;
	}

    /**
     * 割り込みコピーボタン押下処理
     * @param v View
     */
    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(menu, ActivityNfcTouchCopyPrintInterrupt.class);
        Bundle bundle = new Bundle();
        // copyAttributes is read when the button is clicked, so any change the menu makes before
        // the click is carried over. The receiving screen must read the same key.
        bundle.putSerializable("CopyAttrAtActNfcTouchCopyAM", menu.copyAttributes);
        intent.putExtras(bundle);
        menu.startActivity(intent);
    }
}
