/*
 * Lists Transaksi records as purchase rows showing shop name, item, subtotal and status, and
 * broadcasts the tapped record inside the app. RecyclerView inflates list_transaksi rows via
 * onCreateViewHolder, binds each record in onBindViewHolder, and sizes the list with getItemCount.
 * A tap on the row's outer layout sends action "pilihpesanan" with idtransaksi and notransaksi
 * through LocalBroadcastManager. AdapterPesananSaya sends the same action and keys, so one
 * receiver for "pilihpesanan" handles taps from either list identically.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarex.R;
import com.norvarex.list.Transaksi;

import java.util.ArrayList;
import java.util.List;

public class AdapterTransaksi extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Transaksi> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;
    private static Bitmap myBitmap;
    public interface OnItemClickListener {
        void onItemClick(View view, Transaksi obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The list is kept by reference. The context serves LocalBroadcastManager in the click
     * handlers.
     */
    public AdapterTransaksi(Context context, List<Transaksi> items) {
        this.items = items;
        this.ctx=context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvNmToko;
        public TextView tvNmItem;
        public TextView tvHarga;
        public TextView tvStatus;

        public OriginalViewHolder(View v) {
            super(v);
            // If any of these ids is missing from list_transaksi, the field is null and the
            // matching setText in onBindViewHolder throws.
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvNmToko = v.findViewById(R.id.tvNmToko);
            tvNmItem = v.findViewById(R.id.tvNmItem);
            tvHarga = v.findViewById(R.id.tvHarga);
            tvStatus = v.findViewById(R.id.tvStatus);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_transaksi, parent, false);
        return new AdapterTransaksi.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        AdapterTransaksi.OriginalViewHolder view = (AdapterTransaksi.OriginalViewHolder) holder;
        final Transaksi p = items.get(position);
        view.tvNmToko.setText(p.toko);
        view.tvNmItem.setText(p.produk);
        view.tvHarga.setText(p.subtotalharga);
        view.tvStatus.setText(p.status);

        // The listener is replaced on each bind, so a recycled row reports the transaction it now
        // displays.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tell the hosting screen which order was picked
                Intent intent = new Intent("pilihpesanan");
                intent.putExtra("idtransaksi",p.idtransaksi);
                // notransaksi is sent even though this row shows the shop name rather than the
                // transaction number, so receivers get both values as they do from
                // AdapterPesananSaya.
                intent.putExtra("notransaksi",p.notransaksi);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
