/*
 * Setup menu popup item that closes the popup and opens the application setup screen.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class SetupMenuApplicationSetupClickListener implements View.OnClickListener
{
	final ActivitySetupMenu menu;

	SetupMenuApplicationSetupClickListener(final ActivitySetupMenu field)
	{
		this.menu = field;
	}

	@Override
	public void onClick(final View v)
	{
		this.menu.popupWindow.dismiss();
		this.menu.startActivity(new Intent(this.menu, ActivityApplicationSetup.class));
	}
}
