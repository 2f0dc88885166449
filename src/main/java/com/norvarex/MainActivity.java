/*
 * Starts by checking the stored login flag. Without one, it hands over to the login screen and
 * stops. With one, it shows every product from getProduk and wires three buttons to the cart,
 * purchases and shop screens. It also registers the local receivers that turn "pilihproduk" and
 * "pilihpesanan" broadcasts into product and transaction detail screens. It opens those screens
 * without finishing, so it stays below them with its receivers registered until its onDestroy.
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

import com.norvarex.adapter.AdapterProduk;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Produk;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: without a stored login it opens the login screen; else it shows the catalogue.
 * It holds the one receiver of "pilihproduk" and of "pilihpesanan" that every product and order
 * list sends to.
 */
public class MainActivity extends BaseActivity {

    User mUserData;
    public List<Produk> items;
    private AdapterProduk mAdapter;
    public TextView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserData = new User(this);
        // Only null counts as logged out; any stored value, such as the "1" the login screen sets,
        // counts as logged in.
        if (mUserData.getIsLoggedIn() == null) {
            startActivity(new Intent(getApplicationContext(), ActivityLogin.class));
            finish();
            // finish alone doesn't end onCreate. The return keeps the layout, lists, buttons and
            // receivers from being set up on a screen that is closing.
            return;
        }
        setContentView(R.layout.activity_main);

        items = new ArrayList<Produk>();
        mAdapter = new AdapterProduk(this, items);
        showList(R.id.recyclerView, mAdapter);
        nodata = findViewById(R.id.nodata);

        open(R.id.btnKeranjang, ActivityKeranjang.class);
        open(R.id.btnPembelian, ActivityPembelian.class);
        open(R.id.btnTokoSaya, ActivityTokoSaya.class);

        LocalBroadcastManager.getInstance(this).registerReceiver(pilihProduk, new IntentFilter("pilihproduk"));
        LocalBroadcastManager.getInstance(this).registerReceiver(pilihPesanan, new IntentFilter("pilihpesanan"));

        // params() with no arguments gives an empty map, so getProduk is posted with no form
        // fields.
        loadList("getProduk", params(), items, mAdapter, nodata, BaseActivity::readProduk);
    }

    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen class is captured from open's final parameter, so each button opens
                // its own screen.
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    public BroadcastReceiver pilihProduk = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent goToProduk = new Intent(getApplicationContext(), ActivityDetailProduk.class);
            // Only the product id is passed on; the detail screen fetches the rest itself.
            goToProduk.putExtra("idproduk", intent.getStringExtra("idproduk"));
            startActivity(goToProduk);
        }
    };

    public BroadcastReceiver pilihPesanan = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intent goToPesanan = new Intent(getApplicationContext(), ActivityDetailPesanan.class);
            goToPesanan.putExtra("idtransaksi", intent.getStringExtra("idtransaksi"));
            goToPesanan.putExtra("notransaksi", intent.getStringExtra("notransaksi"));
            startActivity(goToPesanan);
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pilihProduk);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pilihPesanan);
        super.onDestroy();
    }
}
