/*
 * Lists checkout rows, one per Transaksi, each showing the store, product, subtotal price and
 * weight, chosen courier service with its logo, and shipping cost. The adapter reads the caller's
 * list directly on every count and bind, so changes to that list show only after a notify call.
 * Tapping a row's courier area leaves the row as it is and sends a local "pilihopsikurir"
 * broadcast. That broadcast carries the transaction's idtransaksi, kota_toko and subtotal weight.
 * Whatever component registered for that action with LocalBroadcastManager decides what happens
 * next.
 */
package com.norvarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.norvarex.R;
import com.norvarex.list.Transaksi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterCheckout extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private static Bitmap myBitmap;
    /**
     * Replaced by the constructor's list, so the initial empty list is only in place before
     * construction finishes.
     */
    public List<Transaksi> items = new ArrayList<>();
    private AppCompatRadioButton lastCheckedRB = null;
    /**
     * Used for the local broadcasts sent from row clicks.
     */
    public Context ctx;
    public String utama;

    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public MaterialRippleLayout kurirPilihan;
        public TextView tvNmToko, tvNmProduk, tvSubTotalHarga, tvSubTotalBerat, tvKurir, tvTarifKurir;
        public ImageView logoKurir;

        public OriginalViewHolder(View itemView) {
            super(itemView);
            kurirPilihan = itemView.findViewById(R.id.kurirPilihan);
            tvNmToko = itemView.findViewById(R.id.tvNmToko);
            tvNmProduk = itemView.findViewById(R.id.tvNmProduk);
            tvSubTotalHarga = itemView.findViewById(R.id.tvSubTotalHarga);
            tvSubTotalBerat = itemView.findViewById(R.id.tvSubTotalBerat);
            tvKurir = itemView.findViewById(R.id.tvKurir);
            tvTarifKurir = itemView.findViewById(R.id.tvTarifKurir);
            logoKurir = itemView.findViewById(R.id.logoKurir);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Transaksi obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Stores the caller's list reference without copying, so both sides see the same additions and
     * removals.
     */
    public AdapterCheckout(Context context, List<Transaksi> items) {
        this.items = items;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_checkout, parent, false);
        return new AdapterCheckout.OriginalViewHolder(v);
    }

    /**
     * Formats a whole number as rupiah with '.' grouping and ',' decimals. The symbols start from
     * Indonesian ones, whose monetary grouping is '.' too; the pattern itself still comes from the
     * default locale. With a pattern such as ¤#,##0.00, 150000 becomes "Rp.
     * 150.000,00".
     */
    public String IntegerToRupiah(Integer number) {

        DecimalFormat kursIndonesia = (DecimalFormat) DecimalFormat.getCurrencyInstance();
        DecimalFormatSymbols formatRp = new DecimalFormatSymbols(new Locale("in", "ID"));
        formatRp.setCurrencySymbol("Rp. ");
        formatRp.setMonetaryDecimalSeparator(',');
        formatRp.setGroupingSeparator('.');
        kursIndonesia.setDecimalFormatSymbols(formatRp);
        return kursIndonesia.format(number);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OriginalViewHolder view = (OriginalViewHolder) holder;

        final Transaksi p = items.get(position);
        view.tvNmToko.setText(p.toko);
        view.tvNmProduk.setText(p.produk);
        // Integer.valueOf must accept p.subtotalharga; if that is a non-numeric string,
        // NumberFormatException is thrown during binding.
        String sub_totalprice = IntegerToRupiah(Integer.valueOf(p.subtotalharga));
        // Drops the zero fraction from the formatted amount, so "Rp. 150.000,00" becomes "Rp.
        // 150.000".
        sub_totalprice = sub_totalprice.replace(",00","");
        view.tvSubTotalHarga.setText(sub_totalprice);
        // For example, a subtotalberat of 1200 shows as "1200 gram".
        view.tvSubTotalBerat.setText(p.subtotalberat+" gram");
        view.tvKurir.setText(p.kurirservice);
        view.tvTarifKurir.setText(p.ongkir);
        // Matching is exact and case-sensitive. A courier code outside these five clears the
        // image, so a reused row keeps no other transaction's logo.
        if(p.kurir.equals("JNE")) {
            view.logoKurir.setImageResource(R.drawable.kurir_jne);
        } else if(p.kurir.equals("TIKI")) {
            view.logoKurir.setImageResource(R.drawable.kurir_tiki);
        } else if(p.kurir.equals("J&T")) {
            view.logoKurir.setImageResource(R.drawable.kurir_jnt);
        } else if(p.kurir.equals("SiCepat")) {
            view.logoKurir.setImageResource(R.drawable.kurir_sicepat);
        } else if(p.kurir.equals("POS")) {
            view.logoKurir.setImageResource(R.drawable.kurir_pos);
        } else {
            view.logoKurir.setImageDrawable(null);
        }
        // The listener is set again on every bind. This means a recycled holder reports the
        // transaction it currently shows, captured as the final p.
        view.kurirPilihan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string must match the receiver's IntentFilter exactly, or nothing
                // receives the broadcast.
                Intent intent = new Intent("pilihopsikurir");
                // The extra keys idtransaksi, idkota and berat are what the receiver must read.
                // Their values are p's fields as they stand at tap time.
                intent.putExtra("idtransaksi",p.idtransaksi);
                intent.putExtra("idkota",p.kota_toko);
                intent.putExtra("berat",p.subtotalberat);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process, not system-wide.
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
