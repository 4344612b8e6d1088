/*
 * Opens the NFC touch diagnostic screen from the admin menu on click, passing mission code 3 in
 * the TargetMission extra.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class AdminNfcDiagnosticClickListener implements View.OnClickListener {
    final ActivityAdminMenu activity;
    AdminNfcDiagnosticClickListener(ActivityAdminMenu activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        //  診断開始
        Intent intent = new Intent(activity, ActivityNfcTouchDiagnostic.class);
        intent.putExtra("TargetMission", 3);
        activity.startActivity(intent);
    }
}
