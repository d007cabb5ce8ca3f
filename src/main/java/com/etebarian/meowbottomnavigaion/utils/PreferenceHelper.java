/*
 * Wraps Android SharedPreferences in static typed getters and setters that read and write the
 * app's default preferences file, plus one setter that writes to a named private file instead.
 * Setters put one value on an editor and commit it synchronously, returning whether the write
 * reached storage; getters fall back to a caller default, an empty string or null. Many methods
 * accept a null Context and swallow exceptions, so those failures show up as false or the default
 * rather than as a throw. saveQbUser and getQbUser round-trip a QBUser's id, login, password and
 * full name through four fixed keys in that same default file.
 */
package com.etebarian.meowbottomnavigaion.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.quickblox.users.model.QBUser;

import java.util.Set;

public class PreferenceHelper {

    /**
     * The file behind getDefaultSharedPreferences, so values written with setPreference are read
     * back by every getter here.
     */
    public static final String PREF_FILE_NAME = "com.etebarian.meowbottomnavigaion_preferences";

    /**
     * Private so the class is used only through its static methods.
     */
    private PreferenceHelper() {
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        boolean result = false;
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // A null or empty key skips the write, so the method returns false without
                // touching storage.
                if (preferences != null && !TextUtils.isEmpty(key)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(key, value);
                    // commit blocks until the write is persisted and returns its success, which
                    // becomes the method's result.
                    result = editor.commit();
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    /**
     * Same behaviour as setStringPreference, kept under a second name for callers.
     */
    public static boolean putStringPreference(Context context, String key, String value) {
        return setStringPreference(context, key, value);
    }

    public static boolean setPreference(Context context, String fileName, String key, String value) {
        boolean result = false;
        // This write goes to the file named by fileName, not the default file the getters read; it
        // has no try block, so exceptions reach the caller.
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static boolean setStringSetPreference(Context context, String key, Set<String> values) {
        boolean result = false;
        // There is no null check on context here, unlike setStringPreference.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet(key, values);
            result = editor.commit();
        }

        return result;
    }

    public static String getStringPreference(Context context, String key) {
        String value = "";
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null) {
                    // A missing key and a stored empty string both come back as "", so callers
                    // cannot tell them apart.
                    value = preferences.getString(key, "");
                }
            } catch (Exception ignored) {
            }
        }

        return value;
    }

    public static Set<String> getStringSetPreference(Context context, String key) {
        Set<String> values = null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            // Returns null when the key is absent, so callers must check before iterating.
            values = preferences.getStringSet(key, null);
        }

        return values;
    }

    public static float getFloatPreference(Context context, String key, float defaultValue) {
        float result = defaultValue;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            // If the key holds a non-float value, getFloat throws, and with no try here the
            // exception propagates.
            result = preferences.getFloat(key, defaultValue);
        }

        return result;
    }

    public static boolean setFloatPreference(Context context, String key, float value) {
        boolean result = false;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        long result = defaultValue;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            // As with floats, a value of another type under this key throws to the caller.
            result = preferences.getLong(key, defaultValue);
        }

        return result;
    }

    public static boolean setLongPreference(Context context, String key, long value) {
        boolean result = false;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            result = editor.commit();
        }

        return result;
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null) {
                    // The parameter doubles as the result: if the key is absent, or holds a string
                    // and getInt throws, the caught exception leaves the caller's default, e.g. -1
                    // from getQbUser.
                    defaultValue = preferences.getInt(key, defaultValue);
                }
            } catch (Exception ignored) {
            }
        }

        return defaultValue;
    }

    public static boolean setIntegerPreference(Context context, String key, int value) {
        boolean result = false;

        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(key, value);
                result = editor.commit();
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null) {
                    // A stored non-boolean under this key makes getBoolean throw; the catch then
                    // returns the caller's default.
                    defaultValue = preferences.getBoolean(key, defaultValue);
                }
            } catch (Exception ignored) {
            }
        }

        return defaultValue;
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        boolean result = false;
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(key, value);
                    result = editor.commit();
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }

    public static void clearSharedPreference(Context context) {
        if (context != null) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Removes every key in the default file, including the QB_USER_ entries
                    // written by saveQbUser; the commit result is discarded.
                    editor.clear();
                    editor.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only the default preferences file is cleared; files written through setPreference are left
     * as they are.
     */
    public static void clearData(Context context) {
        clearSharedPreference(context);
    }

    public static void delete(Context context, String key) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (preferences.contains(key)) {
                // apply updates the in-memory values at once and writes to disk in the background,
                // so no success flag is available and the method returns nothing.
                preferences.edit().remove(key).apply();
            }
        }
    }

    /**
     * Four separate commits, not one transaction: if a later write fails, earlier keys stay saved
     * and the stored user is partly updated.
     */
    public static void saveQbUser(Context ctx, QBUser qbUser) {
        if (ctx != null) {
            PreferenceHelper.setIntegerPreference(ctx, "QB_USER_ID", qbUser.getId());
            PreferenceHelper.setStringPreference(ctx, "QB_USER_LOGIN", qbUser.getLogin());
            PreferenceHelper.setStringPreference(ctx, "QB_USER_PASSWORD", qbUser.getPassword());
            PreferenceHelper.setStringPreference(ctx, "QB_USER_FULL_NAME", qbUser.getFullName());
        }
    }

    public static QBUser getQbUser(Context ctx) {
        // A fresh QBUser is returned even when nothing was saved: with a null ctx it is left
        // unset, otherwise its id is -1 and its strings are "".
        QBUser qbUser = new QBUser();
        if (ctx != null) {
            try {
                // The keys must match those written in saveQbUser, or the read falls back to -1
                // and empty strings.
                qbUser.setId(PreferenceHelper.getIntegerPreference(ctx, "QB_USER_ID", -1));
                qbUser.setLogin(PreferenceHelper.getStringPreference(ctx, "QB_USER_LOGIN"));
                qbUser.setPassword(PreferenceHelper.getStringPreference(ctx, "QB_USER_PASSWORD"));
                qbUser.setFullName(PreferenceHelper.getStringPreference(ctx, "QB_USER_FULL_NAME"));
            } catch (Exception ignored) {

            }
        }
        return qbUser;
    }

}
