// Stand-in for Play Services' gcm OneoffTask (not served by any registry): only the members this app calls.
package com.google.android.gms.gcm;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.driver.OneoffTaskCreator;

/** A task to run once, within a window of seconds from now, by the named service. */
public class OneoffTask implements Parcelable {
    public static final Parcelable.Creator<OneoffTask> CREATOR = new OneoffTaskCreator();

    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;
    private final boolean persisted;
    private final int requiredNetwork;
    private final boolean requiresCharging;
    private final Bundle extras;
    private final long windowStart;
    private final long windowEnd;

    /** Reads a task as writeToParcel wrote it; the second argument is not used. */
    public OneoffTask(Parcel in, Object unused) {
        this.serviceName = in.readString();
        this.tag = in.readString();
        this.updateCurrent = in.readInt() == 1;
        this.persisted = in.readInt() == 1;
        this.requiredNetwork = in.readInt();
        this.requiresCharging = in.readInt() == 1;
        this.extras = in.readBundle(getClass().getClassLoader());
        this.windowStart = in.readLong();
        this.windowEnd = in.readLong();
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(serviceName);
        parcel.writeString(tag);
        parcel.writeInt(updateCurrent ? 1 : 0);
        parcel.writeInt(persisted ? 1 : 0);
        parcel.writeInt(requiredNetwork);
        parcel.writeInt(requiresCharging ? 1 : 0);
        parcel.writeBundle(extras);
        parcel.writeLong(windowStart);
        parcel.writeLong(windowEnd);
    }
}
