/*
 * Shows the user's cart and keeps it in step with the server. Rows report quantity changes as
 * local "updateqty" broadcasts carrying idkeranjang and qty. The receiver posts updateQty and, on
 * success, reloads the whole cart rather than editing the one row. Checkout posts the user's id,
 * reads the new purchase number from the reply and replaces this screen with the checkout.
 */
package com.norvarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvarex.adapter.AdapterKeranjang;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Keranjang;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cart. Quantity changes from the rows are sent to the server; checkout turns the cart
 * into a purchase and opens its checkout screen.
 */
public class ActivityKeranjang extends BaseActivity {

    User mUserData;
    public List<Keranjang> items;
    private AdapterKeranjang mAdapter;
    public TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang);
        mUserData = new User(this);

        items = new ArrayList<Keranjang>();
        mAdapter = new AdapterKeranjang(this, items);
        showList(R.id.recyclerView, mAdapter);
        nodata = findViewById(R.id.nodata);

        // Registered before the first load and removed in onDestroy, so quantity broadcasts reach
        // this screen only while it exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateQty, new IntentFilter("updateqty"));

        findViewById(R.id.btnCheckout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        initBackButton();

        loadKeranjang();
    }

    /** Loads the cart from the server, so every row shows the quantity that the server holds. */
    private void loadKeranjang() {
        loadList("getKeranjang", params("iduser", mUserData.getIdUser()), items, mAdapter, nodata,
                job -> new Keranjang(job.getString("idkeranjang"), job.getString("nmproduk"), job.getString("toko"),
                        job.getString("harga"), job.getString("qty"), job.getString("foto"), job.getString("stok")));
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    public BroadcastReceiver updateQty = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            postAction("updateQty", params("idkeranjang", intent.getStringExtra("idkeranjang"),
                    "qty", intent.getStringExtra("qty")), "Kuantitas gagal diubah", jsonArray -> loadKeranjang());
            // This runs right after the request is queued, before any reply, so it looks at the
            // list as it stood before the change. The reload's loadList sets the empty view again
            // afterwards.
            if (items.isEmpty()) {
                nodata.setVisibility(View.VISIBLE);
            }
        }
    };

    private void checkout() {
        postAction("checkout", params("iduser", mUserData.getIdUser()), "Keranjang masih kosong", jsonArray -> {
            Intent goToCheckout = new Intent(getApplicationContext(), ActivityCheckout.class);
            // The purchase number is in element 1, after the status in element 0. finish drops the
            // cart, so back from the checkout doesn't return to it.
            goToCheckout.putExtra("nopembelian", jsonArray.getJSONObject(1).getString("nopembelian"));
            startActivity(goToCheckout);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateQty);
        super.onDestroy();
    }
}
