/*
 * Wraps DbUtils so that each subclass only names its entity class and database file. Every data
 * method first goes through db(), which opens the file and runs the version check. The checked
 * DbUtils object is remembered, so the check runs again only when DbUtils.open returns a different
 * object for the file. A subclass raises getVersion and overrides onUpdate to migrate.
 */
package com.lidroid.xutils.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

/**
 * Base of the DAOs: the rows of one entity class in one database file. A plain file name lives in
 * the app's database directory; an absolute path (such as a downloaded per-video file) is used as
 * it is. When the file's stored version differs from getVersion(), onUpdate runs once and the
 * version is then stored.
 */
public class DAOImpl<T> {
	protected Class<T> classT;
	private final File dbFile;
	private DbUtils checkedDb;

	public DAOImpl(Context context, Class<T> classT, String dbNameOrPath) {
		this.classT = classT;
		// A name starting with the separator, e.g. /data/v1.db, is taken as a file path. Anything
		// else, e.g. token.db, is resolved through getDatabasePath.
		this.dbFile = dbNameOrPath.startsWith(File.separator) ? new File(dbNameOrPath) : context.getDatabasePath(dbNameOrPath);
	}

	public int getVersion() {
		return 1;
	}

	/** Called with the stored and the current version when they differ. */
	public void onUpdate(DbUtils db, int oldVersion, int newVersion) {
	}

	/**
	 * Synchronized on the DAO, so two threads using one DAO never both run the check. The inner
	 * lock on db also serialises the check among DAOs that get the same DbUtils object.
	 */
	private synchronized DbUtils db() throws DbException {
		DbUtils db = DbUtils.open(dbFile);
		if (db != checkedDb) {
			synchronized (db) {
				int oldVersion = db.getVersion();
				if (oldVersion != getVersion()) {
					onUpdate(db, oldVersion, getVersion());
					// The version is stored only after onUpdate returns. If onUpdate throws,
					// nothing is stored and checkedDb stays unset, so the next call runs the
					// update again.
					db.setVersion(getVersion());
				}
			}
			// Set only after the check has finished, so a failed check is repeated on the next
			// call.
			checkedDb = db;
		}
		return db;
	}

	/** Whether the list methods write in one transaction (shared by the DAOs of one file). */
	public void setConfigAllowTransaction(boolean allowTransaction) {
		try {
			db().configAllowTransaction(allowTransaction);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<T> findAll(Selector selector) throws DbException {
		return db().findAll(selector);
	}

	/** Every row; null when the query fails. */
	public List<T> getAll() {
		try {
			return findAll(Selector.from(classT));
		} catch (DbException e) {
			e.printStackTrace();
			// Callers must check for null, because a failing query returns null here instead of
			// throwing.
			return null;
		}
	}

	/** The first matching row, or null. */
	public T findFirst(Selector selector) throws DbException {
		return db().findFirst(selector);
	}

	/** The first row, or null. */
	public T findFirst() throws DbException {
		return findFirst(Selector.from(classT));
	}

	public T findById(Object id) throws DbException {
		return db().findById(classT, id);
	}

	public long count(Selector selector) throws DbException {
		return db().count(selector);
	}

	public void save(T entity) throws DbException {
		db().save(entity);
	}

	public void saveOrUpdate(T entity) throws DbException {
		db().saveOrUpdate(entity);
	}

	public void saveAll(List<T> entities) throws DbException {
		db().saveAll(entities);
	}

	public void saveOrUpdateAll(List<T> entities) throws DbException {
		db().saveOrUpdateAll(entities);
	}

	/** Deletes every row of the table. */
	public void deleteAll() throws DbException {
		db().delete(classT, null);
	}

	/** Deletes the rows of these entities, by id. */
	public void deleteAll(List<T> entities) throws DbException {
		db().deleteAll(entities);
	}

	public void delete(WhereBuilder whereBuilder) throws DbException {
		db().delete(classT, whereBuilder);
	}

	/** UPDATE ... SET key = value, ... WHERE whereBuilder. */
	public void update(WhereBuilder whereBuilder, KeyValue... keyValues) throws DbException {
		db().update(classT, whereBuilder, keyValues);
	}
}
