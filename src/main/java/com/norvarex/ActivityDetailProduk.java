/*
 * Shows one product fetched by the idproduk extra and lets the user add it to the cart. onCreate
 * binds the views and the button first, then posts getProdukById; the reply fills the text views,
 * and Glide loads the photo. The add button posts the stored user's id with the same idproduk.
 */
package com.norvarex;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Produk;
import com.norvarex.list.User;


/** One product by id, with a button that puts one more of it in the user's cart. */
public class ActivityDetailProduk extends BaseActivity {

    User mUserData;
    public String idproduk;
    public TextView tvNmProduk, tvNmToko, tvHarga, tvUnit, tvStok, tvDeskripsi;
    private ImageView ivThumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_produk);
        // Gives the stored user's id for the cart request.
        mUserData = new User(this);
        idproduk = getIntent().getStringExtra("idproduk");

        ivThumb = findViewById(R.id.ivThumb);
        tvNmProduk = findViewById(R.id.tvNmProduk);
        tvNmToko = findViewById(R.id.tvNmToko);
        tvHarga = findViewById(R.id.tvHarga);
        tvUnit = findViewById(R.id.tvUnit);
        tvStok = findViewById(R.id.tvStok);
        tvDeskripsi = findViewById(R.id.tvDeskripsi);
        findViewById(R.id.btnTambahKeranjang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addKeranjang();
            }
        });
        initBackButton();

        // Element 0 of the reply holds the status, so the product is element 1. A non-success
        // status shows the message. A missing element or key throws inside the listener,
        // postAction catches it, and the views keep what the layout set.
        postAction("getProdukById", params("idproduk", idproduk), "Produk tidak ditemukan", jsonArray -> {
            Produk p = readProduk(jsonArray.getJSONObject(1));
            tvNmProduk.setText(p.nmproduk);
            tvNmToko.setText(p.toko);
            tvHarga.setText(p.harga);
            tvUnit.setText(p.unit);
            tvStok.setText(p.stok);
            tvDeskripsi.setText(p.deskripsi);
            // The banner drawable stands in while the photo loads.
            Glide.with(ActivityDetailProduk.this).load(p.foto).placeholder(R.drawable.banner).into(ivThumb);
        });
    }

    private void addKeranjang() {
        postAction("addKeranjang", params("iduser", mUserData.getIdUser(), "idproduk", idproduk),
                "Produk gagal ditambahkan ke keranjang", jsonArray ->
                Toast.makeText(getApplicationContext(), "Produk ditambahkan ke keranjang", Toast.LENGTH_SHORT).show());
    }
}
