/*
 * Parcelable request that carries an action code and typed parameters. Keys and their type codes
 * are kept in two parallel lists in insertion order, while the values live in a Bundle; both
 * putters call removeKey first so the three stay aligned. equals and hashCode walk the keys in
 * that order. writeToParcel and the Parcel constructor write and read the same field sequence.
 */
package zhl.common.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import zhl.common.datadroid.util.ValueComparator;

public final class Request implements Parcelable {
	/**
	 * Stays -1 until the constructor sets the action code, which ApiRouter matches against
	 * registered codes.
	 */
	private int what = -1;
	/**
	 * Carried through writeToParcel and the Parcel constructor.
	 */
	private boolean sticky = false;
	/**
	 * Not written to the parcel, so a request rebuilt from a Parcel starts with cancelled false.
	 */
	private boolean cancelled = false;
	private final ArrayList<String> keys = new ArrayList<String>();
	// value type code per key: 5 = int, 12 = Serializable (see equals for the rest)
	private final ArrayList<Integer> types = new ArrayList<Integer>();
	private Bundle bundle = new Bundle();

	public static final Parcelable.Creator<Request> CREATOR = new RequestCreator();

	/**
	 * Putting the same key twice removes the old entry and re-adds it at the end, so each key has
	 * one entry but its position, and with it equals and hashCode, can change.
	 */
	private void removeKey(String key) {
		if (keys.contains(key)) {
			int index = keys.indexOf(key);
			keys.remove(index);
			types.remove(index);
			bundle.remove(key);
		}
	}

	public int getWhat() {
		return what;
	}

	/**
	 * Returns 0 when the key is absent, as Bundle.getInt does.
	 */
	public int getIntParam(String key) {
		return bundle.getInt(key);
	}

	public Request putInt(String key, int value) {
		removeKey(key);
		keys.add(key);
		types.add(5);
		bundle.putInt(key, value);
		return this;
	}

	public Request putSerializable(String key, Serializable value) {
		removeKey(key);
		keys.add(key);
		types.add(12);
		bundle.putSerializable(key, value);
		return this;
	}

	/**
	 * The Bundle needs a suitable class loader to unmarshal custom Serializable or Parcelable
	 * values that came from a parcel.
	 */
	public void setClassLoader(ClassLoader loader) {
		bundle.setClassLoader(loader);
	}

	public Serializable getSerializable(String key)
	{
		return bundle.getSerializable(key);
	}
	/**
	 * Constructor
	 */
	public Request(int what) {
		this.what = what;
	}

	public boolean getSticky() {
		return sticky;
	}

	public boolean getCancelled() {
		return cancelled;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		boolean isEqual = false;
		if (obj instanceof Request) {
			Request request = (Request) obj;
			// Requests are equal only with the same code, the same keys in the same order, the
			// same type per key and equal values; putInt("a",1).putInt("b",2) differs from the
			// reverse order.
			if (what != request.what) {
				return false;
			} else if (keys.size() == request.keys.size()) {
				int size = keys.size();
				for (int i = 0; i < size; i++) {
					String key = keys.get(i);
					if (!key.equals(request.keys.get(i))) {
						return false;
					} else if (types.get(i).intValue() != request.types.get(i).intValue()) {
						return false;
					} else {
						// Codes 1 to 12 pick the matching Bundle getter; any other code throws
						// IllegalArgumentException instead of returning false.
						switch (types.get(i)) {
						case 1:
							if (bundle.getBoolean(key) != request.bundle.getBoolean(key)) {
								return false;
							}
							break;
						case 2:
							if (bundle.getByte(key) != request.bundle.getByte(key)) {
								return false;
							}
							break;
						case 3:
							if (bundle.getChar(key) != request.bundle.getChar(key)) {
								return false;
							}
							break;
						case 4:
							if (bundle.getShort(key) != request.bundle.getShort(key)) {
								return false;
							}
							break;
						case 5:
							if (bundle.getInt(key) != request.bundle.getInt(key)) {
								return false;
							}
							break;
						case 6:
							if (bundle.getLong(key) != request.bundle.getLong(key)) {
								return false;
							}
							break;
						case 7:
							if (bundle.getFloat(key) != request.bundle.getFloat(key)) {
								return false;
							}
							break;
						case 8:
							if (bundle.getDouble(key) != request.bundle.getDouble(key)) {
								return false;
							}
							break;
						case 9:
							if (!ValueComparator.isEqual(bundle.getString(key), request.bundle.getString(key))) {
								return false;
							}
							break;
						case 10:
							if (!ValueComparator.isEqual(bundle.getCharSequence(key),
									request.bundle.getCharSequence(key))) {
								return false;
							}
							break;
						case 11:
							if (!ValueComparator.isEqual(bundle.getParcelable(key), request.bundle.getParcelable(key))) {
								return false;
							}
							break;
						case 12:
							if (!ValueComparator.isEqual(bundle.getSerializable(key),
									request.bundle.getSerializable(key))) {
								return false;
							}
							break;
						default:
							throw new IllegalArgumentException("The type of the field is not a valid one");
						}
					}
				}
				return true;
			}
		}
		// Reached for non-Request objects or differing key counts.
		return isEqual;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the code plus the values in key order, matching the positional comparison in
		// equals; a list hash also accepts null values.
		ArrayList<Object> array = new ArrayList<Object>();
		array.add(what);
		int size = keys.size();
		for (int i = 0; i < size; i++) {
			array.add(bundle.get(keys.get(i)));
		}
		return array.hashCode();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.os.Parcelable#writeToParcel(android.os.Parcel,int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor: code, sticky flag, keys, type count,
		// types, bundle.
		dest.writeInt(what);
		dest.writeInt((sticky ? 1 : 0));
		dest.writeStringList(keys);
		dest.writeInt(types.size());
		int size = types.size();
		for (int i = 0; i < size; i++) {
			dest.writeInt(types.get(i));
		}
		dest.writeBundle(bundle);
	}

	/**
	 * Constructor that is called when inflating a Request from a parcel. It
	 * initializes class fields with the class fields of the Request that were
	 * written to the parcel by the <code>writeToParcel()</code> method.
	 */
	Request(Parcel in) {
		what = in.readInt();
		sticky = in.readInt() == 1;
		// Fills the final keys list, which is still empty in a new object.
		in.readStringList(keys);
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			types.add(in.readInt());
		}
		// Bundle values are unmarshalled on first access, so setClassLoader must be called before
		// custom types are read.
		bundle = in.readBundle();
	}
}
