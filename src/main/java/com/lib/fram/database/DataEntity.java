package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * A table's row type and its statements. A subclass names the table, its columns and its create
 * SQL, and turns a cursor row into a record. The statements write the values set before
 * beginWhere() and match the keys set after it; each statement then forgets them.
 */
public abstract class DataEntity extends DataRecord {
	private static final long serialVersionUID = 1L;

	protected transient DatabaseManager.Connection connection;

	public DataEntity() {
	}

	/** Subclasses pass a writable flag; every entity here is writable. */
	public DataEntity(boolean writable) {
	}

	public DataEntity(Cursor cursor) {
		super(cursor);
	}

	public DataEntity(DatabaseManager.Connection connection) {
		this.connection = connection;
	}

	public abstract String getTableName();

	public abstract String[] getColumns();

	public abstract String createTableSql();

	public abstract String firstIndexSql();

	public abstract String secondIndexSql();

	public abstract String thirdIndexSql();

	public abstract DataRecord fromCursor(Cursor cursor);

	public String firstIndexName() {
		return "IDX_" + getTableName() + "_1";
	}

	public String secondIndexName() {
		return "IDX_" + getTableName() + "_2";
	}

	public String thirdIndexName() {
		return "IDX_" + getTableName() + "_3";
	}

	private SQLiteDatabase db() {
		return connection.getDatabase();
	}

	private String whereSql() {
		if (keys.isEmpty()) {
			return null;
		}
		return String.join(" = ? AND ", keys.keySet()) + " = ?";
	}

	private String[] keyArgs() {
		String[] args = new String[keys.size()];
		int i = 0;
		for (Object key : keys.values()) {
			args[i++] = String.valueOf(key);
		}
		return args;
	}

	private ContentValues contentValues() {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (e.getValue() instanceof Integer) {
				cv.put(e.getKey(), (Integer) e.getValue());
			} else {
				cv.put(e.getKey(), (String) e.getValue());
			}
		}
		return cv;
	}

	private String selectSql() {
		String where = whereSql();
		return "SELECT " + String.join(", ", getColumns()) + " FROM [" + getTableName() + "]"
				+ (where == null ? "" : " WHERE " + where);
	}

	private ArrayList<DataRecord> read(String sql, String[] args) {
		ArrayList<DataRecord> rows = new ArrayList<>();
		try (Cursor cursor = db().rawQuery(sql, args)) {
			while (cursor.moveToNext()) {
				rows.add(fromCursor(cursor));
			}
		}
		return rows;
	}

	/** Inserts the values set; true when a row was added. */
	public boolean insert() {
		ContentValues cv = contentValues();
		clear();
		return db().insert(getTableName(), null, cv) != -1;
	}

	/** Inserts the given row and returns it as stored, or null when the insert failed. */
	public DataRecord insert(ContentValues cv) {
		long rowId = db().insert(getTableName(), null, cv);
		if (rowId == -1) {
			return null;
		}
		ArrayList<DataRecord> rows = read(selectSql() + " WHERE rowid = ?", new String[]{String.valueOf(rowId)});
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Writes the values set on the rows matching the keys (all rows without keys). */
	public boolean update() {
		ContentValues cv = contentValues();
		String where = whereSql();
		String[] args = keyArgs();
		clear();
		return db().update(getTableName(), cv, where, args) > 0;
	}

	/** Deletes the rows matching the keys (all rows without keys). */
	public boolean delete() {
		String where = whereSql();
		String[] args = keyArgs();
		clear();
		return db().delete(getTableName(), where, args) > 0;
	}

	/** The rows matching the keys (all rows without keys). */
	public ArrayList<DataRecord> selectAll() {
		return selectList(selectSql());
	}

	/** The first row matching the keys, or null. */
	public DataRecord selectOne() {
		return selectOne(selectSql() + " LIMIT 1");
	}

	/** Runs the given SQL with the keys bound to its '?' in the order they were set. */
	public ArrayList<DataRecord> selectList(String sql) {
		String[] args = keyArgs();
		clear();
		return read(sql, args);
	}

	public DataRecord selectOne(String sql) {
		ArrayList<DataRecord> rows = selectList(sql);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The column "value" of the given SQL's first row, or 0. */
	public double selectValue(String sql) {
		return number(sql, "value");
	}

	/** The column "countNumber" of the given SQL's first row, or 0. */
	public int selectCount(String sql) {
		return (int) number(sql, "countNumber");
	}

	private double number(String sql, String column) {
		String[] args = keyArgs();
		clear();
		try (Cursor cursor = db().rawQuery(sql, args)) {
			return cursor.moveToFirst() ? cursor.getDouble(cursor.getColumnIndexOrThrow(column)) : 0;
		}
	}
}
