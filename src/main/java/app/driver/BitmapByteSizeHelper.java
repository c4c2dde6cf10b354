package app.driver;

import android.graphics.Bitmap;

public class BitmapByteSizeHelper {
    BitmapByteSizeHelper() {}

    public static int getByteSize(Bitmap bitmap) {
        // The bytes needed for the pixels, which can be less than the allocation size.
        return bitmap.getByteCount();
    }
}
