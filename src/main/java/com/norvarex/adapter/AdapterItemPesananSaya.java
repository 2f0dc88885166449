/*
 * Shows the items of one order as rows: product name, quantity, price and unit as plain text, plus
 * a thumbnail that Glide loads from each Pesanan's foto. The caller's list is read directly on
 * every count and bind, so the rows reflect whatever that list holds when RecyclerView binds them.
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

public class AdapterItemPesananSaya extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private static Bitmap myBitmap;
    /**
     * Replaced by the constructor's list once the adapter is built.
     */
    public List<Pesanan> items = new ArrayList<>();
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvNmProduk, tvQty, tvHarga, tvUnit;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvNmProduk = itemView.findViewById(R.id.tvNmProduk);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvHarga = itemView.findViewById(R.id.tvHarga);
            tvUnit = itemView.findViewById(R.id.tvUnit);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Pesanan obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller must call a notify
     * method after changing it.
     */
    public AdapterItemPesananSaya(Context context, List<Pesanan> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pesanan, parent, false);
        return new AdapterItemPesananSaya.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder view = (OriginalViewHolder) holder;

        Pesanan p = items.get(position);
        // The fields are shown exactly as stored, with no number or currency formatting.
        view.tvNmProduk.setText(p.nmproduk);
        view.tvQty.setText(p.qty);
        view.tvHarga.setText(p.harga);
        view.tvUnit.setText(p.unit);
        // The banner drawable stays visible until the image arrives. Loading into the holder's
        // ImageView replaces any earlier Glide request on that view, so a recycled row doesn't end
        // up showing the previous item's photo.
        Glide.with(ctx)
                .load(p.foto)
                .placeholder(R.drawable.banner)
                .into(view.ivThumb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
