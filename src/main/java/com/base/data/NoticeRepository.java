/*
 * Keeps numbered notice rows with quest, answer and tip text in the SQLite table DNoticeEty.
 * getDao hands out a new NoticeDao on each call. Each Dao's entity, created by createEntity, is
 * the one NoticeEntity that its methods configure and query. noticeNo is stored as TEXT, so the
 * ordering queries compare notice numbers as text. NoticeEntity defines the schema, indexes and
 * typed column accessors.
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

public class NoticeRepository {

	//singleton --------
	private static NoticeRepository instance;

	private NoticeRepository() {
	}

	private NoticeDao newDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		return new NoticeDao(helper, target);
	}

	/**
	 * The singleton is created once and only builds Dao objects. Each call returns a separate
	 * NoticeDao.
	 */
	public static NoticeDao getDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
		if (instance == null) {
			instance = new NoticeRepository();
		}
		return instance.newDao(helper, target);
	}

	/*******************************
	 * The class for operation
	 *******************************/

	public static class NoticeDao extends BaseDao {

		private NoticeDao(SQLiteOpenHelper helper, DatabaseManager.Connection target) {
			super(helper, target);
		}

		/**
		 * Set by createEntity. Every method below dereferences it, so createEntity must run first.
		 */
		public NoticeEntity entity;

		@Override
		public DataRecord createEntity() {
			entity = new NoticeEntity(connection);
			return entity;
		}

		// 번호 전체검색
		public ArrayList<NoticeEntity> queryAll() {
			// Returns every row, cast to NoticeEntity.
			String sql = " select * from " + entity.getTableName() + " ";
			return entity.toEntityList(entity.selectList(sql));
		}
		// 번호 이전 목록 검색
		public ArrayList<NoticeEntity> findBeforeNoticeNo(String noticeNo) {
			// single quotes are doubled so the value stays inside the SQL literal
			String safeNoticeNo = noticeNo == null ? null : noticeNo.replace("'", "''");
			// noticeNo is TEXT, so the comparison is by text order. For example, "10" < "9" holds,
			// so a search before "9" also returns notice "10". A null argument becomes the literal
			// 'null'.
			String sql = " select * from " + entity.getTableName()
					+ " where noticeNo < '" + safeNoticeNo + "' ";
			return entity.toEntityList(entity.selectList(sql));
		}
		// 가장 최신 데이터 취득
		public NoticeEntity findLatest() {
			// The highest noticeNo in text order wins, so "9" comes ahead of "10". If selectOne
			// yields null, for example on an empty table, toEntity returns null.
			String sql = " select * from " + entity.getTableName() + " order by noticeNo desc limit 1 ";
			return entity.toEntity(entity.selectOne(sql));
		}
		public boolean exists(String regTime) {
			entity.beginWhere();
			// The argument goes through DateTime.parse and toText() before matching, so the
			// comparison uses that re-rendered text, not the string as passed.
			entity.setRegTime(DateTime.parse(regTime).toText());
			return entity.selectOne() != null;
		}
		public boolean isReady() {
			return checkReady();
		}
		/**
		 * regTime is set before beginWhere() and id after it. deleteById and findById keep the same
		 * where-then-key order.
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
			// state is not in getColumns or createTableSql. SQLite rejects adding the same column
			// twice, so a repeat call makes execSQL throw.
			String sql = "ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ";
			connection.getDatabase().execSQL(sql);
		}

		// ------------------- for base --------------
		public NoticeEntity findById(int id) {
			entity.beginWhere();
			entity.setId(id);
			return entity.toEntity(entity.selectOne());
		}
		public NoticeEntity insert(ContentValues cv) {
			// Returns what entity.insert produced, cast to NoticeEntity.
			return entity.toEntity(entity.insert(cv));
		}
		public ArrayList<NoticeEntity> insertAll(ArrayList<ContentValues> list) {
			ArrayList<NoticeEntity> itemList = new ArrayList<NoticeEntity>();
			// A null list yields an empty result. Otherwise one insert runs per element, and the
			// results keep the input order.
			if (list == null) {
				return itemList;
			}
			for (int i = 0; i < list.size(); i++) {
				ContentValues cv = list.get(i);
				NoticeEntity item = insert(cv);
				itemList.add(item);
			}
			return itemList;
		}
		public ArrayList<NoticeEntity> findAll() {
			return entity.toEntityList(entity.selectAll());
		}
	}

	/*******************************
	 * The class for entity
	 *******************************/

	public static class NoticeEntity extends DataEntity {

		private static final long serialVersionUID = 1L;

		public NoticeEntity() {
			super();
		}

		public NoticeEntity(boolean check) {
			super(check);
		}

		public NoticeEntity(Cursor cursor) {
			super(cursor);
		}

		public NoticeEntity(DatabaseManager.Connection target) {
			super(target);
		}

		/**
		 * A plain cast: null stays null, and a record of another type throws ClassCastException.
		 */
		public NoticeEntity toEntity(DataRecord target) {
			return (NoticeEntity) target;
		}

		public ArrayList<NoticeEntity> toEntityList(ArrayList<DataRecord> list) {
			ArrayList<NoticeEntity> itemList = new ArrayList<NoticeEntity>();
			// The list must not be null, because size() is called before the loop.
			for (int i = 0; i < list.size(); i++) {
				NoticeEntity res = (NoticeEntity) list.get(i);
				itemList.add(res);
			}
			return itemList;
		}

		@Override
		public DataRecord fromCursor(Cursor cursor) {
			// Each set(get()) pair reads a column by name and stores it back, so the typed fields
			// match the row.
			NoticeEntity res = new NoticeEntity(cursor);
			res.setId(res.getId());
			res.setRegTime(res.getRegTime());
			res.setNoticeNo(res.getNoticeNo());
			res.setQuest(res.getQuest());
			res.setAnswer(res.getAnswer());
			res.setTip(res.getTip());
			return res;
		}

		@Override
		public String[] getColumns() {
			// Must stay in step with createTableSql and fromCursor when columns change.
			return new String[] { "id", "regTime", // base column
					"noticeNo", "quest", "answer", "tip",
			};
		}

		@Override
		public String getTableName() {
			// Used by the raw SQL in NoticeDao and by the three index statements.
			return "DNoticeEty";
		}

		@Override
		public String createTableSql() {
			String tableName = getTableName();
			String sql;
			sql = "CREATE TABLE [" + tableName + "] ( ";
			// SQLite treats an INTEGER PRIMARY KEY as the rowid, so id is assigned on insert when
			// it is left out.
			sql += "[id] INTEGER PRIMARY KEY, ";
			sql += "[regTime] TEXT, ";
			//for db extra column
			sql += " [noticeNo] TEXT, [quest] TEXT, [answer] TEXT, [tip] TEXT)";
			return sql;
		}
		@Override
		public String firstIndexSql() {
			// Indexes noticeNo, the column that findBeforeNoticeNo filters on and findLatest sorts
			// by. quest and answer get the second and third indexes.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + getTableName() + "] ( noticeNo )";
		}
		@Override
		public String secondIndexSql() {
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + getTableName() + "] ( quest )";
		}
		@Override
		public String thirdIndexSql() {
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + getTableName() + "] ( answer )";
		}

		// column manager
		//noticeNo
		private String noticeNo;
		public String getNoticeNo() {
			// Reads the value stored under "noticeNo", passing the field as the second argument,
			// and caches the result.
			noticeNo = getString("noticeNo", noticeNo);
			return noticeNo;
		}
		public void setNoticeNo(String noticeNo) {
			// Updates the field and stores the value under "noticeNo", so later reads return it.
			this.noticeNo = noticeNo;
			putString("noticeNo", noticeNo);
		}

		//quest
		private String quest;
		public String getQuest() {
			quest = getString("quest", quest);
			return quest;
		}
		public void setQuest(String quest) {
			this.quest = quest;
			putString("quest", quest);
		}

		//answer
		private String answer;
		public String getAnswer() {
			answer = getString("answer", answer);
			return answer;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
			putString("answer", answer);
		}

		//tip
		private String tip;
		public String getTip() {
			// tip is the last column. A new one goes after it in getColumns, in createTableSql and
			// in fromCursor.
			tip = getString("tip", tip);
			return tip;
		}
		public void setTip(String tip) {
			this.tip = tip;
			putString("tip", tip);
		}
	}
}
