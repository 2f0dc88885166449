/*
 * Persists a set of per-user strings in a private SharedPreferences file named UserPref, with one
 * key and one setter and getter pair per value. Each setter opens a fresh editor and calls apply,
 * so the value is visible to reads at once and is written to disk in the background. Getters
 * return null for any key never written. A User object holds nothing but the preferences handle,
 * so every instance built from any Context of the app sees the same values. ServiceMessaging, for
 * example, builds its own instance just to read the login flag.
 */
package com.norvarex.list;

import android.content.Context;
import android.content.SharedPreferences;

public class User {
    /**
     * These key strings are the stored names, so renaming one leaves values saved under the old
     * name unreachable.
     */
    private String KEY_ID_USER = "iduser";
    private String KEY_NM_USER = "nmuser";
    private String KEY_NOHP = "nohp";
    private String KEY_EMAIL = "email";

    private String KEY_IDPROVINSI = "idprovinsi";
    private String KEY_IDKOTA = "idkota";
    private String KEY_IDKECAMATAN = "idkecamatan";
    private String KEY_LOKASI = "lokasi";
    private String KEY_ALAMAT = "alamat";
    private String KEY_TOKO = "toko";

    /**
     * The login flag is stored as a string, not a boolean. It reads as null until setIsLoggedIn
     * runs, and ServiceMessaging checks only whether it is non-null.
     */
    private String KEY_IS_LOGGED_IN = "islogin";
    private SharedPreferences preferences;

    /**
     * The Context is used only to open the preferences file, which is shared across the app.
     */
    public User(Context applicationContext) {
        String PREFS_NAME = "UserPref";
        // Only this app can read the file.
        preferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setIdUser(String iduser) {
        // Each setter writes its one key in a separate apply, so several setter calls in a row are
        // not batched into one write. Passing null removes the key, and the getter then returns
        // null again.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ID_USER, iduser);
        editor.apply();
    }

    public void setIsLoggedIn(String islogin) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_IS_LOGGED_IN, islogin);
        // apply returns before the disk write finishes. Reads in this process already see the new
        // value, but a process killed right after the call may lose it.
        editor.apply();
    }

    public void setNmUser(String nmuser) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_NM_USER, nmuser);
        editor.apply();
    }

    public void setNoHP(String nohp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_NOHP, nohp);
        editor.apply();
    }

    public void setEmail(String email) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_EMAIL, email);
        editor.apply();
    }

    public void setIdProvinsi(String idprovinsi) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_IDPROVINSI, idprovinsi);
        editor.apply();
    }

    public void setIdKota(String idkota) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_IDKOTA, idkota);
        editor.apply();
    }

    public void setIdKecamatan(String idkecamatan) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_IDKECAMATAN, idkecamatan);
        editor.apply();
    }

    public void setLokasi(String lokasi) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LOKASI, lokasi);
        editor.apply();
    }

    public void setAlamat(String alamat) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ALAMAT, alamat);
        editor.apply();
    }

    public void setToko(String toko) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_TOKO, toko);
        editor.apply();
    }

    public String getIsLoggedIn (){
        // Returns null rather than a default string when the flag was never set.
        return preferences.getString(KEY_IS_LOGGED_IN, null);
    }

    public String getIdUser (){
        // Every getter from here down uses the same null default, so callers must handle null for
        // fields never stored.
        return preferences.getString(KEY_ID_USER, null);
    }

    public String getNmUser (){
        return preferences.getString(KEY_NM_USER, null);
    }

    public String getNoHP (){
        return preferences.getString(KEY_NOHP, null);
    }

    public String getEmail (){
        return preferences.getString(KEY_EMAIL, null);
    }

    public String getIdProvinsi (){
        return preferences.getString(KEY_IDPROVINSI, null);
    }

    public String getIdKota (){
        return preferences.getString(KEY_IDKOTA, null);
    }

    public String getIdKecamatan (){
        return preferences.getString(KEY_IDKECAMATAN, null);
    }

    public String getLokasi (){
        return preferences.getString(KEY_LOKASI, null);
    }

    public String getAlamat (){
        return preferences.getString(KEY_ALAMAT, null);
    }

    public String getToko (){
        return preferences.getString(KEY_TOKO, null);
    }



}
