/*
 * Holds what every screen shares for talking to the shop server. postRequest builds a form POST to
 * BaseAPI.urlServer plus the endpoint and queues it on one static Volley queue. postAction and
 * loadList sit on top of it; both read a reply as a JSON array whose element 0 holds a status and
 * whose later elements hold data. Transport errors end in one generic toast, while JSON errors are
 * only printed.
 */
package com.norvarex.base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.norvarex.R;
import com.norvarex.list.Produk;
import com.norvarex.list.Transaksi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: one Volley request queue for the whole app, the error message shown to
 * the user, and the shop server's requests and list replies as ActivityCheckout reads them.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so all screens share one queue. It is built on first use from the application
     * context, which outlives any single activity.
     */
    private static RequestQueue mRequestQueue;

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public void showErrorMessage(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Form parameters from key, value pairs. */
    public static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads pairs: an even index is a key and the next one its value, so params("iduser", "5",
        // "idproduk", "9") gives iduser=5 and idproduk=9. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key. A repeated key keeps its last value, and
        // no arguments give an empty map.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /** POSTs the form parameters to an endpoint of the shop server; a failed request shows an error. */
    private void postRequest(String endpoint, final Map<String, String> params, Response.Listener<String> listener) {
        // The endpoint is appended straight to urlServer, so urlServer must end with a slash. The
        // given listener is called only for replies Volley counts as a success.
        StringRequest strReq = new StringRequest(Request.Method.POST, BaseAPI.urlServer + endpoint, listener,
                new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showErrorMessage("Terjadi kesalahan,coba lagi nanti");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley sends what getParams returns as a form-encoded body, so this map is the
                // whole request content.
                return params;
            }
        };

        // 30 seconds becomes 30000 ms for each attempt's timeout; retries and backoff keep
        // Volley's defaults.
        int socketTimeout = (int) TimeUnit.SECONDS.toMillis(30);
        strReq.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        addToRequestQueue(strReq, endpoint);
    }

    public interface SuccessListener {
        /**
         * Declared to throw JSONException so callers can read the reply without their own try;
         * postAction catches it.
         */
        void onSuccess(JSONArray jsonArray) throws JSONException;
    }

    /** POSTs to an endpoint; a reply with status "success" goes to the listener, any other shows failMessage. */
    public void postAction(String endpoint, Map<String, String> params, final String failMessage, final SuccessListener listener) {
        postRequest(endpoint, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The status must be exactly "success". Any other value, including the "Null"
                    // that loadList treats as an empty list, shows failMessage.
                    if (jsonArray.getJSONObject(0).getString("status").equals("success")) {
                        listener.onSuccess(jsonArray);
                    } else {
                        showErrorMessage(failMessage);
                    }
                }
                catch (JSONException e) {
                    // Reached for a reply that isn't a JSON array or lacks element 0 or its
                    // status, or when the listener throws. Nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    public interface RowReader<T> {
        T read(JSONObject job) throws JSONException;
    }

    /**
     * Loads a list reply into items and its adapter. Element 0 is the status; "Null" means no
     * rows, and the nodata view is shown instead.
     */
    public <T> void loadList(String endpoint, Map<String, String> params, final List<T> items,
                             final RecyclerView.Adapter<?> adapter, final View nodata, final RowReader<T> reader) {
        postRequest(endpoint, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    String stat1 = jsonArray.getJSONObject(0).getString("status");
                    // Cleared before the status check, so a reload replaces the old rows and a
                    // "Null" reply leaves the list empty.
                    items.clear();
                    if (stat1.equals("Null")) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                        // Rows start at 1 because element 0 holds the status. A reply of only the
                        // status object gives an empty list with the empty view hidden.
                        for (int d = 1; d < jsonArray.length(); d++) {
                            items.add(reader.read(jsonArray.getJSONObject(d)));
                        }
                    }
                    // Runs once after all rows are read; a row that throws skips it along with the
                    // rows after it.
                    adapter.notifyDataSetChanged();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Shows the adapter in the RecyclerView of that id, as a vertical list. */
    public void showList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
    }

    /** The screen's own bar: btnBack goes back. */
    public void initBackButton() {
        // The layout must contain btnBack; without it, findViewById returns null and this line
        // throws.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * All eight keys are required, and getString throws JSONException for a missing one. The
     * signature matches RowReader, so screens pass it as BaseActivity::readProduk.
     */
    public static Produk readProduk(JSONObject job) throws JSONException {
        return new Produk(job.getString("idproduk"), job.getString("nmproduk"), job.getString("toko"), job.getString("harga"),
                job.getString("unit"), job.getString("foto"), job.getString("deskripsi"), job.getString("stok"));
    }

    public static Transaksi readTransaksi(JSONObject job) throws JSONException {
        // The same rule holds for its sixteen keys; the transaction and shop screens use it as a
        // RowReader.
        return new Transaksi(job.getString("idtransaksi"), job.getString("notransaksi"), job.getString("produk"),
                job.getString("toko"), job.getString("kota_toko"), job.getString("kurir"), job.getString("kurirservice"),
                job.getString("ongkir"), job.getString("noresi"), job.getString("tgldikirim"), job.getString("tglditerima"),
                job.getString("withdraw"), job.getString("tglwithdraw"), job.getString("subtotalharga"),
                job.getString("subtotalberat"), job.getString("status"));
    }
}
