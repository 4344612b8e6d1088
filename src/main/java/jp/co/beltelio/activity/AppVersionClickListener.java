/*
 * Opens the ActivityVersionInformation screen over the setup activity when the bound view is
 * clicked, after logging the click under the "ActAppSetup" tag.
 */
package jp.co.beltelio.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class AppVersionClickListener implements View.OnClickListener {
    final ActivityApplicationSetup activity;

    AppVersionClickListener(ActivityApplicationSetup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Log.e("ActAppSetup", "clickbtnAppVersionInfo");
        Intent intent = new Intent(this.activity, ActivityVersionInformation.class);
        this.activity.startActivity(intent);
    }
}
