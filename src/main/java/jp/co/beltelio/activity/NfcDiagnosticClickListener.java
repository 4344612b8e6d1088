/*
 * Saves the scroll view's current focus coordinate in ActivityHelper.spareCountAm, then opens
 * ActivityNfcTouchDiagnostic with the extra "TargetMission" set to 3; the copy-prepare activity
 * stays open.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class NfcDiagnosticClickListener implements View.OnClickListener {
    final ActivityCopyPrepare activity;

    NfcDiagnosticClickListener(ActivityCopyPrepare activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityHelper.spareCountAm = this.activity.horizontalScrollView.getCurFocusCoodX();
        Intent intent = new Intent(this.activity, ActivityNfcTouchDiagnostic.class);
        intent.putExtra("TargetMission", 3);
        this.activity.startActivity(intent);
    }
}
