/*
 * Static wrapper returning Environment.getStorageState for a given path.
 */
package app.driver;

import android.os.Environment;

import java.io.File;

public class StorageUtils {
    StorageUtils() {}

    public static String getStorageState(File path) {
        return Environment.getStorageState(path);
    }
}
