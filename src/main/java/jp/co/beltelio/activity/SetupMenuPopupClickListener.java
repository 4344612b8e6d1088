/*
 * Menu button handler that dims the setup menu window to half opacity and opens its popup for the
 * clicked view. SetupMenuDismissListener restores full opacity.
 */
package jp.co.beltelio.activity;

import android.view.View;

class SetupMenuPopupClickListener implements View.OnClickListener
{
    final ActivitySetupMenu menu;

    SetupMenuPopupClickListener(final ActivitySetupMenu field)
    {
        this.menu = field;
    }

    @Override
    public void onClick(final View v)
    {
        this.menu.setWindowAlpha(0.5F);
        this.menu.fnpopupWindowSetupMenu(v);
    }
}
