/*
 * Exercises the cart: adding catalogue products, changing quantities within stock, removing rows
 * at quantity zero, and turning the cart into a purchase. putInCart adds each named product once
 * through its detail screen and then opens the cart. tap follows a click with 150 ms of real time
 * spent pumping the main looper. Reopening ActivityKeranjang shows what the stub server kept.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest extends ShopTestCase {

    /** From the catalogue, each product's detail and its button, then the cart through the main button. */
    private ActivityKeranjang putInCart(String... names) {
        logInBudi();
        MainActivity main = open(MainActivity.class);
        waitFor(() -> main.items.size() == 5);
        for (String name : names) {
            int position = 0;
            while (!main.items.get(position).nmproduk.equals(name)) {
                position++;
            }
            row(main, R.id.recyclerView, position).performClick();
            ActivityDetailProduk detail = (ActivityDetailProduk) follow();
            waitFor(() -> detail.tvNmProduk.length() > 0);
            assertEquals(name, detail.tvNmProduk.getText().toString());
            // Every add shows the same toast text, so the previous product's toast is cleared
            // first; otherwise waitFor would pass at once.
            ShadowToast.reset();
            detail.findViewById(R.id.btnTambahKeranjang).performClick();
            waitFor(() -> "Produk ditambahkan ke keranjang".equals(ShadowToast.getTextOfLatestToast()));
        }
        main.findViewById(R.id.btnKeranjang).performClick();
        ActivityKeranjang cart = (ActivityKeranjang) follow();
        waitFor(() -> cart.items.size() == names.length);
        return cart;
    }

    /** A tap, then time for its request to reach the server, as a person leaves between taps. */
    private static void tap(View button) {
        button.performClick();
        long end = System.currentTimeMillis() + 150;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void quantityStopsAtStockKeepsShownAfterARemovalAndCheckoutMakesThePurchase() {
        ActivityKeranjang cart = putInCart("Apel Malang", "Jeruk Medan");
        // Row 1 is Jeruk Medan, at quantity 1; each raise is awaited before the next tap.
        for (int qty = 2; qty <= 5; qty++) {
            tap(row(cart, R.id.recyclerView, 1).findViewById(R.id.add_qty_btn));
            String raised = String.valueOf(qty);
            waitFor(() -> raised.equals(cart.items.get(1).qty));
        }
        // Quantity 5 is the stock limit for Jeruk Medan here, so a sixth unit is refused.
        tap(row(cart, R.id.recyclerView, 1).findViewById(R.id.add_qty_btn));
        assertEquals("Kuantitas tidak dapat melewati batas stok", ShadowToast.getTextOfLatestToast());
        // Apel Malang at quantity 1 goes to zero and its row is removed.
        tap(row(cart, R.id.recyclerView, 0).findViewById(R.id.sub_qty_btn));
        waitFor(() -> cart.items.size() == 1);
        // The remaining row, now at position 0, must still show the 5 it had before the removal.
        assertEquals("5", ((TextView) row(cart, R.id.recyclerView, 0).findViewById(R.id.tv_qty)).getText().toString());
        tap(row(cart, R.id.recyclerView, 0).findViewById(R.id.sub_qty_btn));

        // A newly opened cart reads the server's cart, which shows that 4 was stored and not only
        // shown.
        ActivityKeranjang reopened = open(ActivityKeranjang.class);
        waitFor(() -> reopened.items.size() == 1);
        assertEquals("4", reopened.items.get(0).qty);
        reopened.findViewById(R.id.btnCheckout).performClick();
        waitFor(reopened::isFinishing);
        ActivityCheckout checkout = (ActivityCheckout) follow();
        waitFor(() -> checkout.items.size() == 1);
        assertTrue(checkout.nopembelian.startsWith("PB"));
        // 4 × 25000 = 100000 and 4 × 1000 gram; with no courier chosen yet, the row shows Pilih
        // kurir and a shipping cost of 0.
        assertEquals("Sari Buah\nJeruk Medan x4\nRp. 100.000\n4000 gram\nKurir: \nPilih kurir\n0\n",
                texts(row(checkout, R.id.recyclerView, 0)));
    }

    @Test
    public void aRowRebuiltBeforeTheServerAnswersKeepsItsNewQuantity() {
        ActivityKeranjang cart = putInCart("Apel Malang", "Jeruk Medan");
        // Here performClick is used without tap(), so the raise is still unanswered when the next
        // click removes the other row.
        row(cart, R.id.recyclerView, 1).findViewById(R.id.add_qty_btn).performClick();
        // removing the other row at once rebuilds every row
        row(cart, R.id.recyclerView, 0).findViewById(R.id.sub_qty_btn).performClick();
        // Before any reply, the rebuilt row shows the raised quantity 2, not the 1 it was loaded
        // with.
        assertEquals("2", ((TextView) row(cart, R.id.recyclerView, 0).findViewById(R.id.tv_qty)).getText().toString());
        waitFor(() -> cart.items.size() == 1 && "2".equals(cart.items.get(0).qty));
    }

    @Test
    public void quantityZeroEmptiesTheCartOnTheServer() {
        ActivityKeranjang cart = putInCart("Apel Malang");
        tap(row(cart, R.id.recyclerView, 0).findViewById(R.id.sub_qty_btn));
        // Once the last row is gone, the cart shows its empty-state view at once.
        assertEquals(View.VISIBLE, cart.nodata.getVisibility());

        ActivityKeranjang reopened = open(ActivityKeranjang.class);
        waitFor(() -> reopened.nodata.getVisibility() == View.VISIBLE);
        reopened.findViewById(R.id.btnCheckout).performClick();
        waitFor(() -> "Keranjang masih kosong".equals(ShadowToast.getTextOfLatestToast()));
    }
}
