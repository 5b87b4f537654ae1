// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.db.sqlite;

/** A query of one entity table: conditions (joined by AND), ordering and a row limit. */
public class Selector {
	private final Class<?> entityType;
	private final WhereBuilder where = new WhereBuilder();
	private final StringBuilder orderBy = new StringBuilder();
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/**
	 * Appends with AND like and(); in xUtils, where() starts a new WhereBuilder, dropping earlier
	 * conditions.
	 */
	public Selector where(String columnName, String op, Object value) {
		where.and(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		where.and(columnName, op, value);
		return this;
	}

	/** Ascending. */
	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		if (orderBy.length() > 0)
			orderBy.append(", ");
		orderBy.append('"').append(columnName).append(desc ? "\" DESC" : "\" ASC");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public WhereBuilder getWhereBuilder() {
		return where;
	}

	/** Empty when unordered. */
	public String getOrderBy() {
		return orderBy.toString();
	}

	/** -1 when unlimited. */
	public int getLimit() {
		return limit;
	}
}
