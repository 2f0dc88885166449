/*
 * Shows the stored shop name and two lists for the user's shop: its products from getProdukSaya
 * and its received orders from getPesananSaya, both keyed by the user's id. The rows are read by
 * BaseActivity's shared readProduk and readTransaksi, so they need the same keys as the catalogue
 * and the transaction lists.
 */
package com.norvarex;

import android.os.Bundle;
import android.widget.TextView;

import com.norvarex.adapter.AdapterPesananSaya;
import com.norvarex.adapter.AdapterProdukSaya;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Produk;
import com.norvarex.list.Transaksi;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shop: its products and the orders it received. Taps reach MainActivity's receivers
 * of "pilihproduk" and "pilihpesanan".
 */
public class ActivityTokoSaya extends BaseActivity {

    User mUserData;
    public List<Produk> produk;
    public List<Transaksi> pesanan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toko_saya);
        mUserData = new User(this);
        ((TextView) findViewById(R.id.tvNmToko)).setText(mUserData.getToko());

        produk = new ArrayList<Produk>();
        AdapterProdukSaya adapterProduk = new AdapterProdukSaya(this, produk);
        showList(R.id.rvProduk, adapterProduk);
        pesanan = new ArrayList<Transaksi>();
        AdapterPesananSaya adapterPesanan = new AdapterPesananSaya(this, pesanan);
        showList(R.id.rvPesanan, adapterPesanan);
        initBackButton();

        loadList("getProdukSaya", params("iduser", mUserData.getIdUser()), produk, adapterProduk,
                findViewById(R.id.nodataProduk), BaseActivity::readProduk);
        // Sent right after the product request. The two replies may arrive in either order, since
        // each fills its own list and empty view.
        loadList("getPesananSaya", params("iduser", mUserData.getIdUser()), pesanan, adapterPesanan,
                findViewById(R.id.nodataPesanan), BaseActivity::readTransaksi);
    }
}
