/*
 * Checks that both fields are filled, posts them to login, and copies the user record from the
 * reply into the stored User. It then opens MainActivity in place of this screen.
 */
package com.norvarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norvarex.base.BaseActivity;
import com.norvarex.list.User;

import org.json.JSONObject;

/** Logs in with email and password and stores the user that the server answers. */
public class ActivityLogin extends BaseActivity {

    User mUserData;
    public EditText etEmail, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mUserData = new User(this);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed, spaces
                // included.
                String email = etEmail.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Email dan password harus diisi", Toast.LENGTH_SHORT).show();
                } else {
                    login(email, password);
                }
            }
        });
    }

    private void login(String email, String password) {
        // The user record is element 1. If any of its keys is missing, getString throws and
        // postAction catches it, so the copying stops part way, before the logged-in flag is set.
        postAction("login", params("email", email, "password", password), "Email atau password salah", jsonArray -> {
            JSONObject job = jsonArray.getJSONObject(1);
            mUserData.setIdUser(job.getString("iduser"));
            mUserData.setNmUser(job.getString("nmuser"));
            mUserData.setNoHP(job.getString("nohp"));
            mUserData.setEmail(job.getString("email"));
            mUserData.setIdProvinsi(job.getString("idprovinsi"));
            mUserData.setIdKota(job.getString("idkota"));
            mUserData.setIdKecamatan(job.getString("idkecamatan"));
            mUserData.setLokasi(job.getString("lokasi"));
            mUserData.setAlamat(job.getString("alamat"));
            mUserData.setToko(job.getString("toko"));
            // Set last, after every field, because MainActivity treats any non-null flag as a
            // logged-in user.
            mUserData.setIsLoggedIn("1");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            // Finishing removes the login screen, so back from MainActivity doesn't return here.
            finish();
        });
    }
}
