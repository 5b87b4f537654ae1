/*
 * Two nulls are equal, a null and a non-null never are, and otherwise a.equals(b) decides.
 */
package zhl.common.datadroid.util;

/**
 * Null-safe equality for the values Request compares.
 */
public final class ValueComparator {
	private ValueComparator() {
	}

	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
