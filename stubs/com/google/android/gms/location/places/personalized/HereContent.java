// Stand-in for Play Services' HereContent (not served by any registry): only the members this app calls.
package com.google.android.gms.location.places.personalized;

import android.os.Parcel;
import android.os.Parcelable;

import app.driver.ActionCreator;
import app.driver.HereContentCreator;

import java.util.List;

/** Content shown for the place the user is at, with its actions. */
public final class HereContent implements Parcelable {
    public static final Parcelable.Creator<HereContent> CREATOR = new HereContentCreator();

    public final int zzCY;
    private final String data;
    private final List<Action> actions;

    public HereContent(int versionCode, String data, List<Action> actions) {
        this.zzCY = versionCode;
        this.data = data;
        this.actions = actions;
    }

    public String getData() {
        return data;
    }

    public List<Action> getActions() {
        return actions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        HereContentCreator.writeToParcel(this, parcel);
    }

    /** An action: a title and the URI it opens. */
    public static final class Action implements Parcelable {
        public static final Parcelable.Creator<Action> CREATOR = new ActionCreator();

        public final int zzCY;
        private final String title;
        private final String uri;

        public Action(int versionCode, String title, String uri) {
            this.zzCY = versionCode;
            this.title = title;
            this.uri = uri;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            ActionCreator.writeAction(this, parcel);
        }
    }
}
