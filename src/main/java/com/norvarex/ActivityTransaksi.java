/*
 * Shows the purchase number from the intent and fills one list from getTransaksi for that number,
 * reading each row with BaseActivity.readTransaksi.
 */
package com.norvarex;

import android.os.Bundle;
import android.widget.TextView;

import com.norvarex.adapter.AdapterTransaksi;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Transaksi;

import java.util.ArrayList;
import java.util.List;

/**
 * One purchase's transactions by shop. A tap sends "pilihpesanan", which MainActivity's receiver
 * turns into the transaction's detail.
 */
public class ActivityTransaksi extends BaseActivity {

    public List<Transaksi> items;
    private AdapterTransaksi mAdapter;
    public TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi);
        // Read once and used both as the heading and as the request parameter.
        String nopembelian = getIntent().getStringExtra("nopembelian");
        ((TextView) findViewById(R.id.tvNoPembelian)).setText(nopembelian);

        items = new ArrayList<Transaksi>();
        mAdapter = new AdapterTransaksi(this, items);
        showList(R.id.recyclerView, mAdapter);
        nodata = findViewById(R.id.nodata);
        initBackButton();

        // Every row must carry all sixteen keys that readTransaksi reads; a "Null" status shows
        // the empty view instead.
        loadList("getTransaksi", params("nopembelian", nopembelian), items, mAdapter, nodata, BaseActivity::readTransaksi);
    }
}
