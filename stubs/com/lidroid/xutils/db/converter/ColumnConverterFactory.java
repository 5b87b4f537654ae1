// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Converters of the field types that are stored: registered ones first, then the built-in types. */
public class ColumnConverterFactory {
	private static final Map<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<Class<?>, ColumnConverter<?>>();

	public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
		converters.put(columnType, columnConverter);
	}

	/** Null for a type that is not stored (such a field is no column). */
	public static ColumnConverter getColumnConverter(Class columnType) {
		ColumnConverter<?> converter = converters.get(columnType);
		if (converter != null)
			return converter;
		// Fewer built-in types than xUtils: byte, short, char, byte[] and java.sql.Date fields get
		// no converter here, so they are not stored as columns.
		if (columnType == int.class || columnType == Integer.class || columnType == long.class || columnType == Long.class
				|| columnType == float.class || columnType == Float.class || columnType == double.class
				|| columnType == Double.class || columnType == boolean.class || columnType == Boolean.class
				|| columnType == String.class || columnType == Date.class)
			return new BasicConverter(columnType);
		return null;
	}

	/** Numbers, booleans (1/0), strings and dates (epoch milliseconds). */
	private static class BasicConverter implements ColumnConverter<Object> {
		private final Class<?> type;

		BasicConverter(Class<?> type) {
			this.type = type;
		}

		@Override
		public Object getFieldValue(Cursor cursor, int index) {
			if (type == int.class || type == Integer.class)
				return cursor.getInt(index);
			if (type == long.class || type == Long.class)
				return cursor.getLong(index);
			if (type == float.class || type == Float.class)
				return cursor.getFloat(index);
			if (type == double.class || type == Double.class)
				return cursor.getDouble(index);
			if (type == boolean.class || type == Boolean.class)
				return cursor.getInt(index) == 1;
			if (type == Date.class)
				return new Date(cursor.getLong(index));
			return cursor.getString(index);
		}

		@Override
		public Object getFieldValue(String value) {
			if (value == null || type == String.class)
				return value;
			if (type == int.class || type == Integer.class)
				return Integer.valueOf(value);
			if (type == long.class || type == Long.class)
				return Long.valueOf(value);
			if (type == float.class || type == Float.class)
				return Float.valueOf(value);
			if (type == double.class || type == Double.class)
				return Double.valueOf(value);
			if (type == boolean.class || type == Boolean.class)
				return value.equals("1") || Boolean.parseBoolean(value);
			return new Date(Long.parseLong(value));
		}

		@Override
		public Object fieldValue2ColumnValue(Object value) {
			if (value instanceof Boolean)
				return ((Boolean) value) ? 1 : 0;
			if (value instanceof Date)
				return ((Date) value).getTime();
			return value;
		}

		@Override
		public ColumnDbType getColumnDbType() {
			if (type == String.class)
				return ColumnDbType.TEXT;
			if (type == float.class || type == Float.class || type == double.class || type == Double.class)
				return ColumnDbType.REAL;
			return ColumnDbType.INTEGER;
		}
	}
}
