// Stand-in for Play Services' TileOverlayOptions (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.TileOverlayOptionsCreator;

/** A tile overlay: its tile provider, visibility, z-index and whether tiles fade in. */
public final class TileOverlayOptions implements Parcelable {
    public static final Parcelable.Creator<TileOverlayOptions> CREATOR = new TileOverlayOptionsCreator();

    private final int versionCode;
    private final IBinder tileProvider;
    private final boolean visible;
    private final float zIndex;
    private final boolean fadeIn;

    public TileOverlayOptions(int versionCode, IBinder tileProvider, boolean visible, float zIndex, boolean fadeIn) {
        this.versionCode = versionCode;
        this.tileProvider = tileProvider;
        this.visible = visible;
        this.zIndex = zIndex;
        this.fadeIn = fadeIn;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public IBinder zzvL() {
        return tileProvider;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean getFadeIn() {
        return fadeIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TileOverlayOptionsCreator.writeToParcel(this, parcel);
    }
}
