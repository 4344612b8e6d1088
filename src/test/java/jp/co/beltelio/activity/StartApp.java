package jp.co.beltelio.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app at its launcher the
 * way Android does, on a phone with NFC on, prints what the first screen shows and saves a
 * screenshot of it under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.nfc(true, true);
        ActivityEula eula = Robolectric.buildActivity(ActivityEula.class).setup().get();
        View screen = eula.getWindow().getDecorView();
        for (String text : TestSupport.texts(screen)) {
            System.out.println("screen: " + text);
        }
        System.out.println("screenshot: " + TestSupport.screenshot(screen, "start").getAbsolutePath());
    }
}
