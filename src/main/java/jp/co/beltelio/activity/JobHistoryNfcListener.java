/*
 * Click handler that opens the NFC touch diagnostic screen from job history. It passes the integer
 * extra "TargetMission" with the value 3 for that screen to read.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.view.View;

class JobHistoryNfcListener implements View.OnClickListener {
    final ActivityJobHistory history;

    JobHistoryNfcListener(ActivityJobHistory history) {
        super();
        this.history = history;
    }

    public void onClick(View v) {
        Intent intent = new Intent(history, ActivityNfcTouchDiagnostic.class);
        intent.putExtra("TargetMission", 3);
        history.startActivity(intent);
    }
}
