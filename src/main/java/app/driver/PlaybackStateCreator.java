package android.support.v4.media.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Parcelable creator for PlaybackStateCompat. The untyped interface methods delegate to the typed
 * ones.
 */
public final class PlaybackStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return this.createPlaybackState(parcel);
    }

    public final PlaybackStateCompat createPlaybackState(Parcel parcel) {
        return new PlaybackStateCompat(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return this.newPlaybackStateArray(i);
    }

    /**
     * Returns an array of i null slots, as Parcelable.Creator requires.
     */
    public final PlaybackStateCompat[] newPlaybackStateArray(int i) {
        return new PlaybackStateCompat[i];
    }
}
