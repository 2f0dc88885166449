/*
 * Lists purchases, one row per Pembelian, showing its number, creation date, grand total and
 * status exactly as the strings are given. Tapping a row sends a "pilihpembelian" local broadcast
 * with idpembelian and nopembelian, so the registered receiver can tell which purchase was tapped.
 * The caller's list is read directly on every count and bind.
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
import com.norvarex.list.Pembelian;

import java.util.ArrayList;
import java.util.List;

public class AdapterPembelian extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private static Bitmap myBitmap;
    /**
     * Replaced by the constructor's list once the adapter is built.
     */
    public List<Pembelian> items = new ArrayList<>();
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNoPembelian, tvDateCreated, tvGrandTotal, tvStatus;
        public LinearLayout lyt_parent;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            tvNoPembelian = itemView.findViewById(R.id.tvNoPembelian);
            tvDateCreated = itemView.findViewById(R.id.tvDateCreated);
            tvGrandTotal = itemView.findViewById(R.id.tvGrandTotal);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Pembelian obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Shares the caller's list instead of copying it, so any change to that list must be followed
     * by a notify call.
     */
    public AdapterPembelian(Context context, List<Pembelian> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pembelian, parent, false);
        return new AdapterPembelian.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder view = (OriginalViewHolder) holder;

        final Pembelian p = items.get(position);
        view.tvNoPembelian.setText(p.nopembelian);
        view.tvDateCreated.setText(p.datecreated);
        // grandtotal is displayed unformatted, unlike the rupiah formatting used on checkout rows.
        view.tvGrandTotal.setText(p.grandtotal);
        view.tvStatus.setText(p.status);
        // The listener is rebound on every bind, so recycled rows report the purchase they
        // currently display.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("pilihpembelian");
                // The receiver reads the idpembelian and nopembelian extras, taken from p at tap
                // time.
                intent.putExtra("idpembelian",p.idpembelian);
                intent.putExtra("nopembelian",p.nopembelian);
                // Delivered only within the app's process, to receivers registered for
                // "pilihpembelian".
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
