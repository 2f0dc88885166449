/*
 * Lists Produk records as product rows with name, shop, price, unit and a thumbnail, and reports a
 * tapped product through an in-app broadcast. RecyclerView inflates list_produk rows via
 * onCreateViewHolder, binds the record at each position in onBindViewHolder, and sizes the list
 * with getItemCount. Binding also loads the photo with Glide and attaches a click listener to the
 * row's outer layout. That listener sends action "pilihproduk" carrying only the product's
 * idproduk, which a receiver registered for that action in the same app can pick up.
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

public class AdapterProduk extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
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
     * The adapter keeps the passed list itself, so edits the caller makes to it appear after a
     * notify call. The context is shared by Glide loads and the broadcasts.
     */
    public AdapterProduk(Context context, List<Produk> items) {
        this.items = items;
        this.ctx=context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivThumb;
        public TextView tvNmProduk;
        public TextView tvNmToko;
        public TextView tvHarga;
        public TextView tvUnit;

        public OriginalViewHolder(View v) {
            super(v);
            // Each view is found once when the row is created and reused on every later bind of
            // that row.
            lyt_parent = v.findViewById(R.id.lyt_parent);
            ivThumb = v.findViewById(R.id.ivThumb);
            tvNmProduk = v.findViewById(R.id.tvNmProduk);
            tvNmToko = v.findViewById(R.id.tvNmToko);
            tvHarga = v.findViewById(R.id.tvHarga);
            tvUnit = v.findViewById(R.id.tvUnit);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_produk, parent, false);
        return new AdapterProduk.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only builds this holder type.
        AdapterProduk.OriginalViewHolder view = (AdapterProduk.OriginalViewHolder) holder;
        final Produk p = items.get(position);
        view.tvNmProduk.setText(p.nmproduk);
        view.tvNmToko.setText(p.toko);
        view.tvHarga.setText(p.harga);
        view.tvUnit.setText(p.unit);
        // The banner drawable stays visible until the photo finishes loading. Glide cancels a
        // request still pending on a recycled ImageView when a new one is started for it.
        Glide.with(ctx).load(p.foto).placeholder(R.drawable.banner).into(view.ivThumb);
        // The listener is replaced on each bind, so a reused row sends the id of the product it
        // currently shows rather than its earlier one.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tell the hosting screen which product was picked
                Intent intent = new Intent("pilihproduk");
                // idproduk is the only extra, so a receiver has to look up any other product
                // details itself.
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
