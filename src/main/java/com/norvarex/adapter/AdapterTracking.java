/*
 * Shows shipment tracking steps as a read-only list, one row per Tracking entry, in the order the
 * list holds them. RecyclerView inflates list_tracking rows through onCreateViewHolder, copies
 * each entry's description, city name and date into the row in onBindViewHolder, and gets the row
 * count from getItemCount. Rows have no click handling.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.norvarex.R;
import com.norvarex.list.Kurir;
import com.norvarex.list.Tracking;

import java.util.ArrayList;
import java.util.List;

public class AdapterTracking extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Tracking> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    private static Bitmap myBitmap;
    public String lastChoosen;

    public interface OnItemClickListener {
        void onItemClick(View view, Kurir obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The given list is kept by reference, so changes to it surface after the adapter is notified.
     */
    public AdapterTracking(Context context, List<Tracking> items) {
        this.items = items;
        ctx = context;
    }


    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTracking;
        public TextView tvNmKota;
        public  TextView tvWaktu;

        /**
         * The three text views are located once per inflated row and reused on every bind.
         */
        public OriginalViewHolder(View v) {
            super(v);

            tvTracking = v.findViewById(R.id.tvTracking);
            tvNmKota = v.findViewById(R.id.tvNmKota);
            tvWaktu = v.findViewById(R.id.tvWaktu);

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tracking, parent, false);
        return new AdapterTracking.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        AdapterTracking.OriginalViewHolder view = (AdapterTracking.OriginalViewHolder) holder;
        final Tracking p = items.get(position);
        // Each step's description, city and date are set as given, with no formatting or
        // reordering.
        view.tvTracking.setText(p.manifest_description);
        view.tvNmKota.setText(p.city_name);
        view.tvWaktu.setText(p.manifest_date);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
