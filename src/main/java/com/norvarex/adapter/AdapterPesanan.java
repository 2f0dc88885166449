/*
 * Displays a list of Pesanan entries in a RecyclerView, one row per entry, showing product name,
 * quantity, price, unit and a thumbnail photo. RecyclerView calls onCreateViewHolder to inflate a
 * list_pesanan row and cache its child views, calls onBindViewHolder to copy the entry at a
 * position into those views, and takes the number of positions from getItemCount. The rows only
 * display data and have no tap handling.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvarex.R;
import com.norvarex.list.Pesanan;

import java.util.ArrayList;
import java.util.List;

public class AdapterPesanan extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<Pesanan> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;
    private static Bitmap myBitmap;
    public interface OnItemClickListener {
        void onItemClick(View view, Pesanan obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so later edits to that list show up
     * once the adapter is notified. The field's initial empty list is replaced here.
     */
    public AdapterPesanan(Context context, List<Pesanan> items) {
        this.items = items;
        this.ctx=context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvNmProduk;
        public TextView tvQty;
        public TextView tvHarga;
        public TextView tvUnit;



        /**
         * Each child view is looked up once per inflated row, so binding a recycled row needs no
         * further findViewById calls.
         */
        public OriginalViewHolder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.ivThumb);
            tvNmProduk = v.findViewById(R.id.tvNmProduk);
            tvQty = v.findViewById(R.id.tvQty);
            tvHarga = v.findViewById(R.id.tvHarga);
            tvUnit = v.findViewById(R.id.tvUnit);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false sizes the row against the RecyclerView but leaves
        // adding the row to RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pesanan, parent, false);
        return new AdapterPesanan.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder returns only this holder type, whatever
        // viewType it receives.
        AdapterPesanan.OriginalViewHolder view = (AdapterPesanan.OriginalViewHolder) holder;
        final Pesanan p = items.get(position);
        view.tvNmProduk.setText(p.nmproduk);
        view.tvQty.setText(p.qty);
        view.tvHarga.setText(p.harga);
        view.tvUnit.setText(p.unit);
        // Glide shows the banner drawable until the photo arrives. Loading into a recycled
        // ImageView replaces any request still pending for that view's previous item.
        Glide.with(ctx).load(p.foto).placeholder(R.drawable.banner).into(view.ivThumb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
