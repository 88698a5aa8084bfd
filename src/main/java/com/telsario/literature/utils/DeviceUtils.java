/*
 * Helpers for the rest of the app, grouped by concern: toasts, connectivity, dp-to-pixel and
 * screen sizes, a device id, version and channel checks, number and text formatting, storage,
 * bitmaps and image prefetch. All methods are static and keep no state of their own. The screen
 * methods write their results into the shared ScreenConstants fields for other code to read. The
 * methods that take no Context use ReaderApplication.instance, so they must only run after that
 * field has been set.
 */
package com.telsario.literature.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.telsario.literature.ReaderApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 设备相关工具：提示、网络、尺寸换算、屏幕、设备标识、格式化、文件与存储
 */
public class DeviceUtils {

    //---------------------------------------------提示---------------------------------------------

    public static void showToast(final Context context, final String msg) {
        // A null context or message shows nothing and is not an error.
        if (context == null || msg == null) {
            return;
        }
        // Toast needs a thread with a Looper, so calls from other threads are posted to the main
        // looper instead of showing directly. The application context keeps the toast from holding
        // an activity.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Looks up the string resource and hands it to showToast, so it shows on the main thread too.
     */
    public static void showToastResId(Context context, int resId) {
        if (context != null) {
            showToast(context, context.getString(resId));
        }
    }

    //---------------------------------------------网络---------------------------------------------

    /**
     * True when a network is connected; when not and showTip is set, a toast says so.
     */
    public static boolean checkNetwork(boolean showTip) {
        boolean connected = false;
        // Relies on ReaderApplication.instance being set; a null manager or no active network
        // counts as disconnected.
        ConnectivityManager manager = (ConnectivityManager) ReaderApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        }
        if (!connected && showTip) {
            showToast(ReaderApplication.instance, "当前网络不可用，请检查网络情况！");
        }
        return connected;
    }

    public static boolean checkNetworkAvailable() {
        return checkNetwork(false);
    }

    //---------------------------------------------尺寸---------------------------------------------

