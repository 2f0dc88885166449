/*
 * Keeps one first-launch flag in a private shared-preferences file. The constructor opens the file
 * and one editor, and the setter reuses that editor to write the flag.
 */
package com.norvarex.base;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    // Shared preferences file name
    private static final String PREF_NAME = "norvarex";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    // constructor
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This editor is created once and reused by every setFirstTimeLaunch call.
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so the flag is on disk before the method returns.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // The default is true, so a fresh install counts as a first launch until the flag is
        // stored as false.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
