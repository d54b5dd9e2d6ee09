/*
 * Stores word rows with hints, categories and meanings in the SQLite table DGameMeanEty, using the
 * lib.fram database base classes. getDao returns a new GameMeanDao on each call. Each Dao keeps
 * one GameMeanEntity in its entity field, filled by createEntity, and every query method works
 * through that object. Queries either pass raw SQL to selectList, or set key columns after
 * beginWhere() and then call selectOne, update or delete. GameMeanEntity supplies the schema,
 * three indexes and typed getters and setters that keep each column both in a field and in a value
 * store keyed by column name.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseDao;
import com.lib.fram.database.DataEntity;
import com.lib.fram.database.DataRecord;
import com.lib.fram.database.DatabaseManager;

import java.util.ArrayList;

public class GameMeanRepository {

	//singleton --------
	private static GameMeanRepository instance;

	private GameMeanRepository() {
	}

	private GameMeanDao newDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		return new GameMeanDao(helper, target);
	}

	/**
	 * The singleton is created on the first call and reused after that, but it only acts as a
	 * factory. Every call builds a fresh GameMeanDao, so each caller gets its own Dao and its own
	 * entity.
	 */
	public static GameMeanDao getDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		if (instance == null) {
			instance = new GameMeanRepository();
		}
		return instance.newDao(helper, target);
	}

	/*******************************
	 * The class for operation
	 *******************************/

	public static class GameMeanDao extends BaseDao {

		private GameMeanDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
			super(helper, target);
		}

		/**
		 * Assigned by createEntity and then used by every query method below. Each of those
		 * methods dereferences it, so they fail with a NullPointerException until createEntity has
		 * run on this Dao.
		 */
		public GameMeanEntity entity;

		@Override
		public DataRecord createEntity() {
			// The entity is built on this Dao's connection and stored, so the query methods reuse
			// this single object rather than making one per call.
			entity = new GameMeanEntity(connection);
			return entity;
		}

		// 단어뜻 전체검색
		public ArrayList<GameMeanEntity> queryAll() {
			// The raw SQL has no where clause, so every row of the table is returned. toEntityList
			// then casts each record to GameMeanEntity.
			String sql = " select * from " + entity.getTableName() + " ";
			return entity.toEntityList(entity.selectList(sql));
		}
		public GameMeanEntity findByWord(String word) {
			// beginWhere() is called before setWord, so the word is the match key. If selectOne
			// yields null, the cast in toEntity passes the null on to the caller.
			entity.beginWhere();
			entity.setWord(word);
			return entity.toEntity(entity.selectOne());
		}
		public boolean exists(String word) {
			entity.beginWhere();
			entity.setWord(word);
			// Runs the same lookup as findByWord but only reports whether any row came back.
			return entity.selectOne() != null;
		}
		public boolean isReady() {
			// Returns the base class's checkReady() result unchanged; isInit below does the same
			// for initialize().
			return checkReady();
		}
		public boolean isInit() {
			return initialize();
		}
		/**
		 * regTime is set before beginWhere() and id after it. deleteById and findById follow the same
		 * where-then-key order, so keep that order when adding columns.
		 */
		public boolean updateById(int id, String regTime) {
			entity.setRegTime(regTime);
			entity.beginWhere();
			entity.setId(id);
			return entity.update();
		}
		public boolean deleteById(int id) {
			entity.beginWhere();
			entity.setId(id);
			return entity.delete();
		}

		public void addStateColumn(Context context) {
			// Adds a state column that neither createTableSql nor getColumns lists. SQLite refuses
			// to add a column whose name already exists, so a second call on the same table makes
			// execSQL throw.
			String sql = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(sql);
		}

		// ------------------- for base --------------
		public GameMeanEntity findById(int id) {
			entity.beginWhere();
			entity.setId(id);
			return entity.toEntity(entity.selectOne());
		}
		public GameMeanEntity insert(ContentValues cv) {
			// Returns whatever entity.insert produced, cast to GameMeanEntity.
			return entity.toEntity(entity.insert(cv));
		}
		public ArrayList<GameMeanEntity> insertAll(ArrayList<ContentValues> list) {
			ArrayList<GameMeanEntity> itemList = new ArrayList<GameMeanEntity>();
			// A null list gives an empty result instead of an exception. Otherwise the values are
			// inserted one per element in list order, so result index i belongs to input index i.
			if (list == null) {
				return itemList;
			}
			for (int i = 0; i < list.size(); i++) {
				ContentValues cv = list.get(i);
				GameMeanEntity item = insert(cv);
				itemList.add(item);
			}
			return itemList;
		}
		public ArrayList<GameMeanEntity> findAll() {
			// Uses the base selectAll rather than raw SQL, unlike queryAll.
			return entity.toEntityList(entity.selectAll());
		}
	}

	/*******************************
	 * The class for entity
	 *******************************/

	public static class GameMeanEntity extends DataEntity {

		private static final long serialVersionUID = 1L;

		public GameMeanEntity() {
			super();
		}

		public GameMeanEntity(boolean check) {
			super(check);
		}

		public GameMeanEntity(Cursor cursor) {
			super(cursor);
		}

		public GameMeanEntity(DatabaseManager.Connection target) {
			super(target);
		}

		/**
		 * This is a plain cast. A record of another type throws ClassCastException, while null
		 * comes back as null.
		 */
		public GameMeanEntity toEntity(DataRecord target) {
			return (GameMeanEntity) target;
		}

		public ArrayList<GameMeanEntity> toEntityList(ArrayList<DataRecord> list) {
			ArrayList<GameMeanEntity> itemList = new ArrayList<GameMeanEntity>();
			// The list must not be null, because size() is called on it. Order is kept, and each
			// element is cast, so a record of a foreign type throws ClassCastException.
			for (int i = 0; i < list.size(); i++) {
				GameMeanEntity res = (GameMeanEntity) list.get(i);
				itemList.add(res);
			}
			return itemList;
		}

		@Override
		public DataRecord fromCursor(Cursor cursor) {
			GameMeanEntity res = new GameMeanEntity(cursor);
			// Each getter looks its column up by name and each setter stores the value again under
			// that name, so afterwards the typed field and the keyed value agree. Any column added
			// to getColumns needs a matching pair of calls in this method.
			res.setId(res.getId());
			res.setRegTime(res.getRegTime());
			// -- add column entity -----
			res.setWord(res.getWord());
			res.setMany(res.getMany());
			res.setTotal(res.getTotal());
			res.setLength(res.getLength());
			res.setStage(res.getStage());
			res.setDiff5(res.getDiff5());
			res.setHint1(res.getHint1());
			res.setHint2(res.getHint2());
			res.setHint3(res.getHint3());
			res.setKeyword(res.getKeyword());
			res.setCate1(res.getCate1());
			res.setCate2(res.getCate2());
			res.setCate3(res.getCate3());
			res.setMean1(res.getMean1());
			res.setMean2(res.getMean2());
			res.setMean3(res.getMean3());
			res.setReviewer(res.getReviewer());
			return res;
		}

		@Override
		public String[] getColumns() {
			// The names here must match createTableSql and fromCursor. id and regTime are the base
			// columns; the rest are specific to this table.
			return new String[] { "id", "regTime", // base column
					"word", "many", "total",
					"length", "stage", "diff5",
					"hint1", "hint2", "hint3",
					"keyword", "cate1", "cate2",
					"cate3",
					"mean1", "mean2", "mean3",
					"reviewer",
			};
		}

		@Override
		public String getTableName() {
			// Every raw SQL string in GameMeanDao and all three index statements build on this
			// name.
			return "DGameMeanEty";
		}

		@Override
		public String createTableSql() {
			String tableName = getTableName();
			String sql;
			sql = "CREATE TABLE [" + tableName + "] ( ";
			// In SQLite an INTEGER PRIMARY KEY column is the rowid alias, so id is assigned on
			// insert when the values leave it out.
			sql += "[id] INTEGER PRIMARY KEY, ";
			sql += "[regTime] TEXT, ";
			//for db extra column
			sql += " [word] TEXT, [many] INTEGER DEFAULT 0, [total] INTEGER DEFAULT 0,";
			sql += " [length] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [diff5] INTEGER DEFAULT 0,";
			sql += " [hint1] TEXT, [hint2] TEXT, [hint3] TEXT,";
			sql += " [keyword] TEXT, [cate1] TEXT, [cate2] TEXT, [cate3] TEXT, [mean1] TEXT,";
			sql += " [mean2] TEXT, [mean3] TEXT, [reviewer] TEXT)";
			return sql;
		}
		@Override
		public String firstIndexSql() {
			// The first index covers word, the column that findByWord and exists match on.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + getTableName() + "] ( word )";
		}
		@Override
		public String secondIndexSql() {
			// The second index covers many and the third covers total.
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + getTableName() + "] ( many )";
		}
		@Override
		public String thirdIndexSql() {
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + getTableName() + "] ( total )";
		}

		// column manager
		//word
		private String word;
		public String getWord() {
			// Reads the value stored under "word", passing the current field as the second
			// argument, and keeps the result in the field. The other getters follow the same
			// pattern for their own columns.
			word = getString("word", word);
			return word;
		}
		public void setWord(String word) {
			// Sets the field and also stores the value under the column name, so the next getWord
			// call reads it back.
			this.word = word;
			putString("word", word);
		}

		//many
		private int many;
		public int getMany() {
			// An int column, read with getInt in the same way that getWord reads a string.
			many = getInt("many", many);
			return many;
		}
		public void setMany(int many) {
			this.many = many;
			putInt("many", many);
		}

		//total
		private int total;
		public int getTotal() {
			total = getInt("total", total);
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
			putInt("total", total);
		}

		//length
		private int length;
		public int getLength() {
			length = getInt("length", length);
			return length;
		}
		public void setLength(int length) {
			this.length = length;
			putInt("length", length);
		}

		//stage
		private int stage;
		public int getStage() {
			stage = getInt("stage", stage);
			return stage;
		}
		public void setStage(int stage) {
			this.stage = stage;
			putInt("stage", stage);
		}

		//diff5
		private int diff5;
		public int getDiff5() {
			diff5 = getInt("diff5", diff5);
			return diff5;
		}
		public void setDiff5(int diff5) {
			this.diff5 = diff5;
			putInt("diff5", diff5);
		}

		//hint1
		private String hint1;
		public String getHint1() {
			hint1 = getString("hint1", hint1);
			return hint1;
		}
		public void setHint1(String hint1) {
			this.hint1 = hint1;
			putString("hint1", hint1);
		}

		//hint2
		private String hint2;
		public String getHint2() {
			hint2 = getString("hint2", hint2);
			return hint2;
		}
		public void setHint2(String hint2) {
			this.hint2 = hint2;
			putString("hint2", hint2);
		}

		//hint3
		private String hint3;
		public String getHint3() {
			hint3 = getString("hint3", hint3);
			return hint3;
		}
		public void setHint3(String hint3) {
			this.hint3 = hint3;
			putString("hint3", hint3);
		}

		//keyword
		private String keyword;
		public String getKeyword() {
			keyword = getString("keyword", keyword);
			return keyword;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
			putString("keyword", keyword);
		}

		//cate1
		private String cate1;
		public String getCate1() {
			cate1 = getString("cate1", cate1);
			return cate1;
		}
		public void setCate1(String cate1) {
			this.cate1 = cate1;
			putString("cate1", cate1);
		}

		//cate2
		private String cate2;
		public String getCate2() {
			cate2 = getString("cate2", cate2);
			return cate2;
		}
		public void setCate2(String cate2) {
			this.cate2 = cate2;
			putString("cate2", cate2);
		}

		//cate3
		private String cate3;
		public String getCate3() {
			cate3 = getString("cate3", cate3);
			return cate3;
		}
		public void setCate3(String cate3) {
			this.cate3 = cate3;
			putString("cate3", cate3);
		}

		//mean1
		private String mean1;
		public String getMean1() {
			mean1 = getString("mean1", mean1);
			return mean1;
		}
		public void setMean1(String mean1) {
			this.mean1 = mean1;
			putString("mean1", mean1);
		}

		//mean2
		private String mean2;
		public String getMean2() {
			mean2 = getString("mean2", mean2);
			return mean2;
		}
		public void setMean2(String mean2) {
			this.mean2 = mean2;
			putString("mean2", mean2);
		}

		//mean3
		private String mean3;
		public String getMean3() {
			mean3 = getString("mean3", mean3);
			return mean3;
		}
		public void setMean3(String mean3) {
			this.mean3 = mean3;
			putString("mean3", mean3);
		}

		//reviewer
		private String reviewer;
		public String getReviewer() {
			// reviewer is the last column in getColumns. A new column goes after it there, at the
			// end of createTableSql and in fromCursor.
			reviewer = getString("reviewer", reviewer);
			return reviewer;
		}
		public void setReviewer(String reviewer) {
			this.reviewer = reviewer;
			putString("reviewer", reviewer);
		}
	}
}
