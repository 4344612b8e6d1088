/*
 * Touch listener that disables the admin menu's setup and dashboard buttons while a finger is down
 * on the view and enables them again when it lifts.
 */
package jp.co.beltelio.activity;

import android.view.MotionEvent;
import android.view.View;

class AdminMenuTouchListener2 implements View.OnTouchListener
{
	final ActivityAdminMenu menu;

	AdminMenuTouchListener2(final ActivityAdminMenu menu)
    {
		this.menu = menu;
    }

	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			this.menu.menuSetupButton.setEnabled(false);
			this.menu.menuDashboardButton.setEnabled(false);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			this.menu.menuSetupButton.setEnabled(true);
			this.menu.menuDashboardButton.setEnabled(true);
		}
		// Returning false leaves the touch unconsumed, so the view still gets its normal click and
		// press handling.
		return false;
	}
}
