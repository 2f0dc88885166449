/*
 * Lists courier service options; each Kurir row shows its name, tariff text and a logo chosen from
 * its codekurir. Tapping a row sends a "pilihkurir" local broadcast carrying the courier code,
 * name, tariff text and tarif value. The receiver registered for that action handles the choice.
 * The caller's list is read directly on every count and bind, so changes to it need a notify call
 * to appear.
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

import com.norvarex.R;
import com.norvarex.list.Kurir;

import java.util.ArrayList;
import java.util.List;

public class AdapterKurir extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private static Bitmap myBitmap;
    /**
     * Replaced by the constructor's list once the adapter is built.
     */
    public List<Kurir> items = new ArrayList<>();
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public TextView tvKurir, tvTarifKurir;
        public LinearLayout lyt_parent;
        public ImageView logoKurir;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            logoKurir = itemView.findViewById(R.id.logoKurir);
            tvKurir = itemView.findViewById(R.id.tvKurir);
            tvTarifKurir = itemView.findViewById(R.id.tvTarifKurir);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Kurir obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Holds the caller's list reference, not a copy.
     */
    public AdapterKurir(Context context, List<Kurir> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_kurir, parent, false);
        return new AdapterKurir.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder view = (OriginalViewHolder) holder;

        final Kurir p = items.get(position);
        view.tvKurir.setText(p.nmkurir);
        // txttarif is shown as given, with no formatting in this adapter.
        view.tvTarifKurir.setText(p.txttarif);

        // Matching is exact and case-sensitive. A code outside these five clears the image.
        if(p.codekurir.equals("JNE")) {
            view.logoKurir.setImageResource(R.drawable.kurir_jne);
        } else if(p.codekurir.equals("TIKI")) {
            view.logoKurir.setImageResource(R.drawable.kurir_tiki);
        } else if(p.codekurir.equals("J&T")) {
            view.logoKurir.setImageResource(R.drawable.kurir_jnt);
        } else if(p.codekurir.equals("SiCepat")) {
            view.logoKurir.setImageResource(R.drawable.kurir_sicepat);
        } else if(p.codekurir.equals("POS")) {
            view.logoKurir.setImageResource(R.drawable.kurir_pos);
        } else {
            view.logoKurir.setImageDrawable(null);
        }

        // The listener is set again on each bind, so a recycled row reports the Kurir it currently
        // displays through the captured final p.
        view.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("pilihkurir");
                // The four extra keys are what the receiver reads. The values are p's fields at
                // the moment of the tap.
                intent.putExtra("choosenCodeKurir",p.codekurir);
                intent.putExtra("choosenKurir",p.nmkurir);
                intent.putExtra("choosenTxtTarifKurir",p.txttarif);
                intent.putExtra("choosenTarifKurir",p.tarif);
                // The broadcast stays inside the app's process and reaches only receivers
                // registered for "pilihkurir".
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
