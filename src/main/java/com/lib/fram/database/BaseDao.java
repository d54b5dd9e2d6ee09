package com.lib.fram.database;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A DAO on one table. The subclass makes its entity in createEntity(); the table and its indexes
 * are made from the entity's create SQL on first use (initialize, checkReady).
 */
public abstract class BaseDao {
	protected SQLiteOpenHelper owner;
	protected DatabaseManager.Connection connection;
	private final DataEntity table;

	protected BaseDao(SQLiteOpenHelper owner, DatabaseManager.Connection connection) {
		this.owner = owner;
		this.connection = connection;
		this.table = (DataEntity) createEntity();
	}

	public abstract DataRecord createEntity();

	/** Makes the table and its three indexes unless the table exists. */
	public boolean initialize() {
		SQLiteDatabase db = connection.getDatabase();
		if (DatabaseUtils.longForQuery(db, "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[]{table.getTableName()}) == 0) {
			db.execSQL(table.createTableSql());
			db.execSQL(table.firstIndexSql());
			db.execSQL(table.secondIndexSql());
			db.execSQL(table.thirdIndexSql());
		}
		return true;
	}

	/** True when the table (made if missing) holds rows. */
	public boolean checkReady() {
		initialize();
		return DatabaseUtils.queryNumEntries(connection.getDatabase(), table.getTableName()) > 0;
	}

	public void execSql(String sql) {
		connection.getDatabase().execSQL(sql);
	}
}
