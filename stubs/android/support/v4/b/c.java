// Stand-in for the support library's permission check (obfuscated name; library not served here):
// hands on to the framework's check for this process.
package android.support.v4.b;

import android.content.Context;
import android.os.Process;

public class c {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
