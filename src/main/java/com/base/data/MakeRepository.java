/*
 * Keeps word entries with five star fields, three meanings and combined starCom, panelCom and
 * starIdCom strings in the SQLite table DMakeEty. getDao hands out a new MakeDao on each call.
 * Each Dao's entity, created in createEntity, is the one MakeEntity that its query, update and
 * delete methods configure and run. Lookups by word or id set the key after beginWhere(). Updates
 * set their new values before beginWhere() and the key after it. Grouping and counting queries are
 * built as raw SQL strings. MakeEntity defines the schema, three indexes and the typed column
 * accessors.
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
import com.lib.with.util.DateTime;

import java.util.ArrayList;

public class MakeRepository {

	//singleton --------
	private static MakeRepository instance;

	private MakeRepository() {
	}

	private MakeDao newDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		return new MakeDao(helper, target);
	}

	/**
	 * The singleton is created lazily and only builds Dao objects. Each call returns a fresh
	 * MakeDao with its own entity.
	 */
	public static MakeDao getDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		if (instance == null) {
			instance = new MakeRepository();
		}
		return instance.newDao(helper, target);
	}

	/*******************************
	 * The class for operation
	 *******************************/

	public static class MakeDao extends BaseDao {

		private MakeDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
			super(helper, target);
		}

		/**
		 * Set by createEntity. Every query method dereferences it, so createEntity must have run
		 * on this Dao first.
		 */
		public MakeEntity entity;

		@Override
		public DataRecord createEntity() {
			entity = new MakeEntity(connection);
			return entity;
		}

		// 단어별그룹으로 전체검색
		public ArrayList<MakeEntity> findDistinctWords() {
			// Only word and regTime are selected, so the returned entities carry just those two
			// columns. A word stored with two different regTime values appears twice.
			String sql = " select word, regTime from " + entity.getTableName();
			sql += " group by word, regTime";
			// "order by 2" sorts by the second selected column, regTime, in ascending text order.
			sql += " order by 2";
			return entity.toEntityList(entity.selectList(sql));
		}

		// 단어뜻 전체검색
		public ArrayList<MakeEntity> queryAll() {
			// Returns every row with all columns, cast to MakeEntity.
			String sql = " select * from " + entity.getTableName() + " ";
			return entity.toEntityList(entity.selectList(sql));
		}

		public int countByStar(String star) {
			// single quotes are doubled so the value stays inside the SQL literal
			String safeStar = star == null ? null : star.replace("'", "''");
			// A null star is concatenated as the text "null", giving like '%null%'. For example,
			// star "a'b" becomes safeStar "a''b" and the condition starCom like '%a''b%'. Because
			// the value sits between % signs, it matches anywhere inside starCom.
			String sql = " select count(*) as value from " + entity.getTableName() + " where starCom like '%" + safeStar + "%' ";
			// The count is read as the single selected value and narrowed to int.
			return (int) entity.selectValue(sql);
		}

		public ArrayList<MakeEntity> findByWord(String word) {
			// Sets word after beginWhere() and then calls selectAll, so every row for that word
			// comes back in a list, not just one row.
			entity.beginWhere();
			entity.setWord(word);
			return entity.toEntityList(entity.selectAll());
		}
		public ArrayList<MakeEntity> findDistinctStars() {
			// Rows with the same word, starCom and panelCom collapse into one result. Only rows
			// with a regTime take part, and saveWithStars is one method here that fills regTime.
			String sql = " select word, starCom, panelCom from " + entity.getTableName();
			sql += " where regTime is not null ";
			sql += " group by word, starCom, panelCom";
			sql += " order by regTime desc";
			return entity.toEntityList(entity.selectList(sql));
		}
		public boolean exists(String word) {
			entity.beginWhere();
			entity.setWord(word);
			// True when at least one row has this word; it does not say how many rows there are.
			return entity.selectOne() != null;
		}
		public boolean isReady() {
			return checkReady();
		}
		public boolean syncAndInit() {
			// The DataSync run for this Dao's owner finishes before initialize() is called, and
			// the result returned is initialize()'s.
			DataSync.getInstance().with(owner).run();
			return initialize();
		}
		public boolean updateById(int id, String regTime) {
			// regTime is set before beginWhere() and id after it. Keep that split when adding more
			// columns to the update.
			entity.setRegTime(regTime);
			entity.beginWhere();
			entity.setId(id);
			return entity.update();
		}
		public boolean saveWithStars(String word, String starCom, String panelCom) {
			// starCom, panelCom and the current time go in before beginWhere(), and word after it,
			// so every row for that word receives the same three values.
			entity.setStarCom(starCom);
			entity.setPanelCom(panelCom);
			// The regTime stamp written here is what lets findDistinctStars pick these rows up.
			entity.setRegTime(DateTime.now().toText());
			entity.beginWhere();
			entity.setWord(word);
			return entity.update();
		}
		public boolean saveStarId(String word, String startIdCom) {
			// Same word-keyed update as saveWithStars, but it changes only starIdCom and leaves
			// regTime as it is.
			entity.setStarIdCom(startIdCom);
			entity.beginWhere();
			entity.setWord(word);
			return entity.update();
		}
		public boolean deleteById(int id) {
			entity.beginWhere();
			entity.setId(id);
			return entity.delete();
		}
		public boolean deleteByWord(String word) {
			// Removes every row whose word matches, not just the first one.
			entity.beginWhere();
			entity.setWord(word);
			return entity.delete();
		}

		public void addStateColumn(Context context) {
			// SQLite rejects a second ADD COLUMN with the same name, so calling this twice on one
			// table makes execSQL throw. state appears in neither getColumns nor createTableSql.
			String sql = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(sql);
		}

		// ------------------- for base --------------

		public MakeEntity findById(int id) {
			// If selectOne yields null, the cast in toEntity returns null.
			entity.beginWhere();
			entity.setId(id);
			return entity.toEntity(entity.selectOne());
		}
		public MakeEntity insert(ContentValues cv) {
			return entity.toEntity(entity.insert(cv));
		}
		public ArrayList<MakeEntity> insertAll(ArrayList<ContentValues> list) {
			// A null list gives an empty result. Otherwise one insert runs per element, and the
			// result keeps the input order.
			ArrayList<MakeEntity> itemList = new ArrayList<MakeEntity>();
			if (list == null) {
				return itemList;
			}
			for (int i = 0; i < list.size(); i++) {
				ContentValues cv = list.get(i);
				MakeEntity item = insert(cv);
				itemList.add(item);
			}
			return itemList;
		}
		public ArrayList<MakeEntity> findAll() {
			// Uses the base selectAll instead of a raw SQL string.
			return entity.toEntityList(entity.selectAll());
		}
	}

	/*******************************
	 * The class for entity
	 *******************************/

	public static class MakeEntity extends DataEntity {

		private static final long serialVersionUID = 1L;

		public MakeEntity() {
			super();
		}

		public MakeEntity(boolean check) {
			super(check);
		}

		public MakeEntity(Cursor cursor) {
			super(cursor);
		}

		public MakeEntity(DatabaseManager.Connection target) {
			super(target);
		}

		/**
		 * A plain cast: null passes through, and a record of another type throws
		 * ClassCastException.
		 */
		public MakeEntity toEntity(DataRecord target) {
			return (MakeEntity) target;
		}

		public ArrayList<MakeEntity> toEntityList(ArrayList<DataRecord> list) {
			ArrayList<MakeEntity> itemList = new ArrayList<MakeEntity>();
			// The list must not be null, because size() is called on it. Elements keep their order
			// and are each cast to MakeEntity.
			for (int i = 0; i < list.size(); i++) {
				MakeEntity res = (MakeEntity) list.get(i);
				itemList.add(res);
			}
			return itemList;
		}

		@Override
		public DataRecord fromCursor(Cursor cursor) {
			// Each set(get()) pair reads a column by name and stores it again, so the typed field
			// and the keyed value match the row.
			MakeEntity res = new MakeEntity(cursor);
			res.setId(res.getId());
			res.setRegTime(res.getRegTime());
			// -- add column entity -----
			res.setWord(res.getWord());
			res.setLength(res.getLength());

			// star1 to star5 are separate columns. A sixth would need entries here, in getColumns
			// and in createTableSql.
			res.setStar1(res.getStar1());
			res.setStar2(res.getStar2());
			res.setStar3(res.getStar3());
			res.setStar4(res.getStar4());
			res.setStar5(res.getStar5());

			res.setMean1(res.getMean1());
			res.setMean2(res.getMean2());
			res.setMean3(res.getMean3());

			// These three are the columns that saveWithStars and saveStarId write.
			res.setStarCom(res.getStarCom());
			res.setPanelCom(res.getPanelCom());
			res.setStarIdCom(res.getStarIdCom());

			return res;
		}

		@Override
		public String[] getColumns() {
			// The order and names must stay in step with createTableSql and fromCursor.
			return new String[] { "id", "regTime", // base column
					"word", "length",
					"star1", "star2", "star3", "star4", "star5",
					"mean1", "mean2", "mean3",
					"starCom", "panelCom", "starIdCom",
			};
		}

		@Override
		public String getTableName() {
			// Used by every raw SQL string in MakeDao and by the index statements.
			return "DMakeEty";
		}

		@Override
		public String createTableSql() {
			String tableName = getTableName();
			String sql;
			sql = "CREATE TABLE [" + tableName + "] ( ";
			// id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserts without
			// an id get one assigned.
			sql += "[id] INTEGER PRIMARY KEY, ";
			sql += "[regTime] TEXT, ";
			//for db extra column
			sql += " [word] TEXT, [length] INTEGER DEFAULT 0,";
			sql += " [star1] TEXT, [star2] TEXT, [star3] TEXT, [star4] TEXT, [star5] TEXT,";
			sql += " [mean1] TEXT, [mean2] TEXT, [mean3] TEXT,";
			sql += " [starCom] TEXT, [panelCom] TEXT,";
			sql += " [starIdCom] TEXT)";
			return sql;
		}
		@Override
		public String firstIndexSql() {
			// word is indexed because findByWord, exists, saveWithStars, saveStarId and
			// deleteByWord all match on it. length and star1 get the second and third indexes.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + getTableName() + "] ( word )";
		}
		@Override
		public String secondIndexSql() {
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + getTableName() + "] ( length )";
		}
		@Override
		public String thirdIndexSql() {
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + getTableName() + "] ( star1 )";
		}

		// column manager
		//word
		private String word;
		public String getWord() {
			// Reads the value stored under "word", passing the current field as the second
			// argument, and caches the result in the field.
			word = getString("word", word);
			return word;
		}
		public void setWord(String word) {
			// Updates the field and stores the value under "word". After beginWhere() this is how
			// the match key is supplied.
			this.word = word;
			putString("word", word);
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

		//star1
		private String star1;
		public String getStar1() {
			star1 = getString("star1", star1);
			return star1;
		}
		public void setStar1(String star1) {
			this.star1 = star1;
			putString("star1", star1);
		}

		//star2
		private String star2;
		public String getStar2() {
			star2 = getString("star2", star2);
			return star2;
		}
		public void setStar2(String star2) {
			this.star2 = star2;
			putString("star2", star2);
		}

		//star3
		private String star3;
		public String getStar3() {
			star3 = getString("star3", star3);
			return star3;
		}
		public void setStar3(String star3) {
			this.star3 = star3;
			putString("star3", star3);
		}

		//star4
		private String star4;
		public String getStar4() {
			star4 = getString("star4", star4);
			return star4;
		}
		public void setStar4(String star4) {
			this.star4 = star4;
			putString("star4", star4);
		}

		//star5
		private String star5;
		public String getStar5() {
			star5 = getString("star5", star5);
			return star5;
		}
		public void setStar5(String star5) {
			this.star5 = star5;
			putString("star5", star5);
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

		//starCom
		private String starCom;
		public String getStarCom() {
			// Same read pattern as getWord. This column is one that countByStar searches with
			// like.
			starCom = getString("starCom", starCom);
			return starCom;
		}
		public void setStarCom(String starCom) {
			this.starCom = starCom;
			putString("starCom", starCom);
		}

		//panelCom
		private String panelCom;
		public String getPanelCom() {
			panelCom = getString("panelCom", panelCom);
			return panelCom;
		}
		public void setPanelCom(String panelCom) {
			this.panelCom = panelCom;
			putString("panelCom", panelCom);
		}

		//starIdCom
		private String starIdCom;
		public String getStarIdCom() {
			// starIdCom is written only by saveStarId among the Dao methods shown.
			starIdCom = getString("starIdCom", starIdCom);
			return starIdCom;
		}
		public void setStarIdCom(String starIdCom) {
			this.starIdCom = starIdCom;
			putString("starIdCom", starIdCom);
		}
	}
}
