/*
 * Popup item that asks the user to confirm logout. It closes the popup and shows a full-width
 * dialog whose No and Yes buttons get LogoutCancelClickListener and LogoutConfirmClickListener,
 * both holding this listener and the dialog.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

class SetupMenuLogoutClickListener implements View.OnClickListener
{
	final ActivitySetupMenu menu;

	SetupMenuLogoutClickListener(final ActivitySetupMenu field)
	{
		this.menu = field;
	}

	@Override
	public void onClick(final View v)
	{
		// The popup is closed before the dialog appears, and closing it restores the window
		// opacity.
		this.menu.popupWindow.dismiss();

		final Dialog dialog = new Dialog(this.menu, R.style.dialog);
		final LayoutInflater inflater = LayoutInflater.from(this.menu);
		final View view = inflater.inflate(R.layout.dialog_logout_dark, null);

		((Button) view.findViewById(R.id.btnNo)).setOnClickListener(new LogoutCancelClickListener(this, dialog));
		((Button) view.findViewById(R.id.btnYes)).setOnClickListener(new LogoutConfirmClickListener(this, dialog));

		// The dialog closes only through its buttons: the back key and touches outside it are
		// ignored.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();

		// Window settings are applied after show(). Zero decor padding and a MATCH_PARENT width
		// make the dialog span the full screen width.
		final Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		final WindowManager.LayoutParams layout = window.getAttributes();
		layout.width = WindowManager.LayoutParams.MATCH_PARENT;
		layout.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layout);
	}
}
