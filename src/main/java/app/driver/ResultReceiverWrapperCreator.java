/*
 * Parcelable creator that rebuilds MediaSessionCompat.ResultReceiverWrapper objects from a Parcel
 * and allocates typed arrays of them. The Object-returning interface methods delegate to the typed
 * helpers.
 */
package android.support.v4.media.session;

import android.os.Parcel;

public final class ResultReceiverWrapperCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return fromParcel(parcel);
	}

	public final android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper fromParcel(Parcel parcel) {
		return new android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper(parcel);
	}

	public final android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper[] createArray(int i) {
		// Elements start as null; i must not be negative.
		return new android.support.v4.media.session.MediaSessionCompat.ResultReceiverWrapper[i];
	}

	@Override
	public final Object[] newArray(int i) {
		return createArray(i);
	}

}
