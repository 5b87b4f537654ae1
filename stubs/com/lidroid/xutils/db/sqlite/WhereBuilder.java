// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of column conditions joined by AND. Values become bound parameters; "in" takes an
 * array or a collection, "!=" and "=" with null become IS NOT NULL and IS NULL.
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		return new WhereBuilder().and(columnName, op, value);
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		if (sql.length() > 0)
			sql.append(" AND ");
		sql.append('"').append(columnName).append('"');
		String operator = op.trim().toUpperCase();
		if (operator.equals("IN") || operator.equals("NOT IN")) {
			List<Object> values = new ArrayList<Object>();
			if (value instanceof Iterable) {
				for (Object v : (Iterable<?>) value)
					values.add(v);
			} else if (value != null && value.getClass().isArray()) {
				for (int i = 0; i < Array.getLength(value); i++)
					values.add(Array.get(value, i));
			} else {
				values.add(value);
			}
			sql.append(' ').append(operator).append(" (");
			for (int i = 0; i < values.size(); i++)
				sql.append(i == 0 ? "?" : ",?");
			sql.append(')');
			args.addAll(values);
		} else if (value == null && (operator.equals("=") || operator.equals("!=") || operator.equals("<>"))) {
			sql.append(operator.equals("=") ? " IS NULL" : " IS NOT NULL");
		} else {
			// Other operators take one bound value, so BETWEEN gets a single placeholder, unlike
			// xUtils, which writes BETWEEN with two values joined by AND.
			sql.append(' ').append(operator.equals("!=") ? "<>" : operator).append(" ?");
			args.add(value);
		}
		return this;
	}

	/** The conditions without the WHERE keyword; empty when there are none. */
	public String getWhereSql() {
		return sql.toString();
	}

	public List<Object> getWhereArgs() {
		return args;
	}
}
