/*
 * Holds one table row as column-to-value maps for the DAO layer. A record is filled either from a
 * cursor row or through the setters, and every setter goes through put, which sends the value to
 * values before beginWhere() and to keys after it. Both maps keep insertion order, so keys come
 * out in the order their '?' placeholders were written. clear() empties both maps and turns the
 * where switch off again, so one record can serve several statements in turn.
 */
package com.lib.fram.database;

import android.database.Cursor;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One row's column values. Setters called before beginWhere() are the values a statement
 * writes; setters called after it are its keys, bound to '?' in the order they were set.
 */
public abstract class DataRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	protected LinkedHashMap<String, Object> values = new LinkedHashMap<>();
	protected LinkedHashMap<String, Object> keys = new LinkedHashMap<>();
	private boolean inWhere;
	private String regDate;

	public DataRecord() {
	}

	/** Copies the cursor's current row. */
	public DataRecord(Cursor cursor) {
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			int type = cursor.getType(i);
			// Each column is stored by its SQLite storage type: NULL as null, INTEGER as Long,
			// FLOAT as Double, and anything else through getString. So getInt later reads an
			// INTEGER column through Number.intValue; for example 42L gives 42.
			values.put(cursor.getColumnName(i), type == Cursor.FIELD_TYPE_NULL ? null
					: type == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i)
					: type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i) : cursor.getString(i));
		}
	}

	public void beginWhere() {
		inWhere = true;
	}

	/** Forgets the values and keys once a statement has used them. */
	protected void clear() {
		values.clear();
		keys.clear();
		inWhere = false;
	}

	private void put(String column, Object value) {
		(inWhere ? keys : values).put(column, value);
	}

	public String getString(String column, String fallback) {
		// Only an absent column falls back; a column that is present but holds null returns null.
		if (!values.containsKey(column)) {
			return fallback;
		}
		Object value = values.get(column);
		return value == null ? null : value.toString();
	}

	public void putString(String column, String value) {
		put(column, value);
	}

	public int getInt(String column, int fallback) {
		// Reads values only, never keys; a missing column, or a non-number such as the text "7",
		// gives the fallback.
		Object value = values.get(column);
		return value instanceof Number ? ((Number) value).intValue() : fallback;
	}

	public void putInt(String column, int value) {
		put(column, value);
	}

	public int getId() {
		return getInt("id", 0);
	}

	public void setId(int id) {
		putInt("id", id);
	}

	public String getRegTime() {
		return getString("regTime", null);
	}

	public void setRegTime(String regTime) {
		putString("regTime", regTime);
	}

	/** The column addStateColumn adds. */
	public void setState(int state) {
		putInt("state", state);
	}

	/** The registration date is kept on the record only; the tables have no such column. */
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
}
