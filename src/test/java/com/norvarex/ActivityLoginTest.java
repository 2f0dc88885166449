/*
 * Drives the login screen against the stub shop server from ShopTestCase: a logged-out start, a
 * correct login, and an empty or wrong password. tryLogin fills etEmail and etPassword and clicks
 * btnLogin, and waitFor then pumps the main looper until the reply is handled.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvarex.list.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest extends ShopTestCase {

    @Test
    public void startLoggedOutOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored login, MainActivity finishes during setup and starts ActivityLogin.
        assertTrue(main.isFinishing());
        assertTrue(follow() instanceof ActivityLogin);
    }

    private static void tryLogin(ActivityLogin login, String email, String password) {
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void logInStoresTheUserAndOpensTheCatalogue() {
        ActivityLogin login = open(ActivityLogin.class);
        tryLogin(login, "budi@example.com", "rahasia");
        // Finishing marks the reply as handled, so the user's fields are read only after it.
        waitFor(login::isFinishing);

        User user = new User(RuntimeEnvironment.getApplication());
        assertEquals("1", user.getIdUser());
        assertEquals("Jl. Mawar 5", user.getAlamat());
        assertEquals("Toko Budi", user.getToko());
        MainActivity main = (MainActivity) follow();
        waitFor(() -> main.items.size() == 5);
        assertTrue(screen(main).contains("Apel Malang\nSari Buah\nHarga: \n30000\n"));
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordIsRefused() throws Exception {
        ActivityLogin login = open(ActivityLogin.class);
        tryLogin(login, "budi@example.com", "");
        // The pause and idle() give any reply time to be delivered before the toast is read.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Email dan password harus diisi", ShadowToast.getTextOfLatestToast());

        tryLogin(login, "budi@example.com", "salah");
        waitFor(() -> "Email atau password salah".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores nothing and leaves the screen open.
        assertEquals(null, new User(RuntimeEnvironment.getApplication()).getIsLoggedIn());
        assertTrue(!login.isFinishing());
    }
}
