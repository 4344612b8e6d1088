/*
 * Restores full window opacity when the popup closes, undoing the 0.5 alpha set when the popup was
 * opened.
 */
package jp.co.beltelio.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ActivityCopyPrepare activity;

	PopupDismissListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1f);
	}

}
