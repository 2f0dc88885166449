package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.norvarex.base.BaseAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ActivityCheckoutTest extends ShopTestCase {

    @Test
    public void showsAddressGrandTotalAndOneRowPerTransaction() {
        logInBudi();
        ActivityCheckout checkout = open(ActivityCheckout.class, "nopembelian", "PB20261201001");
        waitFor(() -> checkout.items.size() == 2 && checkout.tvGrandTotal.length() > 0);

        assertEquals("Jl. Mawar 5\n(Bandung)", checkout.tvAlamat.getText().toString());
        assertEquals("200000", checkout.tvGrandTotal.getText().toString());
        String screen = screen(checkout);
        RecyclerView rows = checkout.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        assertEquals("Sari Buah\nApel Malang x5\nRp. 150.000\n5000 gram\nKurir: \nPilih kurir\n0\n", texts(rows.getChildAt(0)));
        assertTrue(screen, screen.contains("Andi Elektronik\nKabel USB x1\nRp. 50.000\n100 gram\n"));
    }

    @Test
    public void unreachableServerShowsTheError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        BaseAPI.urlServer = "http://127.0.0.1:" + closedPort + "/";
        logInBudi();
        ActivityCheckout checkout = open(ActivityCheckout.class, "nopembelian", "PB20261201001");
        waitFor(() -> "Terjadi kesalahan,coba lagi nanti".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, checkout.items.size());
    }
}
