// Stand-in for the support library's permission request (obfuscated name; library not served here):
// hands on to the framework's Activity.requestPermissions.
package android.support.v4.a;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
