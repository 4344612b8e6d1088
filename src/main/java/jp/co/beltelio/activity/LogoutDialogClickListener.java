/*
 * Closes the popup menu and builds a logout confirmation dialog from a layout. Its No and Yes
 * buttons are wired to handlers that receive this listener and the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class LogoutDialogClickListener implements View.OnClickListener {
	final ActivityCopyPrepare activity;

	LogoutDialogClickListener(ActivityCopyPrepare aActivity) {
		this.activity = aActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Dialog logoutDialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_logout_light, null);
		Button btnNo = (Button) view.findViewById(R.id.btnNo);
		Button btnYes = (Button) view.findViewById(R.id.btnYes);

		btnNo.setOnClickListener(new LogoutNoClickListener(this, logoutDialog));
		btnYes.setOnClickListener(new LogoutYesClickListener(this,
				logoutDialog));

		// The back key and outside touches are both blocked, so the user has to pick one of the
		// two buttons.
		logoutDialog.setCancelable(false);
		logoutDialog.setCanceledOnTouchOutside(false);
		logoutDialog.setContentView(view);
		logoutDialog.show();

		// Window attributes are changed after show(). Clearing the decor padding and setting the
		// width to match parent makes the dialog span the screen width.
		Window dialogWindow = logoutDialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}
}
