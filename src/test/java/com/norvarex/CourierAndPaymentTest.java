/*
 * Takes the seeded purchase PB20261201001, whose two rows come from different shops, through
 * choosing couriers and paying. openSeededCheckout logs Budi in and starts its checkout.
 * chooseCourier goes through ActivityKurir and back and destroys the old checkout controller, so
 * each test keeps using the controller it returns. Paying must fail until every row has a courier.
 */
package com.norvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourierAndPaymentTest extends ShopTestCase {

    @SuppressWarnings("unchecked")
    private static ActivityController<ActivityCheckout> checkout() {
        // Two rows and a non-empty grand total mean that both transactions of the purchase and
        // their sum have arrived.
        ActivityController<ActivityCheckout> checkout = (ActivityController<ActivityCheckout>) followController();
        waitFor(() -> checkout.get().items.size() == 2 && checkout.get().tvGrandTotal.length() > 0);
        return checkout;
    }

    /** MaterialRippleLayout hands its click listener and a tap's click on to its child. */
    private static void tapCourierArea(ActivityCheckout checkout, int row) {
        ((ViewGroup) row(checkout, R.id.recyclerView, row).findViewById(R.id.kurirPilihan)).getChildAt(0).performClick();
    }

    /** Taps a transaction's courier area, then an option; the checkout that opens replaces the old one. */
    private static ActivityController<ActivityCheckout> chooseCourier(ActivityController<ActivityCheckout> old, int row, int option) {
        tapCourierArea(old.get(), row);
        ActivityKurir kurir = (ActivityKurir) follow();
        // The tap must start the courier screen and nothing else.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> kurir.items.size() == 6);
        row(kurir, R.id.recyclerView, option).performClick();
        waitFor(kurir::isFinishing);
        // Peeking leaves the intent in place, so checkout() below still builds the new screen from
        // it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The old checkout is destroyed here, as the clear-top flag asks, so that only the new one
        // is live.
        old.destroy();
        return checkout();
    }

    private static ActivityController<ActivityCheckout> openSeededCheckout() {
        logInBudi();
        // A start from the application context needs FLAG_ACTIVITY_NEW_TASK.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), ActivityCheckout.class)
                .putExtra("nopembelian", "PB20261201001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return checkout();
    }

    @Test
    public void choosingACourierShowsItInTheRowAndTheGrandTotal() {
        ActivityController<ActivityCheckout> checkout = openSeededCheckout();
        tapCourierArea(checkout.get(), 0);
        ActivityKurir kurir = (ActivityKurir) follow();
        waitFor(() -> kurir.items.size() == 6);
        // 5000 gram from Jakarta to Bandung: five kilograms at each service's rate between cities
        assertEquals("JNE REG\nRp. 90.000\n", texts(row(kurir, R.id.recyclerView, 0)));
        // So JNE REG's rate is 18.000 a kilogram and TIKI REG's is 17.000.
        assertEquals("TIKI REG\nRp. 85.000\n", texts(row(kurir, R.id.recyclerView, 2)));
        kurir.onBackPressed();
        assertTrue(kurir.isFinishing());

        checkout = chooseCourier(checkout, 0, 0);
        assertEquals("Sari Buah\nApel Malang x5\nRp. 150.000\n5000 gram\nKurir: \nJNE REG\n90000\n",
                texts(row(checkout.get(), R.id.recyclerView, 0)));
        ImageView logo = row(checkout.get(), R.id.recyclerView, 0).findViewById(R.id.logoKurir);
        assertEquals(R.drawable.kurir_jne, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // 290000 = 150000 for this row's goods + 90000 for JNE REG + 50000 for the other row,
        // which has no courier yet.
        assertEquals("290000", checkout.get().tvGrandTotal.getText().toString());
    }

    @Test
    public void backOpensTheCartAndLeavesNoCheckoutToAnswerTheNextCourierTap() {
        openSeededCheckout().get().onBackPressed();
        assertTrue(follow() instanceof ActivityKeranjang);
        // Back finished the first checkout, so ShopTestCase destroys it before building the next
        // screen, and it cannot answer this courier tap.
        chooseCourier(openSeededCheckout(), 0, 0);
    }

    @Test
    public void payingIsRefusedWhileACourierIsMissing() {
        ActivityController<ActivityCheckout> checkout = openSeededCheckout();
        // Only the second row gets a courier, option 5 for its 100 grams, so payment must be
        // refused.
        checkout = chooseCourier(checkout, 1, 5);
        ActivityCheckout screen = checkout.get();
        screen.btnLanjutPembayaran.performClick();
        waitFor(() -> "Silakan pilih kurir transaksi".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        checkout = chooseCourier(checkout, 0, 1);
        assertEquals("Rp. 50.000\n100 gram\nKurir: \nPOS Kilat Khusus\n15000\n",
                texts(row(checkout.get(), R.id.recyclerView, 1)).substring("Andi Elektronik\nKabel USB x1\n".length()));
        checkout.get().btnLanjutPembayaran.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Transaksi berhasil diproses"));
        ActivityPembelian pembelian = (ActivityPembelian) follow();
        waitFor(() -> pembelian.items.size() == 2);
        assertEquals("Menunggu Pembayaran", pembelian.items.get(0).status);
        // 365000 = 200000 for both rows' goods + 15000 for POS Kilat Khusus + 150000 for option 1
        // on the 5000-gram row.
        assertEquals("365000", pembelian.items.get(0).grandtotal);
    }
}
