/*
 * Lists courier services for one transaction and stores the one the user picks. The origin city
 * and weight come from the caller's extras, and the user's id goes with them. Each row carries a
 * numeric tarif beside its display text. A pick arrives as a local "pilihkurir" broadcast and is
 * posted as pilihKurir with this screen's idtransaksi; on success the checkout of nopembelian is
 * brought back and this screen closes.
 */
package com.norvarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvarex.adapter.AdapterKurir;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Kurir;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Courier options for one transaction, from the shop's city and the weight to the user's city.
 * The chosen one is stored on the transaction, then the checkout of the same purchase opens again.
 */
public class ActivityKurir extends BaseActivity {

    User mUserData;
    public String nopembelian, idtransaksi;
    public List<Kurir> items;
    private AdapterKurir mAdapter;
    public TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurir);
        mUserData = new User(this);
        nopembelian = getIntent().getStringExtra("nopembelian");
        idtransaksi = getIntent().getStringExtra("idtransaksi");

        items = new ArrayList<Kurir>();
        mAdapter = new AdapterKurir(this, items);
        showList(R.id.recyclerView, mAdapter);
        nodata = findViewById(R.id.nodata);

        LocalBroadcastManager.getInstance(this).registerReceiver(pilihKurir, new IntentFilter("pilihkurir"));
        initBackButton();

        // getInt needs tarif to be a number or a numeric string; otherwise the JSONException stops
        // loadList's parse at that row.
        loadList("getKurir", params("idkota", getIntent().getStringExtra("idkota"), "berat", getIntent().getStringExtra("berat"),
                "iduser", mUserData.getIdUser()), items, mAdapter, nodata,
                job -> new Kurir(job.getString("codekurir"), job.getString("nmkurir"), job.getString("nmservice"),
                        job.getString("txttarif"), job.getInt("tarif")));
    }

    public BroadcastReceiver pilihKurir = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing tariff extra becomes 0. The int is sent as its decimal string, so 15000
            // goes out as "15000".
            postAction("pilihKurir", params("idtransaksi", idtransaksi, "kurir", intent.getStringExtra("choosenCodeKurir"),
                    "kurirservice", intent.getStringExtra("choosenKurir"),
                    "ongkir", String.valueOf(intent.getIntExtra("choosenTarifKurir", 0))), "Kurir gagal dipilih", jsonArray -> {
                // The old checkout screen is closed and opened again with the new courier.
                Intent goToCheckout = new Intent(getApplicationContext(), ActivityCheckout.class);
                goToCheckout.putExtra("nopembelian", nopembelian);
                // CLEAR_TOP removes every screen above an existing checkout in the task, this one
                // included, instead of stacking a second checkout on top.
                goToCheckout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToCheckout);
                finish();
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, so the receiver doesn't outlive the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pilihKurir);
        super.onDestroy();
    }
}
