/*
 * Lists the user's purchases from getPembelian. When a row sends a local "pilihpembelian"
 * broadcast with its nopembelian, it opens that purchase's transactions. The receiver is
 * registered in onCreate and removed in onDestroy, so taps are handled only while this screen
 * lives.
 */
package com.norvarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvarex.adapter.AdapterPembelian;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Pembelian;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.List;

/** The user's purchases; a tap opens that purchase's transactions. */
public class ActivityPembelian extends BaseActivity {

    User mUserData;
    public List<Pembelian> items;
    private AdapterPembelian mAdapter;
    public TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pembelian);
        mUserData = new User(this);

        items = new ArrayList<Pembelian>();
        mAdapter = new AdapterPembelian(this, items);
        showList(R.id.recyclerView, mAdapter);
        nodata = findViewById(R.id.nodata);

        LocalBroadcastManager.getInstance(this).registerReceiver(pilihPembelian, new IntentFilter("pilihpembelian"));
        initBackButton();

        // Rows are element 1 onward of the reply. All ten keys must be present, or reading stops
        // at the first row that lacks one.
        loadList("getPembelian", params("iduser", mUserData.getIdUser()), items, mAdapter, nodata,
                job -> new Pembelian(job.getString("idpembelian"), job.getString("nopembelian"), job.getString("datecreated"),
                        job.getString("buktitransfer"), job.getString("tgldibayar"), job.getString("subtotal"),
                        job.getString("subongkir"), job.getString("grandtotal"), job.getString("status"),
                        job.getString("status_pembelian")));
    }

    /**
     * Created with the activity, so it already exists when onCreate registers it.
     */
    public BroadcastReceiver pilihPembelian = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent goToTransaksi = new Intent(getApplicationContext(), ActivityTransaksi.class);
            goToTransaksi.putExtra("nopembelian", intent.getStringExtra("nopembelian"));
            // This screen isn't finished, so back from the transactions returns to the list.
            startActivity(goToTransaksi);
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pilihPembelian);
        super.onDestroy();
    }
}
