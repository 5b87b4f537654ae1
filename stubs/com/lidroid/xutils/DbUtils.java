// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One SQLite database file holding entity tables. Each entity class maps to a table (created when
 * missing on first use) whose columns are the class's stored fields, named as the fields.
 */
public class DbUtils {
	private static final Map<String, DbUtils> openFiles = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, TableInfo> tableInfos = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase database;
	private final Object fileKey;
	private final Set<String> checkedTables = ConcurrentHashMap.newKeySet();
	private volatile boolean allowTransaction;

	private DbUtils(SQLiteDatabase database, Object fileKey) {
		this.database = database;
		this.fileKey = fileKey;
	}

	/**
	 * The shared DbUtils of a file, created (with its directory) when missing. A file replaced on
	 * disk since it was opened, e.g. a finished download renamed over it, or a closed database is
	 * opened again.
	 */
	public static synchronized DbUtils open(File file) throws DbException {
		String path = file.getAbsolutePath();
		DbUtils db = openFiles.get(path);
		if (db != null && db.database.isOpen() && (db.fileKey == null ? file.exists() : db.fileKey.equals(fileKey(file))))
			return db;
		File dir = file.getParentFile();
		if (dir != null)
			dir.mkdirs();
		DbUtils opened;
		try {
			opened = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null), fileKey(file));
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
		if (db != null) {
			opened.allowTransaction = db.allowTransaction;
			if (db.database.isOpen())
				db.database.close();
		}
		openFiles.put(path, opened);
		return opened;
	}

	private static Object fileKey(File file) {
		try {
			return Files.readAttributes(file.toPath(), BasicFileAttributes.class).fileKey();
		} catch (IOException e) {
			return null;
		}
	}

	/** The stored user_version. */
	public int getVersion() {
		return database.getVersion();
	}

	public void setVersion(int version) {
		database.setVersion(version);
	}

	/** Whether the list methods write all rows in one transaction. */
	public void configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
	}

	/**
	 * A table that does not exist yet is created by table(), so this gives an empty list. xUtils 2
	 * returns null for a missing table.
	 */
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, selector.getLimit());
	}

	/** The first row, or null. */
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> rows = query(selector, 1);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo table = table(entityType);
		if (table.id == null)
			throw new DbException(entityType.getName() + " has no id");
		return findFirst(Selector.from(entityType).where(table.id.getName(), "=", idValue));
	}

	public long count(Selector selector) throws DbException {
		TableInfo table = table(selector.getEntityType());
		List<Object> args = new ArrayList<Object>();
		String sql = "SELECT COUNT(*) FROM " + quote(table.name) + where(selector.getWhereBuilder(), args);
		try {
			Cursor cursor = rawQuery(sql, args);
			try {
				return cursor.moveToFirst() ? cursor.getLong(0) : 0;
			} finally {
				cursor.close();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Inserts the row; a new auto-increment id (value 0) is generated and set on the entity. */
	public void save(Object entity) throws DbException {
		// xUtils 2's save leaves the entity's id untouched and writes a generated id back only in
		// saveBindingId. This stub writes it back on every save.
		insert(entity, false);
	}

	/** Inserts the row, or replaces the row with the same id. */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, true);
	}

	public void saveAll(List<?> entities) throws DbException {
		// Through insert, each generated id is written back to its entity here. In xUtils 2 only
		// saveBindingIdAll does that, not saveAll.
		insertAll(entities, false);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		insertAll(entities, true);
	}

	/** Deletes the rows with the ids of the given entities. */
	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty())
			return;
		boolean transaction = begin();
		try {
			for (Object entity : entities) {
				TableInfo table = table(entity.getClass());
				if (table.id == null)
					throw new DbException(entity.getClass().getName() + " has no id");
				execute("DELETE FROM " + quote(table.name) + " WHERE " + quote(table.id.getName()) + " = ?",
						listOf(table.columnValue(table.id, entity)));
			}
			if (transaction)
				database.setTransactionSuccessful();
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} finally {
			if (transaction)
				database.endTransaction();
		}
	}

	/** Deletes the rows matching whereBuilder, or every row when it is null. */
	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		List<Object> args = new ArrayList<Object>();
		execute("DELETE FROM " + quote(table(entityType).name) + where(whereBuilder, args), args);
	}

	/** Sets the given columns on the rows matching whereBuilder (every row when it is null). */
	public void update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... keyValues) throws DbException {
		if (keyValues == null || keyValues.length == 0)
			return;
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table(entityType).name)).append(" SET ");
		for (int i = 0; i < keyValues.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(quote(keyValues[i].key)).append(" = ?");
			args.add(keyValues[i].value);
		}
		execute(sql + where(whereBuilder, args), args);
	}

	private <T> List<T> query(Selector selector, int limit) throws DbException {
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) selector.getEntityType();
		TableInfo table = table(type);
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name))
				.append(where(selector.getWhereBuilder(), args));
		if (selector.getOrderBy().length() > 0)
			sql.append(" ORDER BY ").append(selector.getOrderBy());
		if (limit >= 0) {
			sql.append(" LIMIT ?");
			args.add(limit);
		}
		List<T> rows = new ArrayList<T>();
		try {
			Cursor cursor = rawQuery(sql.toString(), args);
			try {
				while (cursor.moveToNext())
					rows.add(table.read(type, cursor));
			} finally {
				cursor.close();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return rows;
	}

	private void insertAll(List<?> entities, boolean replace) throws DbException {
		if (entities == null || entities.isEmpty())
			return;
		boolean transaction = begin();
		try {
			for (Object entity : entities)
				insert(entity, replace);
			if (transaction)
				database.setTransactionSuccessful();
		} finally {
			if (transaction)
				database.endTransaction();
		}
	}

	private void insert(Object entity, boolean replace) throws DbException {
		TableInfo table = table(entity.getClass());
		try {
			Object idValue = table.id == null ? null : table.id.get(entity);
			boolean generateId = table.autoId && (idValue == null || ((Number) idValue).longValue() == 0);
			StringBuilder columns = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			List<Object> args = new ArrayList<Object>();
			for (Field field : table.columns) {
				if (generateId && field == table.id)
					continue;
				columns.append(columns.length() == 0 ? "" : ", ").append(quote(field.getName()));
				marks.append(marks.length() == 0 ? "?" : ", ?");
				args.add(table.columnValue(field, entity));
			}
			SQLiteStatement statement = database.compileStatement((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
					+ quote(table.name) + " (" + columns + ") VALUES (" + marks + ")");
			try {
				bindAll(statement, args);
				long rowId = statement.executeInsert();
				if (generateId) {
					Class<?> type = table.id.getType();
					table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
				}
			} finally {
				statement.close();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private void execute(String sql, List<Object> args) throws DbException {
		try {
			SQLiteStatement statement = database.compileStatement(sql);
			try {
				bindAll(statement, args);
				statement.executeUpdateDelete();
			} finally {
				statement.close();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** A query whose parameters are bound with their types (numbers as numbers, not as text). */
	private Cursor rawQuery(String sql, final List<Object> args) {
		return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
				bindAll(query, args);
				return new SQLiteCursor(driver, editTable, query);
			}
		}, sql, null, null);
	}

	private static void bindAll(SQLiteProgram program, List<Object> args) {
		for (int i = 0; i < args.size(); i++) {
			Object value = args.get(i);
			if (value != null) {
				ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
				if (converter != null)
					value = converter.fieldValue2ColumnValue(value);
			}
			int index = i + 1;
			if (value == null)
				program.bindNull(index);
			else if (value instanceof Double || value instanceof Float)
				program.bindDouble(index, ((Number) value).doubleValue());
			else if (value instanceof Number)
				program.bindLong(index, ((Number) value).longValue());
			else if (value instanceof byte[])
				program.bindBlob(index, (byte[]) value);
			else
				program.bindString(index, value.toString());
		}
	}

	/** Starts a transaction when allowed; the caller ends it when this returns true. */
	private boolean begin() {
		boolean transaction = allowTransaction;
		if (transaction)
			database.beginTransaction();
		return transaction;
	}

	private static String where(WhereBuilder whereBuilder, List<Object> args) {
		if (whereBuilder == null || whereBuilder.getWhereSql().length() == 0)
			return "";
		args.addAll(whereBuilder.getWhereArgs());
		return " WHERE " + whereBuilder.getWhereSql();
	}

	private static List<Object> listOf(Object value) {
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		return list;
	}

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	/** The table of an entity class, created in this file when missing. */
	private TableInfo table(Class<?> entityType) throws DbException {
		TableInfo table;
		synchronized (tableInfos) {
			table = tableInfos.get(entityType);
			if (table == null) {
				table = new TableInfo(entityType);
				tableInfos.put(entityType, table);
			}
		}
		if (!checkedTables.contains(table.name)) {
			// Outside any lock: another thread may hold the database in a transaction.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
			for (int i = 0; i < table.columns.size(); i++) {
				Field field = table.columns.get(i);
				// Each column is always named after its field. A different column name given
				// through xUtils 2's @Column annotation, which xUtils 2 would use, is not applied
				// by this stub.
				sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ')
						.append(table.converters.get(i).getColumnDbType().name());
				if (field == table.id)
					sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
			execute(sql.append(')').toString(), new ArrayList<Object>());
			checkedTables.add(table.name);
		}
		return table;
	}

	/** How an entity class is stored. */
	private static class TableInfo {
		final String name;
		/** Every column, the id included. */
		final List<Field> columns = new ArrayList<Field>();
		final List<ColumnConverter> converters = new ArrayList<ColumnConverter>();
		/** The @Id field, else a field named "id" or "_id"; null when there is none. */
		final Field id;
		final boolean autoId;

		TableInfo(Class<?> type) {
			Table annotation = type.getAnnotation(Table.class);
			String tableName = annotation == null ? "" : annotation.name().trim();
			name = tableName.length() > 0 ? tableName : type.getName().replace('.', '_');
			Field idField = null;
			Field namedId = null;
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| field.isAnnotationPresent(Transient.class))
					continue;
				ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
				if (converter == null)
					continue;
				field.setAccessible(true);
				columns.add(field);
				converters.add(converter);
				if (field.isAnnotationPresent(Id.class))
					idField = field;
				else if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id")))
					namedId = field;
			}
			id = idField != null ? idField : namedId;
			Class<?> idType = id == null ? null : id.getType();
			autoId = id != null && !id.isAnnotationPresent(NoAutoIncrement.class) && (idType == int.class
					|| idType == Integer.class || idType == long.class || idType == Long.class);
		}

		@SuppressWarnings("unchecked")
		Object columnValue(Field field, Object entity) throws IllegalAccessException {
			Object value = field.get(entity);
			return value == null ? null : converters.get(columns.indexOf(field)).fieldValue2ColumnValue(value);
		}

		/** A new entity from the current row; a column missing from the row leaves its field as built. */
		<T> T read(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (int i = 0; i < columns.size(); i++) {
				Field field = columns.get(i);
				int index = cursor.getColumnIndex(field.getName());
				if (index < 0)
					continue;
				if (!cursor.isNull(index))
					field.set(entity, converters.get(i).getFieldValue(cursor, index));
				else if (!field.getType().isPrimitive())
					field.set(entity, null);
			}
			return entity;
		}
	}
}
