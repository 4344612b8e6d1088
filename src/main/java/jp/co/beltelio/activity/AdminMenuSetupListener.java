/*
 * Click handler for the admin menu's setup button that opens ActivitySetupMenu, using the held
 * admin menu activity as both the context and the launcher.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class AdminMenuSetupListener implements View.OnClickListener {
    final ActivityAdminMenu menu;
    
    AdminMenuSetupListener(ActivityAdminMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.startActivity(new Intent(menu, ActivitySetupMenu.class));
    }
}
