/*
 * Starts the NFC touch dashboard screen from the admin menu on click, handing it mission number 2
 * under the "TargetMission" extra key.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class AdminMenuDashboardListener implements View.OnClickListener {
	final ActivityAdminMenu menu;
	
	AdminMenuDashboardListener(ActivityAdminMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v) {

        // Transition to the ActivityNfcTouchDashboard activity.
        Intent intent = new Intent(menu, ActivityNfcTouchDashboard.class);
        intent.putExtra("TargetMission", 2);
        menu.startActivity(intent);
	}
}