    public static int dpToPx(Context context, int dp) {
        // Math.round rounds half up, e.g. 3dp at density 2.75 is 8.25 and gives 8, and -1.5 gives
        // -1.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpFloatToPx(Context context, float dp) {
        // Adding 0.5 then truncating rounds correctly only for non-negative values, e.g. 1.5dp at
        // density 3 is 4.5 and gives 5, but -0.8 gives 0.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounds away from zero, so negative offsets keep their sign.
     */
    public static int dpToPxSigned(Context context, int dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        // E.g. -3dp at density 1.5 is -4.5, minus 0.5 is -5.0, giving -5.
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, so the height falls back
        // to 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        // These are the resource metrics, which may leave out system bars; updateScreenSize reads
        // the full display instead.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps the activity's window size in ScreenConstants.screenWidth / screenHeight.
     */
    public static void updateScreenMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics gives the size of the activity's display area, which can be smaller than the
        // physical display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ScreenConstants.screenWidth = metrics.widthPixels;
        ScreenConstants.screenHeight = metrics.heightPixels;
    }

    /**
     * The reader's page size: the full display width goes to ScreenConstants.realScreenWidth and
     * the full display height to ScreenConstants.realScreenHeight, the two fields the reader reads.
     */
    public static void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ReaderApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics includes the areas taken by the system bars.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            // Without a window manager only the resource metrics are at hand, and they may leave
            // out the system bars.
            metrics = ReaderApplication.instance.getResources().getDisplayMetrics();
        }
        ScreenConstants.realScreenWidth = metrics.widthPixels;
        ScreenConstants.realScreenHeight = metrics.heightPixels;
    }

    //---------------------------------------------设备---------------------------------------------

    /**
     * ANDROID_ID, or a random id kept in preferences when the system has none.
     */
    public static String getDeviceId() {
        Context context = ReaderApplication.instance;
        // An empty or null ANDROID_ID falls through to the stored id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_file", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID without its hyphens gives 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is on disk before it is returned and every
            // later call reads the same value.
            prefs.edit().putString("device_id", id).commit();
        }
        return id;
    }

    /**
     * The version check's SecurityStr: the signature of the device id with the timestamp.
     */
    public static String getChannelCode(String deviceId, String timestamp) {
        // The two values are joined with "|" before signing, e.g. "abc" and "123" sign "abc|123".
        return SignUtils.sign(deviceId + "|" + timestamp);
    }

    public static String getAppVersionName() {
        try {
            Context context = ReaderApplication.instance;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version name.
            return "";
        }
    }

    /**
     * Whether the installed package carries a channel file (META-INF/channel*).
     */
    public static boolean hasChannelFile() {
        ZipFile zipFile = null;
        try {
            // sourceDir is the installed package file, opened as a zip to list its entries.
            zipFile = new ZipFile(ReaderApplication.instance.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().getName().startsWith("META-INF/channel")) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure to open or read the package counts as no channel file.
            return false;
        } finally {
            // Runs on every return path, including the early true, so the zip is always closed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        // Eleven digits, the first being 1.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    //---------------------------------------------格式化---------------------------------------------

    /**
     * progress of total as "12.34%"; "0.00%" when total is not positive.
     */
    public static String formatPercent(int progress, int total) {
        if (total <= 0) {
            return "0.00%";
        }
        // The percent pattern multiplies by 100, e.g. 1234 of 10000 is 0.1234 and gives "12.34%".
        // Progress above total gives more than 100%.
        return new DecimalFormat("0.00%").format((double) progress / total);
    }

    public static String formatPercentFromString(String progress, int total) {
        try {
            // A null, empty or non-numeric progress throws inside the try and gives "0.00%".
            return formatPercent(Integer.parseInt(progress.trim()), total);
        } catch (Exception e) {
            return "0.00%";
        }
    }

    /**
     * The bonus rfee (coins, 100 to the yuan) as a share of the price money (fen, one coin each),
     * e.g. 1000 and 200 give "20%".
     */
    public static String formatPercentInstance(int money, int rfee) {
        if (money <= 0) {
            return "0%";
        }
        // The default percent format uses the device locale and no decimals, e.g. 1 of 3 gives
        // "33%".
        return NumberFormat.getPercentInstance().format(rfee / (double) money);
    }

    /**
     * A byte count as text with the largest fitting unit: "512B", "1.50K", "2.00M", "1.20G".
     */
    public static String formatFileSize(String size) {
        double bytes;
        try {
            // A null or non-numeric size throws here and yields "0B".
            bytes = Double.parseDouble(size);
        } catch (Exception e) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            // Below 1024 the fraction is dropped, e.g. "512.7" gives "512B".
            return (long) bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // E.g. 1536 bytes is 1.5 and gives "1.50K".
            return df.format(bytes / 1024) + "K";
        } else if (bytes < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 still fits in an int, so these limits do not overflow.
            return df.format(bytes / (1024 * 1024)) + "M";
        }
        return df.format(bytes / (1024 * 1024 * 1024)) + "G";
    }

    /**
     * Counts of ten thousand and more in 万: "12345" gives "1.2万".
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            long n = Long.parseLong(count.trim());
            // The "0.#" pattern keeps at most one decimal and drops a trailing zero, e.g. 15000
            // gives "1.5万", 100000 gives "10万", and 9999 stays "9999".
            return n >= 10000 ? new DecimalFormat("0.#").format(n / 10000.0) + "万" : String.valueOf(n);
        } catch (NumberFormatException e) {
            // Text that is not a whole number is returned unchanged.
            return count;
        }
    }

    /**
     * Runs of dots ("...", "。。。") and of ellipsis characters become one Chinese ellipsis "……".
     */
    public static String collapseEllipsis(String text) {
        if (text == null) {
            return null;
        }
        // Shorter runs stay as they are: two dots, two "。" or a single "…" are left alone.
        return text.replaceAll("\\.{3,}|。{3,}|…{2,}", "……");
    }

    //---------------------------------------------文件---------------------------------------------

    public static boolean fileExists(String path) {
        // A null or empty path counts as missing.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Free bytes where the app keeps its cache (external storage when mounted).
     */
    public static long getAvailableStorage() {
        // When external storage is not mounted, the space is measured on the app's internal files
        // directory.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : ReaderApplication.instance.getFilesDir();
        return dir.getUsableSpace();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // Invalid input returns the original bitmap rather than a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Separate factors for each axis, so the aspect ratio is not kept, e.g. 200x100 to 100x100
        // scales by 0.5 and 1.0.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The last argument turns on filtering for smoother scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fetches the image into Fresco's memory cache so a later display is immediate.
     */
    public static void loadThumbnail(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The caller context argument is null; the request only fills the cache and nothing waits
        // for it.
        Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(Uri.parse(url)), null);
    }

    /**
     * InputMethodManager keeps the last focused views; drop them when they belong to context.
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // These private fields are read by reflection and may not exist on every platform version.
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this very context are cleared; views of other
                // screens stay.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
