// Stand-in for Play Services' WebImage (not served by any registry): only the members this app calls.
package com.google.android.gms.common.images;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.WebImageCreator;

/** An image at a URL, with its size in pixels. */
public final class WebImage implements Parcelable {
    public static final Parcelable.Creator<WebImage> CREATOR = new WebImageCreator();

    private final int versionCode;
    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(int versionCode, Uri url, int width, int height) {
        this.versionCode = versionCode;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        WebImageCreator.writeToParcel(this, parcel, flags);
    }
}
