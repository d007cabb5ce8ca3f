package com.etebarian.meowbottomnavigaion.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.etebarian.meowbottomnavigaion.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shared helpers: dialogs, connectivity, keyboard, dates, files and text. The progress and
 * internet dialogs live on the one instance, so any screen can close what another opened.
 */
public class Utils {

    private static Utils instance;

    /** The membership plans, bought as subscriptions; every other product is a one-time purchase. */
    private static final List<String> SUBSCRIPTION_SKUS =
            Arrays.asList("gold_monthly", "platinum_monthly");

    private Dialog progressDialog;
    public AlertDialog alertInternetDialog;

    private Utils() {
    }

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    private static boolean canShowDialog(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * A short toast, so any context will do, the application's included.
     */
    public static void showAlertMessage(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The login screen's messages stay until the user closes them.
     */
    public void showAlertMessageLogin(Activity activity, String message) {
        if (!canShowDialog(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.lbl_okay), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * A dialog whose button opens this app's page in the system settings, where a denied
     * permission can be granted.
     */
    public void showAlertSettingDialog(Activity activity, String message) {
        if (!canShowDialog(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.lbl_okay), (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(activity.getString(R.string.lbl_cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showProgressDialog(Context context) {
        if (!canShowDialog(context)) {
            return;
        }
        dismissDialog();
        try {
            progressDialog = new Dialog(context);
            progressDialog.setContentView(new ProgressBar(context));
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.show();
        } catch (Exception ignored) {
            progressDialog = null;
        }
    }

    public void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isInternetAvailable(Context context) {
        return isOnline(context);
    }

    /**
     * Shows the no-connection dialog, replacing one already open, and keeps it in
     * alertInternetDialog until dismissInternetDialog.
     */
    public void showInternetAlertDialog(Activity activity) {
        if (!canShowDialog(activity)) {
            return;
        }
        dismissInternetDialog();
        alertInternetDialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.lbl_title_connection))
                .setMessage(activity.getString(R.string.lbl_check_internet_connection))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.lbl_okay), (dialog, which) -> dialog.dismiss())
                .create();
        alertInternetDialog.show();
    }

    public static void showInternetConnectionDialog(Activity activity) {
        getInstance().showInternetAlertDialog(activity);
    }

    public void dismissInternetDialog() {
        try {
            if (alertInternetDialog != null && alertInternetDialog.isShowing()) {
                alertInternetDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboardFrom(activity, view != null ? view : new View(activity));
    }

    public static void darkenStatusBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
    }

    public static void menuIconColor(MenuItem menuItem, int color) {
        if (menuItem == null || menuItem.getIcon() == null) {
            return;
        }
        Drawable drawable = DrawableCompat.wrap(menuItem.getIcon()).mutate();
        DrawableCompat.setTint(drawable, color);
        menuItem.setIcon(drawable);
    }

    public static int convertDipToPixels(Context context, float dips) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value == null ? "" : value);
    }

    private static Context localizedContext(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static String getStringByLocal(Context context, int resId, Locale locale) {
        return localizedContext(context, locale).getResources().getString(resId);
    }

    public static String[] getStringArrayByLocal(Context context, int resId, Locale locale) {
        return localizedContext(context, locale).getResources().getStringArray(resId);
    }

    /**
     * The address lines of the first match joined by ", ", or "" when nothing is found.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        StringBuilder address = new StringBuilder();
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address found = addresses.get(0);
                for (int i = 0; i <= found.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        address.append(", ");
                    }
                    address.append(found.getAddressLine(i));
                }
            }
        } catch (Exception ignored) {
        }
        return address.toString();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return new PathUtil().getPathnew(uri, context);
    }

    /**
     * Writes the bitmap as a JPEG into the app's files folder and returns its path, or null.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * At least one letter and one digit, and no white space. Length is checked by the callers.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("(?=.*[A-Za-z])(?=.*\\d)\\S+");
    }

    /**
     * Whole years from the birth date to today; month is 1-based.
     */
    public String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int todayMonth = today.get(Calendar.MONTH) + 1;
        if (todayMonth < month || (todayMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return String.valueOf(Math.max(age, 0));
    }

    /**
     * Runs of white space become the given replacement; null gives "".
     */
    public String replaceWithPattern(String text, String replace) {
        return text == null ? "" : text.replaceAll("\\s+", replace);
    }

    public double milesTokm(double miles) {
        return miles * 1.609344;
    }

    public boolean isContainSKU(String sku) {
        return SUBSCRIPTION_SKUS.contains(sku);
    }

    /**
     * A video's length in whole seconds, or 0 when it cannot be read.
     */
    public long getDetailVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(duration));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public int getFileSizeInMB(String path) {
        return (int) (new File(path).length() / (1024 * 1024));
    }

    public int getFileSizeInKB(String path) {
        return (int) (new File(path).length() / 1024);
    }

    /**
     * A size in bytes, given as text, in megabytes; 0 when it is missing or not a number.
     */
    public double getFileSize(String bytes) {
        try {
            return Long.parseLong(bytes) / (1024.0 * 1024.0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A countdown as HH:mm:ss from the milliseconds left.
     */
    public CharSequence getTimeFromSeconds(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Remaining streaming credit, which the backend counts in seconds, as "N mins left".
     */
    public String SecondsToMinutesLeft(Context context, long seconds) {
        return TimeUnit.SECONDS.toMinutes(seconds) + " " + context.getString(R.string.lbl_mints) + " "
                + context.getString(R.string.left);
    }

    /**
     * The date as text in this device's time zone, in the pattern getFormatedDateinLocalization
     * reads.
     */
    public String getLocalDateFormat(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH).format(date);
    }

    /**
     * Today's dates as timeFormat, yesterday's as the word for yesterday, older ones as
     * outputFormat; null when the date cannot be parsed.
     */
    public static String getFormatedDateinLocalization(Context context, String date, String inputFormat,
                                                       String outputFormat, String timeFormat) {
        if (date == null) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat(inputFormat, Locale.ENGLISH).parse(date);
            Calendar time = Calendar.getInstance();
            time.setTime(parsed);
            Calendar now = Calendar.getInstance();
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(now, time)) {
                return new SimpleDateFormat(timeFormat, Locale.getDefault()).format(parsed);
            } else if (isSameDay(yesterday, time)) {
                return context.getString(R.string.str_yesterday);
            }
            return new SimpleDateFormat(outputFormat, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
