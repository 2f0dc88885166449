/*
 * Shows one transaction: its number from the intent, and two lists filled from the shop server by
 * BaseActivity.loadList, the transaction's items and its shipment tracking. Both requests go out
 * one after the other in onCreate with the same idtransaksi extra. Each reply fills only its own
 * list, adapter and empty view, so the two may finish in either order.
 */
package com.norvarex;

import android.os.Bundle;
import android.widget.TextView;

import com.norvarex.adapter.AdapterPesanan;
import com.norvarex.adapter.AdapterTracking;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Pesanan;
import com.norvarex.list.Tracking;

import java.util.ArrayList;
import java.util.List;

/** One transaction: its items and its shipment tracking. */
public class ActivityDetailPesanan extends BaseActivity {

    /**
     * The adapter gets this same list, and loadList clears and refills it in place, so it must not
     * be replaced once the adapter has it.
     */
    public List<Pesanan> items;
    public List<Tracking> tracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pesanan);
        String idtransaksi = getIntent().getStringExtra("idtransaksi");
        ((TextView) findViewById(R.id.tvNoTransaksi)).setText(getIntent().getStringExtra("notransaksi"));

        items = new ArrayList<Pesanan>();
        AdapterPesanan adapterPesanan = new AdapterPesanan(this, items);
        showList(R.id.rvPesanan, adapterPesanan);
        tracking = new ArrayList<Tracking>();
        AdapterTracking adapterTracking = new AdapterTracking(this, tracking);
        showList(R.id.rvTracking, adapterTracking);
        initBackButton();

        // Each item row needs all six keys read here; a missing key throws inside loadList's
        // parse, which stops reading at that row.
        loadList("getItemTransaksi", params("idtransaksi", idtransaksi), items, adapterPesanan, findViewById(R.id.nodataPesanan),
                job -> new Pesanan(job.getString("iditem"), job.getString("nmproduk"), job.getString("harga"),
                        job.getString("foto"), job.getString("qty"), job.getString("unit")));
        loadList("getTracking", params("idtransaksi", idtransaksi), tracking, adapterTracking, findViewById(R.id.nodataTracking),
                job -> new Tracking(job.getString("manifest_description"), job.getString("city_name"), job.getString("manifest_date")));
    }
}
