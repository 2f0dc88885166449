/*
 * Lists Produk records as rows for a product-owner view showing name, stock with unit, price, unit
 * and a thumbnail, and broadcasts the tapped product inside the app. RecyclerView inflates
 * list_produk_saya rows through onCreateViewHolder, fills each from the list in onBindViewHolder,
 * and takes the item count from getItemCount. A tap on a row's outer layout sends action
 * "pilihproduk" with the product's idproduk through LocalBroadcastManager. AdapterProduk sends the
 * same action and key, so a receiver registered for "pilihproduk" handles taps from either list
 * the same way.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvarex.R;
import com.norvarex.list.Produk;

import java.util.ArrayList;
import java.util.List;

public class AdapterProdukSaya extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<Produk> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;
    private static Bitmap myBitmap;
    public interface OnItemClickListener {
        void onItemClick(View view, Produk obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The list is held by reference, and the context is used both for Glide and for
     * LocalBroadcastManager.
     */
    public AdapterProdukSaya(Context context, List<Produk> items) {
        this.items = items;
        this.ctx=context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivThumb;
        public TextView tvNmProduk;
        public TextView tvStok;
        public TextView tvHarga;
        public TextView tvUnit;


        public OriginalViewHolder(View v) {
            super(v);
            // Looking the views up once here keeps rebinding a recycled row cheap.
            lyt_parent = v.findViewById(R.id.lyt_parent);
            ivThumb = v.findViewById(R.id.ivThumb);
            tvNmProduk = v.findViewById(R.id.tvNmProduk);
            tvStok = v.findViewById(R.id.tvStok);
            tvHarga = v.findViewById(R.id.tvHarga);
            tvUnit = v.findViewById(R.id.tvUnit);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_produk_saya, parent, false);
        return new AdapterProdukSaya.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        AdapterProdukSaya.OriginalViewHolder view = (AdapterProdukSaya.OriginalViewHolder) holder;
        final Produk p = items.get(position);
        view.tvNmProduk.setText(p.nmproduk);
        // Stock and unit are joined with a space, so stok "12" with unit "kg" shows "12 kg". The
        // unit is also set on its own view on the next-but-one line.
        view.tvStok.setText(p.stok+ " "+p.unit);
        view.tvHarga.setText(p.harga);
        view.tvUnit.setText(p.unit);
        // A placeholder banner shows until the photo loads, and a new load on a reused ImageView
        // supersedes the earlier one.
        Glide.with(ctx).load(p.foto).placeholder(R.drawable.banner).into(view.ivThumb);
        // Reassigning the listener on each bind keeps a recycled row from broadcasting the
        // previous product's id.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tell the hosting screen which product was picked
                Intent intent = new Intent("pilihproduk");
                // The key must match what receivers of "pilihproduk" read.
                intent.putExtra("idproduk",p.idproduk);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
