/*
 * Shows cart rows with product, stock, store, price, quantity and a Glide thumbnail, and lets the
 * user change each row's quantity in place. The plus and minus buttons update both the row's
 * TextView and the Keranjang's qty string. They then send an "updateqty" local broadcast with
 * idkeranjang and the new quantity as a string. Raising the quantity is capped by the item's
 * stock. Lowering it below 1 removes the item from the list and still broadcasts, with qty "0".
 * Because the adapter holds the caller's own list, that removal also changes the caller's list.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvarex.R;
import com.norvarex.list.Keranjang;

import java.util.ArrayList;
import java.util.List;

public class AdapterKeranjang extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private static Bitmap myBitmap;
    public List<Keranjang> items = new ArrayList<>();
    private AppCompatRadioButton lastCheckedRB = null;
    public Context ctx;
    public String utama;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivThumb;
        public TextView tvNmProduk, tvStok, tvNmToko, tvHarga, tv_qty;
        public ImageButton add_qty_btn, sub_qty_btn;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            tvNmProduk = itemView.findViewById(R.id.tvNmProduk);
            tvStok = itemView.findViewById(R.id.tvStok);
            tvNmToko = itemView.findViewById(R.id.tvNmToko);
            tvHarga = itemView.findViewById(R.id.tvHarga);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            add_qty_btn = itemView.findViewById(R.id.add_qty_btn);
            sub_qty_btn = itemView.findViewById(R.id.sub_qty_btn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Keranjang obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The list is shared by reference; the minus button's removals act on it directly.
     */
    public AdapterKeranjang(Context context, List<Keranjang> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_keranjang, parent, false);
        return new AdapterKeranjang.OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder view = (OriginalViewHolder) holder;

        final Keranjang p = items.get(position);
        view.tvNmProduk.setText(p.nmproduk);
        view.tvStok.setText(p.stok);
        view.tvNmToko.setText(p.toko);
        view.tvHarga.setText(p.harga);
        view.tv_qty.setText(p.qty);
        // The banner placeholder shows until the thumbnail loads. A new load into the same
        // ImageView replaces the earlier request on recycled rows.
        Glide.with(ctx)
                .load(p.foto)
                .placeholder(R.drawable.banner)
                .into(view.ivThumb);
        // The listeners are set again on each bind, so they always refer to the item currently
        // shown in this holder.
        view.add_qty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the row's TextView, which each tap updates together with
                // p.qty, so a rebound row shows it too. Its text must be a plain integer.
                int count = Integer.parseInt(String.valueOf(view.tv_qty.getText()));
                count = count + 1;
                // stok must parse as an integer. For example, with qty "5" and stok "5", count
                // becomes 6, which is greater than 5, so only the toast appears and nothing is
                // stored or sent.
                if(count > Integer.valueOf(p.stok))
                {
                    Toast.makeText(ctx,"Kuantitas tidak dapat melewati batas stok",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    view.tv_qty.setText(count+"");
                    // Keeping p.qty in step means the new value survives when the row is scrolled
                    // away and bound again.
                    p.qty = count+"";
                    Intent intent = new Intent("updateqty");
                    intent.putExtra("idkeranjang",p.idkeranjang);
                    intent.putExtra("qty",Integer.toString(count));
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                }
            }
        });

        view.sub_qty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(String.valueOf(view.tv_qty.getText()));
                count = count -1;
                // For example, qty "3" gives a count of 2, which stays in the row and is broadcast
                // as "2".
                if (count>=1) {
                    view.tv_qty.setText(count+"");
                    p.qty = count+"";
                    Intent intent = new Intent("updateqty");
                    intent.putExtra("idkeranjang",p.idkeranjang);
                    intent.putExtra("qty",Integer.toString(count));
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                }
                else {
                    // Uses the holder's current adapter position rather than the captured
                    // position. The captured position can be stale after earlier rows have been
                    // removed and before this row is bound again.
                    items.remove(holder.getAdapterPosition());
                    // A full refresh is used because every row after the removed one shifts up by
                    // one position.
                    notifyDataSetChanged();

                    // The item is already gone from the list, but the captured p still supplies
                    // its idkeranjang. The quantity sent here is "0", for example after pressing
                    // minus at qty "1".
                    Intent intent = new Intent("updateqty");
                    intent.putExtra("idkeranjang",p.idkeranjang);
                    intent.putExtra("qty",Integer.toString(count));
                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
