/*
 * Parcel factory for Request: it rebuilds one through Request's Parcel constructor and makes typed
 * arrays.
 */
package zhl.common.datadroid.requestmanager;

import android.os.Parcel;
import android.os.Parcelable;

final class RequestCreator implements Parcelable.Creator<Request> {
	@Override
	public Request createFromParcel(Parcel in) {
		return new Request(in);
	}

	@Override
	public Request[] newArray(int size) {
		return new Request[size];
	}
}
