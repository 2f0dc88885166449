/*
 * Shows the checkout for one purchase number taken from the launching intent. On start it sends
 * two Volley POST requests, one for the grand total and one for the purchase's transactions, and
 * the second fills the shared items list shown by the RecyclerView. A local broadcast named
 * "pilihopsikurir" opens the courier screen for one transaction, and the pay button posts the
 * purchase to move it on to payment. The receiver is registered in onCreate and unregistered in
 * onDestroy, and the single ProgressDialog is shown and dismissed across all three requests.
 */
package com.norvarex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.balysv.materialripple.MaterialRippleLayout;
import com.norvarex.adapter.AdapterCheckout;
import com.norvarex.base.BaseAPI;
import com.norvarex.base.BaseActivity;
import com.norvarex.list.Transaksi;
import com.norvarex.list.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCheckout extends BaseActivity {

    private MaterialRippleLayout btnBack;
    public TextView tvGrandTotal, tvAlamat;
    User mUserData;
    public TextView nodata;
    /**
     * Purchase number from the "nopembelian" intent extra; it is null when the extra is absent,
     * and every request and the courier intent send it as is.
     */
    public String nopembelian;
    /**
     * The same list instance is handed to the adapter, so getTransaksi must append to it rather
     * than replace it, or the adapter would keep showing the old list.
     */
    public List<Transaksi> items;
    public AppCompatButton btnLanjutPembayaran;
    private RecyclerView recyclerView;
    private AdapterCheckout mAdapter;
    LinearLayoutManager layoutManager;
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // The dialog covers both start-up requests. The transaction list's reply, failed or not,
        // or the grand-total error path dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please wait...", true, true);
        // Overrides the cancelable flag passed to show(), so the user cannot close the dialog with
        // back while requests run.
        progressDialog.setCancelable(false);

        nopembelian = getIntent().getStringExtra("nopembelian");

        mUserData = new User(this);

        tvGrandTotal = findViewById(R.id.tvGrandTotal);
        tvAlamat = findViewById(R.id.tvAlamat);
        // The address goes on the first line and the location in parentheses on the second.
        tvAlamat.setText(mUserData.getAlamat()+"\n(" + mUserData.getLokasi() + ")");

        items = new ArrayList<Transaksi>();
        mAdapter = new AdapterCheckout(this, items);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mAdapter);

        nodata = findViewById(R.id.nodata);

        // Registered before the requests are queued so a broadcast sent once rows appear is not
        // missed; the action string must match the sender's exactly.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("pilihopsikurir"));

        // Both requests are queued together and their replies may arrive in either order.
        getPembelianByNo(nopembelian);
        getTransaksi(nopembelian);

        btnLanjutPembayaran = findViewById(R.id.btnLanjutPembayaran);
        btnLanjutPembayaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lanjutPembayaran(nopembelian);
            }
        });

        initToolbar();
    }

    /**
     * Reads the grand total as a two-element-or-more JSON array: index 0 holds a status object and
     * index 1 holds "grandtotal", which is shown as the server's string without formatting. A
     * parse failure only prints the stack trace and leaves the text view unchanged.
     */
    private void getPembelianByNo(final String nopembelian){

        String tag_string_req = "getPembelianByNo";
        String urlJsonArry = BaseAPI.urlServer+"getPembelianByNo";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                urlJsonArry, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String stat1 = jsonArray.getJSONObject(0).getString("status");

                    // If the reply has fewer than two elements, getJSONObject(1) throws
                    // JSONException and control goes to the catch block.
                    String grandtotal = jsonArray.getJSONObject(1).getString("grandtotal");
                    String status = jsonArray.getJSONObject(1).getString("status");

                    tvGrandTotal.setText(grandtotal);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage("Terjadi kesalahan,coba lagi nanti");
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("nopembelian", nopembelian);
                return params;
            }
        };

        // 30 seconds becomes 30000 ms; with Volley's default of one retry and a backoff multiplier
        // of 1, the retry waits 30000 + 30000 × 1 = 60000 ms.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(30);
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The tag string identifies this request in the queue handled by the base activity.
        addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads the purchase's transactions. Index 0 of the reply is a status header; the value "Null"
     * means there are none and reveals the empty-state view. Otherwise each later element becomes
     * one Transaksi appended to items.
     */
    private void getTransaksi(final String nopembelian){

        String tag_string_req = "getTransaksi";
        String urlJsonArry = BaseAPI.urlServer+"getTransaksi";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                urlJsonArry, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String stat1 = jsonArray.getJSONObject(0).getString("status");
                    if (stat1.equals("Null")) {
                        nodata.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                    else {
                        // Starts at 1 to skip the header; a reply of length 3 yields two rows,
                        // from indexes 1 and 2.
                        for (int d = 1; d < jsonArray.length(); d++) {
                            JSONObject job = jsonArray.getJSONObject(d);
                            // Every key is read with getString, so one missing key throws, skips
                            // the remaining elements and the notify call, and lands in the catch
                            // block that shows the error.
                            String idtransaksi = job.getString("idtransaksi");
                            String notransaksi = job.getString("notransaksi");
                            String produk = job.getString("produk");
                            String toko = job.getString("toko");
                            String kota_toko = job.getString("kota_toko");
                            String kurir = job.getString("kurir");
                            String kurirservice = job.getString("kurirservice");
                            String ongkir = job.getString("ongkir");
                            String noresi = job.getString("noresi");
                            String tgldikirim = job.getString("tgldikirim");
                            String tglditerima = job.getString("tglditerima");
                            String withdraw = job.getString("withdraw");
                            String tglwithdraw = job.getString("tglwithdraw");
                            String subtotalharga = job.getString("subtotalharga");
                            String subtotalberat = job.getString("subtotalberat");
                            String status = job.getString("status");

                            Transaksi transaksi = new Transaksi(idtransaksi, notransaksi, produk, toko, kota_toko, kurir, kurirservice, ongkir, noresi, tgldikirim, tglditerima, withdraw, tglwithdraw, subtotalharga, subtotalberat, status);
                            items.add(transaksi);
                        }
                        // Notified once after all appends so the list redraws a single time.
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    showErrorMessage("Terjadi kesalahan,coba lagi nanti");
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage("Terjadi kesalahan,coba lagi nanti");
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("nopembelian", nopembelian);
                return params;
            }
        };

        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(30);
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Asks the server to move the purchase on to payment, sending the purchase number and the
     * stored user id. A status of "uncomplete" keeps the user here with a prompt to choose a
     * courier; any other status opens ActivityPembelian. The dialog is dismissed on every path,
     * including parse and network errors.
     */
    private void lanjutPembayaran(final String nopembelian){

        String tag_string_req = "lanjutPembayaran";
        String urlJsonArry = BaseAPI.urlServer+"lanjutPembayaran";

        // Reuses the dialog instance from onCreate, which is dismissed by then, so it shows again
        // during this request.
        progressDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                urlJsonArry, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String stat1 = jsonArray.getJSONObject(0).getString("status");

                    if(stat1.equals("uncomplete")){
                        Toast.makeText(getApplicationContext(),"Silakan pilih kurir transaksi", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Transaksi berhasil diproses. Silakan lanjut ke pembayaran", Toast.LENGTH_SHORT).show();
                        Intent gotoPembelian = new Intent(getApplicationContext(),ActivityPembelian.class);
                        // This activity is not finished here, so it stays below the purchase
                        // screen.
                        startActivity(gotoPembelian);
                    }
                    progressDialog.dismiss();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Terjadi kesalahan,coba lagi nanti", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Terjadi kesalahan,coba lagi nanti", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("nopembelian", nopembelian);
                params.put("iduser", mUserData.getIdUser());
                return params;
            }
        };

        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(30);
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Turns a courier-choice broadcast into a launch of ActivityKurir, copying the transaction id,
     * city id and weight extras and adding this screen's purchase number. Extras missing from the
     * broadcast are passed on as null.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String idtransaksi = intent.getStringExtra("idtransaksi");
            String idkota = intent.getStringExtra("idkota");
            String berat = intent.getStringExtra("berat");

            Intent goToKurir = new Intent(getApplicationContext(), ActivityKurir.class);
            goToKurir.putExtra("nopembelian", nopembelian);
            goToKurir.putExtra("idtransaksi", idtransaksi);
            goToKurir.putExtra("idkota", idkota);
            goToKurir.putExtra("berat", berat);
            startActivity(goToKurir);
        }
    };

    /**
     * The back button in the layout is hidden until made visible here, and it routes through
     * onBackPressed so it goes to the cart the same way as the system back key.
     */
    private void initToolbar() {
        btnBack = findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy() so a destroyed checkout no longer launches courier
        // screens.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Back always opens the cart screen instead of the previous screen, and this activity
     * finishes, so no old checkout is left to answer a later courier broadcast.
     */
    @Override
    public void onBackPressed() {
        Intent gotoKeranjang = new Intent(getApplicationContext(),ActivityKeranjang.class);
        startActivity(gotoKeranjang);
        finish();
    }
}
