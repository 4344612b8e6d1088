/*
 * Robolectric tests that launch ActivityEula and follow what it does next: it stores the five
 * presets on agreement, skips the licence body on later launches, ends the app on decline, shows
 * an NFC alert when the hardware is absent or off, and writes a crash log. Each test starts with
 * NFC present and enabled, and with the app's exit turned into a thrown TestSupport.ExitCalled
 * that tests catch where the app would end. Tests that launch twice rely on the database and
 * ActivityHelper statics surviving between the two activity instances of one test.
 */
package jp.co.beltelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import jp.co.beltelio.logging.CrashHandler;
import jp.co.beltelio.logging.LogManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and licence job: first run, later runs, decline, the NFC checks, the crash log. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {

    @Before
    public void setUp() {
        // Hardware present and switched on; the NFC tests call nfc again with other values before
        // building the activity, because the alerts are already up once setup() returns.
        TestSupport.nfc(true, true);
        // Exit becomes a thrown TestSupport.ExitCalled; tearDown releases the trap, and JUnit runs
        // @After even when a test fails.
        TestSupport.trapExit();
    }

    @After
    public void tearDown() {
        TestSupport.releaseExit();
    }

    @Test
    public void agreeStoresPresetsAndLaterRunsGoStraightToCopyScreen() throws Exception {
        // setup() drives create, start and resume, so the screen is fully shown before the
        // asserts; on a first run its licence body is visible.
        ActivityController<ActivityEula> first = Robolectric.buildActivity(ActivityEula.class).setup();
        ActivityEula eula = first.get();
        assertEquals(View.VISIBLE, eula.findViewById(R.id.rl_eula_body).getVisibility());
        // Index 3 counts texts in view-tree order, so reordering the layout moves the licence
        // heading out of this slot.
        assertTrue(TestSupport.texts(eula.getWindow().getDecorView()).get(3).startsWith("END-USER LICENCE"));

        eula.findViewById(R.id.btnAgree).performClick();
        // Agreeing stores one row per preset; the table name is passed with its surrounding spaces
        // exactly as the app uses it.
        assertEquals(5, ActivityHelper.database.countRows(" NineItem "));
        assertStartedCopyScreen(eula);
        // The first instance is destroyed so the next launch can check that it was dropped from
        // the application's activity list.
        first.pause().stop().destroy();

        // Clearing one name proves that the later launch reloads the preset names rather than
        // keeping those left by the first run.
        ActivityHelper.qcNames[1] = null;
        ActivityEula later = Robolectric.buildActivity(ActivityEula.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        // The application's private activities list is read by reflection; the destroyed first
        // screen must not be in it.
        Field registered = MyApplication.class.getDeclaredField("activities");
        registered.setAccessible(true);
        assertFalse("destroyed screen still held",
                ((List<?>) registered.get(MyApplication.getInstance())).contains(eula));
        // On a later run the body is INVISIBLE, not GONE, and the screen moves straight on to the
        // copy screen.
        assertEquals(View.INVISIBLE, later.findViewById(R.id.rl_eula_body).getVisibility());
        assertStartedCopyScreen(later);
        assertEquals(later.getString(R.string.str_preset_normal_copy), ActivityHelper.qcNames[1]);
        assertEquals(later.getString(R.string.str_preset_idcard_copy), ActivityHelper.qcNames[5]);
        assertEquals(1, ActivityHelper.qcReadyState);
    }

    private static void assertStartedCopyScreen(ActivityEula eula) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the next start or null.
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(ActivityCopyPrepare.class.getName(), next.getComponent().getClassName());
        assertTrue(eula.isFinishing());
    }

    @Test
    public void disagreeEndsTheAppWithoutStoringAnything() {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        try {
            // With the exit trapped, ExitCalled comes out of performClick; reaching fail means the
            // decline button did not end the app.
            eula.findViewById(R.id.btnDisagree).performClick();
            fail("exitApp not called");
        } catch (TestSupport.ExitCalled expected) {
        }
        // No preset rows: declining stores nothing before the exit.
        assertEquals(0, ActivityHelper.database.countRows(" NineItem "));
    }

    @Test
    public void noNfcHardwareShowsAlertWhoseButtonEndsTheApp() {
        TestSupport.nfc(false, false);
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        assertEquals(View.INVISIBLE, eula.findViewById(R.id.rl_eula_body).getVisibility());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(eula.getString(R.string.str_alert_msg_nfc_not_supported),
                ((TextView) alert.findViewById(R.id.tvNfcAlertMsg)).getText().toString());
        try {
            alert.findViewById(R.id.btnClose).performClick();
            fail("exitApp not called");
        } catch (TestSupport.ExitCalled expected) {
        }
    }

    @Test
    public void nfcOffAlertRetriesAndContinuesOnceNfcIsOn() {
        TestSupport.nfc(true, false);
        ActivityController<ActivityEula> controller = Robolectric.buildActivity(ActivityEula.class).setup();
        ActivityEula eula = controller.get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(eula.getString(R.string.str_alert_msg_nfc_disabled),
                ((TextView) alert.findViewById(R.id.tvNfcAlertMsg)).getText().toString());

        // The settings button starts the system NFC settings screen.
        alert.findViewById(R.id.btnNfcSettings).performClick();
        assertEquals(android.provider.Settings.ACTION_NFC_SETTINGS,
                shadowOf(eula).getNextStartedActivity().getAction());

        // Retry while NFC is still off builds a new alert instead of reusing the old one, and the
        // body stays hidden.
        alert.findViewById(R.id.btnRetry).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != alert && again.isShowing());
        assertEquals(View.INVISIBLE, eula.findViewById(R.id.rl_eula_body).getVisibility());

        TestSupport.nfc(true, true);
        // Pause then resume makes the screen check NFC again; now that it is enabled, the alert is
        // dismissed and the licence body shown.
        controller.pause().resume();
        assertFalse(again.isShowing());
        assertEquals(View.VISIBLE, eula.findViewById(R.id.rl_eula_body).getVisibility());
    }

    @Test
    public void crashHandlerWritesLogUnderTheAppFolder() throws Exception {
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        // as on a phone, a default handler was in place when the app set its own
        Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
        // The private defaultHandler is swapped for one that ignores its call, so whatever
        // CrashHandler passes on goes nowhere; finally puts the original back for later tests in
        // the same run.
        previous.setAccessible(true);
        Object before = previous.get(CrashHandler.getInstance());
        previous.set(CrashHandler.getInstance(), (Thread.UncaughtExceptionHandler) (t, e) -> { });
        try {
            // A handled error, here an IOException, is logged but must leave the activity running.
            CrashHandler.getInstance().handleCaughtException(Thread.currentThread(), new IOException("tag lost"));
            assertFalse("a caught error ended the app", eula.isFinishing());
            try {
                CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
                fail("exitApp not called");
            } catch (TestSupport.ExitCalled endedApp) {
            }
        } finally {
            previous.set(CrashHandler.getInstance(), before);
        }
        // logDirectory is a private static String, hence get(null); the last part of its path must
        // be the app name.
        Field field = LogManager.class.getDeclaredField("logDirectory");
        field.setAccessible(true);
        File dir = new File((String) field.get(null));
        assertEquals(eula.getString(R.string.app_name), dir.getName());
        File[] logs = dir.listFiles();
        // listFiles gives null when the folder is missing, so the null check comes first; at least
        // one log file must carry the LJ3_ prefix.
        assertTrue(logs != null && logs.length > 0 && logs[0].getName().startsWith("LJ3_"));
    }
}
