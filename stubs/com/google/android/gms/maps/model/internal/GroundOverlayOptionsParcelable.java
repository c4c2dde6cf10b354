// Stand-in for Play Services' GroundOverlayOptionsParcelable (not served by any registry): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.GroundOverlayOptionsCreator;

/** The image of a ground overlay. */
public final class GroundOverlayOptionsParcelable implements Parcelable {
    public static final Parcelable.Creator<GroundOverlayOptionsParcelable> CREATOR = new GroundOverlayOptionsCreator();

    private final int versionCode;
    private final BitmapDescriptorParcelable image;

    public GroundOverlayOptionsParcelable(int versionCode, BitmapDescriptorParcelable image) {
        this.versionCode = versionCode;
        this.image = image;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public BitmapDescriptorParcelable zzvM() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GroundOverlayOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
