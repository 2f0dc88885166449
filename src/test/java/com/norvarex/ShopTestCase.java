package com.norvarex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarex.base.BaseAPI;
import com.norvarex.list.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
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
        destroyScreens(false);
        screens.clear();
        server.stop();
    }

    /** Screens built by a test; one that has finished is destroyed before the next opens, as Android does. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static void destroyScreens(boolean onlyFinished) {
        for (ActivityController<?> built : screens) {
            if ((built.get().isFinishing() || !onlyFinished) && !built.get().isDestroyed()) {
                built.pause().stop().destroy();
            }
        }
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        destroyScreens(true);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller;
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
        return build(screen, intent).get();
    }

    /** Builds the screen that the app started last, from the intent it started it with. */
    protected static ActivityController<? extends Activity> followController() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return build(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity follow() {
        return followController().get();
    }

    /** The row at that position of a list on the screen, after a layout pass. */
    protected static View row(Activity activity, int list, int position) {
        screen(activity);
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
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
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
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
