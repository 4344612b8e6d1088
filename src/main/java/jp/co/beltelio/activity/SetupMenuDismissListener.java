/*
 * Restores the setup menu window to full opacity when its popup closes.
 */
package jp.co.beltelio.activity;

import android.widget.PopupWindow;

class SetupMenuDismissListener implements PopupWindow.OnDismissListener
{
	final ActivitySetupMenu menu;

	SetupMenuDismissListener(final ActivitySetupMenu field)
	{
		this.menu = field;
	}

	@Override
	public void onDismiss()
	{
		this.menu.setWindowAlpha(1F);
	}
}
