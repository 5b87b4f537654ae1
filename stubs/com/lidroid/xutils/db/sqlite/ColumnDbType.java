// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.db.sqlite;

/** SQLite column types. */
public enum ColumnDbType {
	INTEGER, REAL, TEXT, BLOB
}
