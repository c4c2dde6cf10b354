package app.driver;

import android.content.Context;

import java.io.File;

public class ExternalStorageDirs {
    ExternalStorageDirs() {}

    /**
     * Both calls may return null when external storage is unavailable.
     */
    public static File getExternalCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    public static File getExternalFilesDirectory(Context context, String type) {
        return context.getExternalFilesDir(type);
    }
}
