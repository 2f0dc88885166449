package com.norvarex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvarex.base.BaseAPI;
import com.norvarex.list.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.ShopServer;

/** Runs each test against a fresh stub shop server; helpers to wait for replies and read screens. */
public abstract class ShopTestCase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        BaseAPI.urlServer = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the seeded user Budi (iduser 1, Bandung) as logged in. */
    protected static User logInBudi() {
        User user = new User(RuntimeEnvironment.getApplication());
        user.setIdUser("1");
        user.setNmUser("Budi Santoso");
        user.setIdKota("1");
        user.setLokasi("Bandung");
        user.setAlamat("Jl. Mawar 5");
        user.setToko("Toko Budi");
        user.setIsLoggedIn("1");
        return user;
    }

    protected static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, where Volley and local broadcasts deliver, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The texts that a view shows, one a line, after a layout pass so that list rows exist. */
    public static String texts(View view) {
        if (view.getParent() == null || view == view.getRootView()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
