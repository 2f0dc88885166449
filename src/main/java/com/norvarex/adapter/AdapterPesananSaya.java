/*
 * Lists Transaksi records as order rows showing transaction number, item, subtotal and status, and
 * turns a tap on a row into an in-app broadcast. RecyclerView inflates list_pesanan_saya rows
 * through onCreateViewHolder, fills them from the list in onBindViewHolder, and uses getItemCount
 * as the position count. On each bind, a click listener is attached to the row's outer layout. A
 * tap sends action "pilihpesanan" with that record's idtransaksi and notransaksi through
 * LocalBroadcastManager, so a receiver registered for that action in the same app learns which
 * order was chosen.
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

public class AdapterPesananSaya extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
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
     * The list is held by reference. The context saved here is also the one the click handlers use
     * to reach LocalBroadcastManager.
     */
    public AdapterPesananSaya(Context context, List<Transaksi> items) {
        this.items = items;
        this.ctx=context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvNoTransaksi;
        public TextView tvNmItem;
        public TextView tvHarga;
        public TextView tvStatus;

        public OriginalViewHolder(View v) {
            super(v);
            // lyt_parent is the whole-row tap target. If the layout lacks any of these ids, the
            // field stays null and binding fails with a NullPointerException.
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvNoTransaksi = v.findViewById(R.id.tvNoTransaksi);
            tvNmItem = v.findViewById(R.id.tvNmItem);
            tvHarga = v.findViewById(R.id.tvHarga);
            tvStatus = v.findViewById(R.id.tvStatus);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pesanan_saya, parent, false);
        return new AdapterPesananSaya.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        AdapterPesananSaya.OriginalViewHolder view = (AdapterPesananSaya.OriginalViewHolder) holder;
        final Transaksi p = items.get(position);
        view.tvNoTransaksi.setText(p.notransaksi);
        view.tvNmItem.setText(p.produk);
        view.tvHarga.setText(p.subtotalharga);
        view.tvStatus.setText(p.status);

        // Setting the listener on every bind replaces the listener from the row's previous item. A
        // recycled row therefore always reports the record it now shows, captured through the
        // final variable p.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tell the hosting screen which order was picked
                Intent intent = new Intent("pilihpesanan");
                // These extra keys must match the keys any receiver of "pilihpesanan" reads.
                intent.putExtra("idtransaksi",p.idtransaksi);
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
