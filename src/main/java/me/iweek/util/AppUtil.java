/*
 * Static helpers used across the app: starting the app's two services by class name, reading
 * package and device details, locating, reading and writing files under the app's files dir, and
 * checking connectivity. The file helpers build on getStoragePath, which creates the folder before
 * returning its path, so saveFile can open a file in it directly.
 */
package me.iweek.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppUtil {

    private AppUtil() {
    }

    public static void init(Activity activity) {
        // The service is named by a string, so renaming or moving the service class breaks this
        // only at run time, not at compile time.
        activity.startService(new Intent("0").setClassName(activity, "me.iweek.service.IweekService"));
    }

    public static Bundle getMetaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data, so an empty Bundle is
            // returned both then and when the lookup fails, letting callers read keys without a
            // null check.
            return data == null ? new Bundle() : data;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getSystemId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null, which is mapped to an empty string so callers can
        // concatenate or compare it directly.
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback PackageInfo keeps its field defaults, so the two getters below give 0
            // and null instead of throwing.
            return new PackageInfo();
        }
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** The id of resource {@code prefix + index}, such as {@code calendar_widget_cell_1}. */
    public static int getResourceId(Context context, String prefix, String defType, int index) {
        // The name is built by plain concatenation, so prefix "calendar_widget_cell_", type "id"
        // and index 3 look up calendar_widget_cell_3; Resources.getIdentifier gives 0 when no
        // resource has that name.
        return context.getResources().getIdentifier(prefix + index, defType, context.getPackageName());
    }

    public static boolean canUpload(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only checks that some network is connected, not its kind.
        return info != null && info.isConnected();
    }

    /** The app's folder {@code subdir} under its files dir, ending in "/". */
    public static String getStoragePath(Context context, String subdir) {
        File dir = new File(context.getFilesDir(), subdir);
        dir.mkdirs();
        // File.getPath drops the trailing separator, so "/" is added back: getStoragePath(context,
        // "/.Iweek/crash/") gives the files dir followed by "/.Iweek/crash/", ready for a file
        // name to be appended.
        return dir.getPath() + "/";
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            // A missing file throws FileNotFoundException, an IOException, so it too gives null.
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes per read until read returns -1 at end of stream; the whole
            // content is held in memory before decoding.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed here even on failure, so readStream takes ownership of whatever
            // stream it is given.
            in.close();
        }
    }

    /** Saves {@code content} as {@code fileName} under the storage path; false when it fails. */
    public static boolean saveFile(Context context, String content, String fileName) {
        // FileOutputStream replaces any existing file of that name; the text is written as UTF-8,
        // the charset readStream decodes with.
        try (FileOutputStream out = new FileOutputStream(getStoragePath(context, "/.Iweek/") + fileName)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts PollService: action 0 polls the configuration and the holidays, 1 the holidays only. */
    public static void startPollService(Context context, int action) {
        context.startService(new Intent(String.valueOf(action)).setClassName(context, "me.iweek.service.PollService"));
    }

    public static void handleBackPressed(Activity activity) {
        activity.finish();
    }
}
