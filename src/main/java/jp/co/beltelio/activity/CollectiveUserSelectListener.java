/*
 * Opens the individual account setup screen for a tapped account row, after debouncing, and passes
 * a one-based user code.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;

class CollectiveUserSelectListener extends DebouncedItemClickListener {
    final ActivitySetupMultiAccountCollective activity;
    CollectiveUserSelectListener(ActivitySetupMultiAccountCollective activity) { this.activity = activity; }
    @Override public void onDebouncedItemClick(int position) {
        Log.e("ActSetupMAC", "pos=" + position);
        // Only rows 0 to 9 open a screen: row 0 sends deliverUserCode 1 and row 9 sends 10. Any
        // other row does nothing beyond the log line.
        if (position >= 0 && position <= 9){
            Intent intent = new Intent(activity, ActivitySetupMultiAccountIndividual.class);
            intent.putExtra("deliverUserCode", position + 1);
            activity.startActivity(intent);
        }
    }
}
