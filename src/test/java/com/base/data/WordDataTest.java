/*
 * Robolectric tests against the app's own DatabaseManager. Each test builds a manager and
 * connection through instance fields, then drives one DAO through creating, inserting, querying,
 * updating and deleting, and checks the results through word lists, counts and raw SQL. The
 * helpers build ContentValues from alternating key and value arguments, count rows with a raw
 * query, and reduce entries to their words so that ordered results compare as strings. The last
 * test checks the Hangul splitter, whose output matches the spelling columns read in the first
 * test.
 */
package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.base.cont.ContentController;
import com.lib.fram.database.DatabaseManager;
import com.lib.with.ctil.HangulParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The word tables on the app's database "sudoku.db": each DAO makes its table, writes rows and answers its queries. */
@RunWith(RobolectricTestRunner.class)
public class WordDataTest {
	final Context context = RuntimeEnvironment.getApplication();
	final DatabaseManager db = new DatabaseManager(context);
	final DatabaseManager.Connection conn = new DatabaseManager.Connection(db);

	/**
	 * kv alternates key and value, for example row("word", "x", "length", 3). Integer values are
	 * stored as integers, and any other value is cast to String, so other types throw
	 * ClassCastException; an odd number of arguments fails when it reads past the last key.
	 */
	static ContentValues row(Object... kv) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof Integer) {
				cv.put((String) kv[i], (Integer) kv[i + 1]);
			} else {
				cv.put((String) kv[i], (String) kv[i + 1]);
			}
		}
		return cv;
	}

	/**
	 * Returns the first column of the first row, which suits count(*) queries.
	 */
	long count(String sql, String... args) {
		return DatabaseUtils.longForQuery(conn.getDatabase(), sql, args);
	}

	/**
	 * Keeps the DAO's order, so the toString comparisons also check ordering.
	 */
	static ArrayList<String> words(ArrayList<? extends DictionaryDaoFactory.WordEntry> list) {
		ArrayList<String> out = new ArrayList<>();
		for (DictionaryDaoFactory.WordEntry e : list) {
			out.add(e.getWord());
		}
		return out;
	}

	@Test
	public void dictionaryAsTheAppReachesIt() {
		// Reached through ContentController, the same path the app uses, instead of calling
		// getInstance directly.
		DictionaryDaoFactory.WordDao dao = ContentController.get(context).getDictionary();
		SQLiteDatabase sql = conn.getDatabase();
		assertEquals("sudoku.db", db.getDatabaseName());
		// By the SQLite schema table, these four entries are the table itself plus three indexes
		// or triggers on it.
		assertEquals(4, count("select count(*) from sqlite_master where tbl_name = 'DWordDicEty'"));
		assertFalse(dao.isPopulated());

		// Bare words go in first (word, length); insertWord then fills a stored word's details.
		assertTrue(dao.insertWordLength("닭고기", 3));
		assertTrue(dao.insertWordLength("기차", 2));
		// The meanings lose their markup, as the getMean assertions show: FL tags keep their text,
		// span and sense_no elements vanish along with their content, single curly quotes become
		// brackets, double quotes become bars, and a null third meaning reads back as an empty
		// string.
		assertTrue(dao.insertWord("닭고기", "<FL>닭</FL>의 ‘고기’<span>x</span><img src=a.png>", "<sense_no>1</sense_no>\"살\"", null, 7));
		assertTrue(dao.insertWord("기차", "탈것", "", "", 30));
		assertTrue(dao.isPopulated());

		DictionaryDaoFactory.WordEntry w = dao.findByWord("닭고기");
		// The syllables, length and spelling columns checked below come from the word alone, since
		// insertWordLength supplied only the word and its length.
		assertEquals("닭", w.getSyllStart());
		assertEquals("기", w.getSyllEnd());
		assertEquals(3, w.getLength());
		assertEquals("ㄷㄱㄱ", w.getSpellChos());
		assertEquals("ㅏㅗㅣ", w.getSpellMids());
		assertEquals("ㄺ", w.getSpellLasts());
		assertEquals(7, w.getTotal());
		assertEquals("닭의 [고기]", w.getMean1());
		assertEquals("|살|", w.getMean2());
		assertEquals("", w.getMean3());
		// No dic type was given for this word, so the label falls back to TYPE_unknown.
		assertEquals("TYPE_unknown", w.getTypeLabel());
		// The registration time is stamped in the form yyyy-MM-dd HH:mm:ss.
		assertTrue(w.getRegTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertNull(dao.findByWord("없는말"));

		// A row given whole, read back as stored; then the given SQL of each kind.
		DictionaryDaoFactory.WordEntry k = dao.insert(row("word", "고구마", "syllStart", "고", "syllEnd", "마", "length", 3, "many", 12, "total", 11, "dic0User1Bad9", 4));
		assertEquals("TYPE_north", k.getTypeLabel());
		assertEquals(3, dao.getAllWords().size());
		assertEquals("[고구마]", words(dao.getBySyllStart("고")).toString());
		assertEquals("[닭고기]", words(dao.getEndingSyllable("기")).toString());
		// %고% is a LIKE pattern, so the result is the three-syllable words containing 고, in
		// insertion order; 기차 is left out by its length of 2.
		assertEquals("[닭고기, 고구마]", words(dao.getByWordLength("%고%", 3)).toString());
		assertEquals(2, dao.countByWordLength("%고%", 3));
		assertEquals(1, dao.countManyOver(10));
		assertEquals(1, dao.countByDicType(4));
		assertEquals(1.0, dao.countUnregistered(), 0);
		assertEquals("고구마", dao.randomThreeSyllableWord().getWord());
		// These are words whose last syllable begins no other word: 기차 ends in 차 and 고구마 in 마,
		// while 닭고기 ends in 기, which begins 기차.
		assertEquals("[기차, 고구마]", words(dao.getUnlinkedEnds()).toString());

		// state: the column is added, words are marked, counts follow.
		dao.addStateColumn(context);
		// 기차 is the only word that starts with 기, so only it is marked.
		assertTrue(dao.setStateBySyllStart("기", 1));
		assertEquals("닭고기", dao.randomWordMaxLengthEnding(3, "기").getWord());
		// The only word starting with 기 is 기차, the one just marked, and the query returns null.
		assertNull(dao.randomWordMaxLengthStarting(3, "기"));
		dao.markUnusedWords();
		assertEquals(1, dao.countActive());
		assertTrue(dao.resetState());
		// resetState brings all three words back to active.
		assertEquals(3, dao.countActive());
		assertTrue(dao.deleteByWord("기차"));
		// After 기차 is deleted, two rows remain.
		assertEquals(2, dao.getAllRows().size());
	}

	@Test
	public void gameMeanings() {
		// The DAO shares the test's manager and connection; it reports isInit but not isReady
		// until rows exist.
		GameMeanRepository.GameMeanDao dao = GameMeanRepository.getDao(db, conn);
		assertTrue(dao.isInit());
		assertFalse(dao.isReady());
		ArrayList<ContentValues> rows = new ArrayList<>();
		rows.add(row("word", "사과", "length", 2, "stage", 1, "mean1", "과일"));
		rows.add(row("word", "바나나", "length", 3, "stage", 2, "hint1", "노랑"));
		// insertAll returns the stored entities in input order, and their ids drive the lookups
		// below.
		ArrayList<GameMeanRepository.GameMeanEntity> in = dao.insertAll(rows);
		assertEquals(2, in.size());
		assertTrue(dao.isReady());
		assertEquals("과일", dao.findByWord("사과").getMean1());
		assertEquals("노랑", dao.findById(in.get(1).getId()).getHint1());
		assertEquals(2, dao.queryAll().size());
		// exists only looks the word up and writes nothing
		assertTrue(dao.exists("사과"));
		assertFalse(dao.exists("포도"));
		// The count is still 2, confirming that the exists calls added no row.
		assertEquals(2, dao.queryAll().size());
		assertTrue(dao.updateById(in.get(0).getId(), "2024-01-02 03:04:05"));
		assertEquals("2024-01-02 03:04:05", dao.findByWord("사과").getRegTime());
		// updateById changed only the first row, so the other row keeps its stage of 2.
		assertEquals(2, dao.findByWord("바나나").getStage());
		dao.addStateColumn(context);
		// The new state column starts at 0 on every existing row.
		assertEquals(0, count("select count(*) from DGameMeanEty where state <> 0"));
		assertTrue(dao.deleteById(in.get(0).getId()));
		assertNull(dao.findByWord("사과"));
		assertEquals(1, dao.findAll().size());
	}

	@Test
	public void makes() {
		MakeRepository.MakeDao dao = MakeRepository.getDao(db, conn);
		assertTrue(dao.syncAndInit());
		ArrayList<ContentValues> rows = new ArrayList<>();
		rows.add(row("word", "하늘", "length", 2, "star1", "3"));
		rows.add(row("word", "하늘", "length", 2, "star1", "5"));
		rows.add(row("word", "바다", "length", 2));
		dao.insertAll(rows);
		assertTrue(dao.isReady());
		// Two rows share the word 하늘, so findByWord returns a list holding both.
		assertEquals(2, dao.findByWord("하늘").size());
		// A star1 value alone does not put a row in findDistinctStars; after saveWithStars the
		// list holds 하늘 once, with its panel value.
		assertEquals(0, dao.findDistinctStars().size());
		assertTrue(dao.saveWithStars("하늘", "1,13", "p1"));
		assertTrue(dao.saveStarId("바다", "9"));
		ArrayList<MakeRepository.MakeEntity> stars = dao.findDistinctStars();
		assertEquals(1, stars.size());
		assertEquals("하늘", stars.get(0).getWord());
		assertEquals("p1", stars.get(0).getPanelCom());
		assertEquals(2, dao.countByStar("3"));
		// A key containing a single quote runs without error and matches nothing.
		assertEquals(0, dao.countByStar("it's"));
		assertEquals("9", dao.findByWord("바다").get(0).getStarIdCom());
		// Distinct by word: 하늘 and 바다.
		assertEquals(2, dao.findDistinctWords().size());
		dao.addStateColumn(context);
		assertTrue(dao.deleteByWord("하늘"));
		// Deleting by word removes both 하늘 rows, which leaves only 바다.
		assertEquals(1, dao.queryAll().size());
	}

	@Test
	public void notices() {
		NoticeRepository.NoticeDao dao = NoticeRepository.getDao(db, conn);
		assertFalse(dao.isReady());
		ArrayList<ContentValues> rows = new ArrayList<>();
		rows.add(row("noticeNo", "1", "quest", "첫 공지"));
		rows.add(row("noticeNo", "2", "quest", "둘째 공지", "tip", "팁"));
		rows.add(row("noticeNo", "3", "quest", "셋째 공지"));
		ArrayList<NoticeRepository.NoticeEntity> in = dao.insertAll(rows);
		// The latest notice is number 3, the highest of the three.
		assertEquals("3", dao.findLatest().getNoticeNo());
		// Notices before 3 are 1 and 2.
		assertEquals(2, dao.findBeforeNoticeNo("3").size());
		assertEquals("팁", dao.findById(in.get(1).getId()).getTip());
		// exists looks up a registration time here, and it is false until updateById writes that
		// time to the first notice.
		assertFalse(dao.exists("2024-01-01 00:00:00"));
		assertTrue(dao.updateById(in.get(0).getId(), "2024-01-01 00:00:00"));
		assertTrue(dao.exists("2024-01-01 00:00:00"));
		assertEquals(3, dao.queryAll().size());
		assertEquals("2024-01-01 00:00:00", dao.findById(in.get(0).getId()).getRegTime());
		assertTrue(dao.deleteById(in.get(2).getId()));
		// Once notice 3 is deleted, notice 2 becomes the latest.
		assertEquals("2", dao.findLatest().getNoticeNo());
		assertEquals(2, dao.findAll().size());
	}
	@Test
	public void setValuesAreWrittenWhereValuesMatchInOrder() {
		DictionaryDaoFactory.WordDao dao = DictionaryDaoFactory.getInstance(db, conn);
		// Called before any insert, with its result ignored.
		dao.isInit();
		int a = dao.insert(row("word", "가나다", "length", 3, "many", 5, "total", 1, "diff5", 2, "cate1", "x", "cate2", "y", "cate3", "z", "spellChos", "ㄱㄴㄷ")).getId();
		dao.insert(row("word", "가느다", "length", 3, "many", 1, "total", 5, "diff5", 4, "cate1", "y", "cate2", "x", "cate3", "z", "spellChos", "ㄱㄴㄷ"));
		dao.insert(row("word", "라마", "length", 2, "many", 3, "total", 3, "diff5", 5, "cate1", "x", "cate2", "y", "cate3", "z"));

		// Setters before beginWhere are written, those after it only match; without keys every row is written.
		assertTrue(dao.updateLengthById(a, 9));
		assertEquals(9, dao.findById(a).getLength());
		assertEquals(1, dao.countByWordLength("%", 9));
		assertTrue(dao.registerWordWithDic("라마", 8));
		assertEquals("라마", dao.findByWord("라마").getWord());
		assertEquals(1, dao.countByDicType(8));
		// No row has this word, so the update reports false.
		assertFalse(dao.unregisterWord("없는말"));
		assertTrue(dao.unregisterAll());
		// With no key, every row is unregistered, so the count reads 3.
		assertEquals(3.0, dao.countUnregistered(), 0);
		// A statement forgets its keys: the next one sees every row.
		assertNull(dao.findByWord("없는말"));
		assertEquals(3, dao.getAllWords().size());

		// Keys go to the '?' in the order they were set.
		assertEquals("[가나다]", words(dao.getPopularByLength(9, 4, 0)).toString());
		// Swapping the last two arguments empties the result, which shows that each number fills
		// its own placeholder in order.
		assertEquals("[]", words(dao.getPopularByLength(9, 0, 4)).toString());
		assertEquals("[가느다]", words(dao.getByLengthCate123(3, "y", "x", "z")).toString());
		// 가느다 has y, x and z in cate1 to cate3, so the order x, z, y matches no row.
		assertEquals("[]", words(dao.getByLengthCate123(3, "x", "z", "y")).toString());
		// Only 가나다 still has length 9, and its diff5 is 2.
		assertEquals("[가나다]", words(dao.getByLengthMaxDiff(9, 2)).toString());
		// 가나다 shares its initials ㄱㄴㄷ with 가느다, but the given word itself is left out.
		assertEquals("[가느다]", words(dao.getSameSpellChos("가나다", "ㄱㄴㄷ")).toString());
		// The diff5 values are 2, 4 and 5, and only 5 is over 4.
		assertEquals(1, dao.countDiff5Over(4));
	}

	@Test
	public void hangulParserSplitsSyllables() {
		HangulParser.Result r = HangulParser.parse("닭고기");
		assertEquals("닭", r.getFirstSyllable());
		assertEquals("기", r.getLastSyllable());
		assertEquals(3, r.getLength());
		assertEquals("ㄷㄱㄱ|ㅏㅗㅣ|ㄺ", r.getChos() + "|" + r.getMids() + "|" + r.getLasts());
		r = HangulParser.parse("가값힣");
		// 값 ends in the double final ㅄ and 힣 in ㅎ, while 가 has no final, so three syllables give
		// only two finals.
		assertEquals("ㄱㄱㅎ|ㅏㅏㅣ|ㅄㅎ", r.getChos() + "|" + r.getMids() + "|" + r.getLasts());
		r = HangulParser.parse("A뷁ㅋ");
		// A non-Hangul character and a bare jamo pass straight into the initials and add no vowel;
		// only 뷁 adds the vowel ㅞ and the final ㄺ.
		assertEquals("Aㅂㅋ|ㅞ|ㄺ", r.getChos() + "|" + r.getMids() + "|" + r.getLasts());
		// The last syllable is the final character even when it is a lone jamo.
		assertEquals("ㅋ", r.getLastSyllable());
		r = HangulParser.parse("");
		// An empty word gives empty first and last syllables and a length of 0.
		assertEquals("|0|", r.getFirstSyllable() + "|" + r.getLength() + "|" + r.getLastSyllable());
	}
}
