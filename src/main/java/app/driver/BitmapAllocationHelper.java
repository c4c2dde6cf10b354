package app.driver;

import android.graphics.Bitmap;

public class BitmapAllocationHelper {
    BitmapAllocationHelper() {}

    /**
     * This is the memory reserved for the bitmap, which can be larger than getByteCount().
     */
    public static int getAllocationSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
