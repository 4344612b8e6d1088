package jp.co.beltelio.activity;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the host gives the app in the tests: NFC hardware, screenshots, and a JVM that survives exitApp. */
final class TestSupport {

    static final class ExitCalled extends SecurityException {
        ExitCalled() {
            super("System.exit");
        }
    }

    private TestSupport() {
    }

    /** The NFC feature present and the adapter on or off, as on a phone. */
    static void nfc(boolean hardware, boolean enabled) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, hardware);
        ShadowNfcAdapter.setNfcHardwareExists(hardware);
        if (hardware) {
            shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()))
                    .setEnabled(enabled);
        }
    }

    /** MyApplication.exitApp ends the process with System.exit: turn that into an exception. */
    @SuppressWarnings("removal")
    static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
    }

    @SuppressWarnings("removal")
    static void releaseExit() {
        System.setSecurityManager(null);
    }

    /** Every text a TextView (or Button) under root shows, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the view into target/screenshots/NAME.png. */
    static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshots", "target/screenshots") + "/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
