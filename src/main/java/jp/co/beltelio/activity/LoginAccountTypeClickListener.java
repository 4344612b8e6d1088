/*
 * Popup menu item that closes the popup window and then starts the screen for choosing the login
 * account type.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class LoginAccountTypeClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;

	LoginAccountTypeClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent mIntent = new Intent(activity,
				ActivityAppLoginAccountTypeSelect.class);
		activity.startActivity(mIntent);
	}
}
