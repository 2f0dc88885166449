package com.norvarex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stub shop server, then the manifest's launcher activity under
 * Robolectric, following the screen it opens when it finishes at once; prints what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ShopTestCase {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        if (screen.isFinishing()) {
            screen = follow();
        }
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===\n" + screen(screen));
    }
}
