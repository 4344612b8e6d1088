/*
 * Handles taps on the setup menu list after debouncing, opening the screen for the tapped
 * position.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;

class SetupMenuItemListener extends DebouncedItemClickListener
{
    final ActivitySetupMenu menu;

    SetupMenuItemListener(final ActivitySetupMenu field)
    {
        this.menu = field;
    }

    @Override
    public void onDebouncedItemClick(final int position)
    {
    	Log.e("ActSetupMenu", "pos=" + position);
    	// Position 0 opens user accounts, 1 opens network setup, and any other position opens the
    	// reset-all screen.
    	if (position == 0)
    	{
    		this.menu.startActivity(new Intent(this.menu, ActivitySetupUserAccount.class));
    	}
    	else if (position == 1)
    	{
    		this.menu.startActivity(new Intent(this.menu, ActivitySetupNetworkBranch.class));
    	}
    	else
    	{
		    final Intent intent = new Intent(this.menu, ActivityNfcTouchSetupResetAllMultiAccount.class);
		    // 15 is the mission number that the reset-all worker and handler check for.
		    intent.putExtra("deliverTitleActNfcTouchSetupRAMA", this.menu.getString(R.string.str_option_title_setup_reset_all_multi_account));
		    // 15: reset all multi accounts
		    intent.putExtra("TargetMission", 15);
		    this.menu.startActivity(intent);
    	}
    }
}
