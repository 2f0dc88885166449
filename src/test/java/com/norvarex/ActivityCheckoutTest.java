/*
 * Robolectric tests of the checkout screen, built on ShopTestCase's helpers. The first test reads
 * a purchase from the test server and checks the address, the grand total and the row texts. The
 * others point BaseAPI.urlServer at a closed port, or at a small local HttpServer with fixed
 * replies per endpoint. They check that each failure shows the generic error toast and leaves no
 * wait dialog open. The @After hook stops that server, so the next test starts without it.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarex.base.BaseAPI;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckoutTest extends ShopTestCase {

    @Test
    public void showsAddressGrandTotalAndOneRowPerTransaction() {
        logInBudi();
        ActivityCheckout checkout = open(ActivityCheckout.class, "nopembelian", "PB20261201001");
        // Waits for both the two transaction rows and the grand total, since they come from
        // separate replies.
        waitFor(() -> checkout.items.size() == 2 && checkout.tvGrandTotal.length() > 0);

        assertEquals("Jl. Mawar 5\n(Bandung)", checkout.tvAlamat.getText().toString());
        assertEquals("200000", checkout.tvGrandTotal.getText().toString());
        String screen = screen(checkout);
        RecyclerView rows = checkout.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        // The first row's texts in view order, with nothing yet after "Kurir: ".
        assertEquals("Sari Buah\nApel Malang x5\nRp. 150.000\n5000 gram\nKurir: \nPilih kurir\n0\n", texts(rows.getChildAt(0)));
        assertTrue(screen, screen.contains("Andi Elektronik\nKabel USB x1\nRp. 50.000\n100 gram\n"));
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port. Closing the socket leaves the port with
        // no listener, so the request is refused and ends in Volley's error listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        BaseAPI.urlServer = "http://127.0.0.1:" + closedPort + "/";
        logInBudi();
        ActivityCheckout checkout = open(ActivityCheckout.class, "nopembelian", "PB20261201001");
        waitFor(() -> "Terjadi kesalahan,coba lagi nanti".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, checkout.items.size());
    }

    private static final String GRAND_TOTAL = "[{\"status\":\"success\"},{\"grandtotal\":\"200000\",\"status\":\"Belum Bayar\"}]";

    private HttpServer fixedReplies;

    @After
    public void stopFixedReplies() {
        if (fixedReplies != null) {
            fixedReplies.stop(0);
        }
    }

    /** Opens the checkout against a server that answers each endpoint with its reply here, or with HTTP 500. */
    private ActivityCheckout openAgainst(Map<String, String> replies) throws Exception {
        stopFixedReplies();
        fixedReplies = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fixedReplies.createContext("/", exchange -> {
            // The path without its leading slash is the endpoint name, so "/getTransaksi" looks up
            // "getTransaksi". An endpoint with no entry gets HTTP 500.
            String reply = replies.get(exchange.getRequestURI().getPath().substring(1));
            byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; it is used for a missing or empty
            // reply.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixedReplies.start();
        BaseAPI.urlServer = "http://127.0.0.1:" + fixedReplies.getAddress().getPort() + "/";
        // Clears earlier toasts, so waitFor sees only the ones from this screen.
        ShadowToast.reset();
        return open(ActivityCheckout.class, "nopembelian", "PB20261201001");
    }

    private static void waitForTheErrorAndAFreeScreen(ActivityCheckout checkout) {
        waitFor(() -> "Terjadi kesalahan,coba lagi nanti".equals(ShadowToast.getTextOfLatestToast())
                && checkout.tvGrandTotal.length() > 0);
        // Once the error and the total are both shown, the latest dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedOrUnreadableTransactionListClosesTheWaitDialog() throws Exception {
        logInBudi();
        // getTransaksi answers HTTP 500, then a row that lacks its fields
        for (Map<String, String> replies : List.of(Map.of("getPembelianByNo", GRAND_TOTAL), Map.of("getPembelianByNo", GRAND_TOTAL,
                "getTransaksi", "[{\"status\":\"success\"},{\"idtransaksi\":\"7\"}]"))) {
            waitForTheErrorAndAFreeScreen(openAgainst(replies));
        }
    }

    @Test
    public void anUnreadablePaymentReplyClosesTheWaitDialogAndSaysSo() throws Exception {
        logInBudi();
        // A "Null" transaction list leaves no rows, and the empty array from lanjutPembayaran has
        // no element 0 to read a status from.
        ActivityCheckout checkout = openAgainst(Map.of("getPembelianByNo", GRAND_TOTAL,
                "getTransaksi", "[{\"status\":\"Null\"}]", "lanjutPembayaran", "[]"));
        // Waits until loading is over before tapping, so the error checked next comes from the
        // payment reply.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && checkout.tvGrandTotal.length() > 0);
        checkout.btnLanjutPembayaran.performClick();
        waitForTheErrorAndAFreeScreen(checkout);
    }
}
