/*
 * Back button handler for the setup menu, which runs the activity's back action.
 */
package jp.co.beltelio.activity;

import android.view.View;

class SetupMenuBackClickListener implements View.OnClickListener
{
    final ActivitySetupMenu menu;

    SetupMenuBackClickListener(final ActivitySetupMenu field)
    {
        this.menu = field;
    }

    @Override
    public void onClick(final View v)
    {
        this.menu.onBackPressed();
    }
}
