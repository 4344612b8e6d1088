/*
 * Starts the NFC touch setup screen from the collective account screen with mission code 9. The
 * screen is titled with the user account setup string.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class CollectiveUserSetupClickListener implements View.OnClickListener {
    final ActivitySetupMultiAccountCollective activity;
    CollectiveUserSetupClickListener(ActivitySetupMultiAccountCollective activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, ActivityNfcTouchSetup.class);
        intent.putExtra("deliverTitleNfcTouchSetup", activity.getString(R.string.str_option_title_setup_user_account));
        intent.putExtra("TargetMission", 9);
        activity.startActivity(intent);
    }
}
