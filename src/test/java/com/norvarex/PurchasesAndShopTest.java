/*
 * Follows Budi's purchases and his own shop down to a transaction's detail, using the stub
 * server's seed data. main() logs Budi in and waits for the five catalogue products, and each tap
 * is followed with onlyScreen. Expected strings list the visible TextViews' texts or hints, one
 * per line, in layout order, as texts() collects them.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchasesAndShopTest extends ShopTestCase {

    /** The screen that one tap opened; a second screen for the same tap fails the test. */
    private static <T> T onlyScreen(Class<T> screen) {
        T opened = screen.cast(follow());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return opened;
    }

    private static MainActivity main() {
        logInBudi();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> main.items.size() == 5);
        return main;
    }

    @Test
    public void fromPurchasesToATransactionsItemsAndTracking() {
        main().findViewById(R.id.btnPembelian).performClick();
        ActivityPembelian pembelian = onlyScreen(ActivityPembelian.class);
        waitFor(() -> pembelian.items.size() == 2);
        assertEquals("PB20261120001\n2026-11-20 08:30:00\nTotal: \n86000\nStatus: \nLunas\n",
                texts(row(pembelian, R.id.recyclerView, 1)));
        row(pembelian, R.id.recyclerView, 1).performClick();
        ActivityTransaksi transaksi = onlyScreen(ActivityTransaksi.class);
        waitFor(() -> transaksi.items.size() == 1);
        row(transaksi, R.id.recyclerView, 0).performClick();
        ActivityDetailPesanan detail = onlyScreen(ActivityDetailPesanan.class);
        // Three tracking entries means the stub server found both a shipping and a delivery date
        // for this transaction.
        waitFor(() -> detail.items.size() == 1 && detail.tracking.size() == 3);

        String screen = screen(detail);
        assertTrue(screen, screen.contains("TR20261120001\nBarang\nJeruk Medan\nJumlah: \n2\nHarga: \n25000\nSatuan: \nkg\n"));
        assertTrue(screen, screen.contains("Lacak Pengiriman\nPaket diterima JNE REG, resi JNE0012345\nJakarta\n2026-11-21 09:00:00\n"));
        // endsWith checks that delivery is the last entry shown, after the two entries dated at
        // shipping.
        assertTrue(screen, screen.endsWith("Paket diterima oleh Budi Santoso\nBandung\n2026-11-23 14:00:00\n"));
    }

    @Test
    public void shopShowsOwnProductsAndReceivedOrdersAndEachOpensItsDetail() {
        MainActivity main = main();
        main.findViewById(R.id.btnTokoSaya).performClick();
        ActivityTokoSaya toko = onlyScreen(ActivityTokoSaya.class);
        waitFor(() -> toko.produk.size() == 2 && toko.pesanan.size() == 1);
        String screen = screen(toko);
        assertTrue(screen, screen.contains("Toko Saya\nToko Budi\nProduk\nTas Kain\nStok: \n30 pcs\n"));
        // 30000 for Tas Kain x2 is two units at 15000.
        assertTrue(screen, screen.endsWith("Pesanan Masuk\nTR20261125001\nTas Kain x2\nSubtotal: \n30000\nStatus: \nDiproses\n"));

        row(toko, R.id.rvProduk, 1).performClick();
        ActivityDetailProduk produk = onlyScreen(ActivityDetailProduk.class);
        waitFor(() -> produk.tvNmProduk.length() > 0);
        // Row 1 of the product list is the second of the shop's two products, Kopi Bubuk.
        assertEquals("Kopi Bubuk", produk.tvNmProduk.getText().toString());

        row(toko, R.id.rvPesanan, 0).performClick();
        ActivityDetailPesanan detail = onlyScreen(ActivityDetailPesanan.class);
        // The order is still Diproses and its tracking reply has no rows; nodataTracking showing
        // means that reply has been handled.
        waitFor(() -> detail.items.size() == 1 && detail.findViewById(R.id.nodataTracking).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.nodataPesanan).getVisibility());
        assertEquals(0, detail.tracking.size());
    }
}
