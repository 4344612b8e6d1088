package jp.co.beltelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import jp.co.beltelio.stubs.CopierTagStub;

import static org.robolectric.Shadows.shadowOf;

/** What the host gives the app in the tests: NFC hardware, screenshots, and a JVM that survives exitApp. */
final class TestSupport {

    static final class ExitCalled extends SecurityException {
        ExitCalled() {
            super("System.exit");
        }
    }

    /** Ready for copy, no error. */
    static final byte[] READY = HexFormat.of().parseHex("013C8108010000000000004000000000"
            + "0000000000000000770EF00100000000"
            + "E7001F00000000000000000000000000"
            + "00000001000000000000000000000000");
    /** Blank state (after the KO login key): job and copies "___", digit 10 "_", no sizes. */
    static final byte[] BLANK = with(READY, 8, 0x08, 9, 0x04, 10, 0x02, 12, 0x08, 16, 0x08, 17, 0x04, 18, 0x02,
            24, 0, 25, 0, 26, 0, 27, 0, 32, 0, 33, 0, 34, 0);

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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alertText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvNfcAlertMsg)).getText().toString();
    }

    /** The next activity started, past the permission requests the licence screen makes. */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    static byte[] with(byte[] base, int... offsetValue) {
        byte[] f = base.clone();
        for (int i = 0; i < offsetValue.length; i += 2) {
            f[offsetValue[i]] = (byte) offsetValue[i + 1];
        }
        return f;
    }

    static CopierTagStub tag(byte[]... frames) {
        CopierTagStub tag = new CopierTagStub(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        for (byte[] f : frames) {
            tag.queueFrame(f);
        }
        return tag;
    }

    /** Every key frame written, as hex of its header and codes (first fragment). */
    static List<String> keys(CopierTagStub tag) {
        List<String> out = new ArrayList<>();
        for (byte[] w : tag.getWrites()) {
            out.add(HexFormat.of().withUpperCase().formatHex(w, 0, w[1] & 0xFF));
        }
        return out;
    }

    /** A KO login that works: not blank, blank after the login key, not blank after the password. */
    static CopierTagStub koTag(byte[]... after) {
        CopierTagStub tag = tag(READY, BLANK, READY);
        for (byte[] f : after) {
            tag.queueFrame(f);
        }
        return tag;
    }
}
