/*
 * Stores Korean dictionary words in the SQLite table DWordDicEty and runs the queries and batch
 * updates a word game needs over it. WordEntry maps each column to a cached field: getters re-read
 * the column and setters write both the field and the column value.
 * DictionaryDaoFactory.getInstance returns a WordDao, and every WordDao method works through its
 * single shared entry. Conditions reach SQL in one of two ways: inlined into the text through
 * escape, or set by setters called after beginWhere. A state column, added only by addStateColumn,
 * is written by the mark* updates and read by countActive and the random pickers.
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
import com.lib.with.ctil.HangulParser;
import com.lib.with.util.DateTime;
import com.lib.with.util.StringUtil;

import java.util.ArrayList;

/**
 * DWordDicEty 단어사전 DB 접근층
 */
public class DictionaryDaoFactory {
    /**
     * Created lazily on the first getInstance call and then reused; it holds no DAO of its own.
     */
    private static DictionaryDaoFactory instance = null;

    private DictionaryDaoFactory() {
    }

    private WordDao createDao(SQLiteOpenHelper db_, DatabaseManager.Connection info_) {
        // Builds a new WordDao on every call, so callers never share a WordDao through the
        // factory.
        return new WordDao(db_, info_);
    }

    public static WordDao getInstance(SQLiteOpenHelper db_, DatabaseManager.Connection info_) {
        // Only the factory object is cached here; the returned WordDao is always new, built from
        // the db_ and info_ of this call.
        if (instance == null) {
            instance = new DictionaryDaoFactory();
        }
        return instance.createDao(db_, info_);

    }

    /**
     * 가장 기본적인 단어 정보 클래스
     */
    public static class WordEntry extends DataEntity {
        private static final long serialVersionUID = 1L;

        public WordEntry() {
            super();
        }

        public WordEntry(DatabaseManager.Connection info_) {
            super(info_);
        }

        public WordEntry(boolean isWritable_) {
            super(isWritable_);
        }

        public WordEntry(Cursor row_) {
            super(row_);
        }

//     region  기본 필드 정의

        private String word;     // TEXT
        /**
         * syllStart and syllEnd are filled by insertWord from HangulParser's first and last
         * syllable, and they back the start and end indexes and the chain queries below.
         */
        private String syllStart;     // TEXT
        private String syllEnd;     // TEXT
        private int length;     // INTEGER DEFAULT 0
        private int many;     // INTEGER DEFAULT 0
        private String mean1;     // TEXT
        private String mean2;     // TEXT
        private String mean3;     // TEXT
        /**
         * getTypeLabel names the values -1 to 9; getUnregisteredNotBadLimit filters on 8, and
         * getDicLimit, getByDicType and countByDicType select by it.
         */
        private int dic0User1Bad9;     // INTEGER DEFAULT 0
        private int total;     // INTEGER DEFAULT 0
        /**
         * The three spell fields hold HangulParser's getChos, getMids and getLasts output for the
         * word; getSameSpellChos and getSimilarWordPairST_ search on them.
         */
        private String spellChos;     // TEXT
        private String spellMids;     // TEXT
        private String spellLasts;     // TEXT
        private String reviewer;     // TEXT
        /**
         * diff5 is used as a sort key and an upper-bound filter by the length, category and
         * substring queries in WordDao.
         */
        private int diff5;     // INTEGER DEFAULT 0
        private String cate1;     // TEXT
        private String cate2;     // TEXT
        private String cate3;     // TEXT
        private String keyword; // TEXT
        private String hint1; // TEXT
        private String hint2; // TEXT
        private String hint3; // TEXT
//     endregion


//     region init

        @Override
        public String getTableName() {
            return "DWordDicEty";
        }

        @Override
        public String createTableSql() {
            // The table has no state column; addStateColumn must add it before any state query
            // runs.
            return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT" +
                    ",  [word] TEXT, [syllStart] TEXT, [syllEnd] TEXT, [length] INTEGER DEFAULT 0, [many] INTEGER DEFAULT 0, [mean1] TEXT, [mean2] TEXT, [mean3] TEXT, [dic0User1Bad9] INTEGER DEFAULT 0, [total] INTEGER DEFAULT 0, [spellChos] TEXT, [spellMids] TEXT, [spellLasts] TEXT, [reviewer] TEXT" +
                    ", [diff5] INTEGER DEFAULT 0, [cate1] TEXT, [cate2] TEXT, [cate3] TEXT, [keyword] TEXT" +
                    ", [hint1] TEXT, [hint2] TEXT, [hint3] TEXT" +
                    ")";
        }

        @Override
        public String firstIndexSql() {
            // The three indexes cover word, syllStart and syllEnd, which are the columns most
            // lookups and group-bys here filter on.
            return "CREATE INDEX [" + firstIndexName() + "] ON [" + getTableName() + "] ( word )";
        }

        @Override
        public String secondIndexSql() {
            return "CREATE INDEX [" + secondIndexName() + "] ON [" + getTableName() + "] ( syllStart )";
        }

        @Override
        public String thirdIndexSql() {
            return "CREATE INDEX [" + thirdIndexName() + "] ON [" + getTableName() + "] ( syllEnd )";
        }

        @Override
        public String[] getColumns() {
            // Lists the same columns in the same order as createTableSql; state is not listed.
            return new String[]{"id", "regTime" // 기본 필드
                    , "word", "syllStart", "syllEnd", "length", "many", "mean1", "mean2", "mean3", "dic0User1Bad9", "total", "spellChos", "spellMids", "spellLasts", "reviewer" // WordEntry 기본 필드
                    , "diff5", "cate1", "cate2", "cate3", "keyword" // WordEntry 추가 필드
                    , "hint1", "hint2", "hint3" // WordEntry 추가 필드( 힌트 )
            };
        }

        @Override
        public DataRecord fromCursor(Cursor row_) {
            // The row is built from the cursor, and each following setX(getX()) reads a column
            // through its getter and writes it back through its setter, so the cached fields and
            // the column values agree.
            WordEntry row = new WordEntry(row_);
            row.setId(row.getId());
            row.setRegTime(row.getRegTime());
            row.setWord(row.getWord());

            // 기본 정보
            row.setSyllStart(row.getSyllStart());
            row.setSyllEnd(row.getSyllEnd());
            row.setLength(row.getLength());

            row.setMany(row.getMany());
            // Because getMean1 to getMean3 run stripMarkup, the record built here holds the
            // cleaned meanings in its values, not the raw cursor text.
            row.setMean1(row.getMean1());
            row.setMean2(row.getMean2());
            row.setMean3(row.getMean3());
            // Setting the field here is what lets getTypeLabel, which reads the field directly,
            // give the right label for rows loaded through fromCursor.
            row.setDic0User1Bad9(row.getDic0User1Bad9());

            row.setTotal(row.getTotal());
            row.setSpellChos(row.getSpellChos());
            row.setSpellMids(row.getSpellMids());
            row.setSpellLasts(row.getSpellLasts());

            // 기타 필드
            row.setReviewer(row.getReviewer());
            row.setDiff5(row.getDiff5());

            // 카테고리
            row.setCate1(row.getCate1());
            row.setCate2(row.getCate2());
            row.setCate3(row.getCate3());

            // 단어 힌트
            row.setKeyword(row.getKeyword());
            row.setHint1(row.getHint1());
            row.setHint2(row.getHint2());
            row.setHint3(row.getHint3());

            return row;
        }

        public WordEntry asWord(DataRecord row) {
            // A plain cast: a null record gives null, and a record of another DataEntity subclass
            // throws ClassCastException.
            return (WordEntry) row;
        }

        public ArrayList<WordEntry> toWordList(ArrayList<DataRecord> list_) {
            // Casts each record in order, so the result has the same size and order as list_.
            ArrayList<WordEntry> listWord = new ArrayList<>();
            for (int i = 0; i < list_.size(); i++) {
                listWord.add(asWord(list_.get(i)));
            }
            return listWord;
        }
//     endregion

//     region getter & setter


        public String getWord() {
            // Like every getter below, this reads the column through getString, passing the cached
            // field as the second argument, and stores the result back in the field.
            word = getString("word", word);
            return word;
        }

        public void setWord(String word_) {
            this.word = word_;
            putString("word", word_);
        }

        public String getSyllStart() {
            syllStart = getString("syllStart", syllStart);
            return syllStart;
        }

        public void setSyllStart(String syllStart_) {
            this.syllStart = syllStart_;
            putString("syllStart", syllStart_);
        }

        public String getSyllEnd() {
            syllEnd = getString("syllEnd", syllEnd);
            return syllEnd;
        }

        public void setSyllEnd(String syllEnd_) {
            this.syllEnd = syllEnd_;
            putString("syllEnd", syllEnd_);
        }

        public int getLength() {
            length = getInt("length", length);
            return length;
        }

        public void setLength(int length_) {
            this.length = length_;
            putInt("length", length_);
        }

        public int getMany() {
            many = getInt("many", many);
            return many;
        }

        public void setMany(int many_) {
            this.many = many_;
            putInt("many", many_);
        }

        // 뜻풀이에서 태그와 특수 따옴표를 정리한다
        private String stripMarkup(String value_) {
            // When StringUtil.isNotEmpty rejects the value, an empty string is returned instead.
            if (!StringUtil.isNotEmpty(value_)) {
                return "";
            }
            // Curly single quotes become square brackets, a straight double quote becomes a pipe,
            // and the listed paired tags are removed while their inner text is kept. For example,
            // <I>물</I> ‘뜻’ becomes 물 [뜻].
            String result_ = value_.replace("‘", "[")
                    .replace("’", "]")
                    .replace("\"", "|")
                    .replace("<FL>", "")
                    .replace("</FL>", "")
                    .replace("<sub>", "")
                    .replace("</sub>", "")
                    .replace("<I>", "")
                    .replace("</I>", "")
                    .replace("<sup>", "")
                    .replace("</sup>", "");

            // Each of these loops removes one span, sense_no or img block per call and repeats
            // until that marker is gone. Span and sense_no blocks are removed with their inner
            // text, unlike the tags handled above.
            while (result_.contains("<span")) {
                result_ = StringUtil.of(result_).removeBetween("<span", "</span>");
            }
            while (result_.contains("<sense_no>")) {
                result_ = StringUtil.of(result_).removeBetween("<sense_no>", "</sense_no>");
            }
            while (result_.contains("<img")) {
                result_ = StringUtil.of(result_).removeBetween("<img", ">");
            }

            return result_;
        }

        public String getMean1() {
            mean1 = getString("mean1", mean1);
            // The cleaned text replaces the cached field, so later reads of mean1 return the
            // stripped form.
            mean1 = stripMarkup(mean1);
            return mean1;
        }

        public void setMean1(String mean1_) {
            this.mean1 = mean1_;
            putString("mean1", mean1_);
        }

        public String getMean2() {
            mean2 = getString("mean2", mean2);
            mean2 = stripMarkup(mean2);
            return mean2;
        }

        public void setMean2(String mean2_) {
            this.mean2 = mean2_;
            putString("mean2", mean2_);
        }

        public String getMean3() {
            mean3 = getString("mean3", mean3);
            mean3 = stripMarkup(mean3);
            return mean3;
        }

        public void setMean3(String mean3_) {
            this.mean3 = mean3_;
            putString("mean3", mean3_);
        }

        public int getDic0User1Bad9() {
            dic0User1Bad9 = getInt("dic0User1Bad9", dic0User1Bad9);
            return dic0User1Bad9;
        }

        public void setDic0User1Bad9(int dic0User1Bad9_) {
            this.dic0User1Bad9 = dic0User1Bad9_;
            putInt("dic0User1Bad9", dic0User1Bad9_);
        }

        public int getTotal() {
            total = getInt("total", total);
            return total;
        }

        public void setTotal(int total_) {
            this.total = total_;
            putInt("total", total_);
        }

        public String getSpellChos() {
            spellChos = getString("spellChos", spellChos);
            return spellChos;
        }

        public void setSpellChos(String spellChos_) {
            this.spellChos = spellChos_;
            putString("spellChos", spellChos_);
        }

        public String getSpellMids() {
            spellMids = getString("spellMids", spellMids);
            return spellMids;
        }

        public void setSpellMids(String spellMids_) {
            this.spellMids = spellMids_;
            putString("spellMids", spellMids_);
        }

        public String getSpellLasts() {
            spellLasts = getString("spellLasts", spellLasts);
            return spellLasts;
        }

        public void setSpellLasts(String spellLasts_) {
            this.spellLasts = spellLasts_;
            putString("spellLasts", spellLasts_);
        }

        public String getReviewer() {
            reviewer = getString("reviewer", reviewer);
            return reviewer;
        }

        public void setReviewer(String reviewer_) {
            this.reviewer = reviewer_;
            putString("reviewer", reviewer_);
        }

        public int getDiff5() {
            diff5 = getInt("diff5", diff5);
            return diff5;
        }

        public void setDiff5(int diff5_) {
            this.diff5 = diff5_;
            putInt("diff5", diff5_);
        }

        public String getCate1() {
            cate1 = getString("cate1", cate1);
            return cate1;
        }

        public void setCate1(String cate1_) {
            this.cate1 = cate1_;
            putString("cate1", cate1_);
        }

        public String getCate2() {
            cate2 = getString("cate2", cate2);
            return cate2;
        }

        public void setCate2(String cate2_) {
            this.cate2 = cate2_;
            putString("cate2", cate2_);
        }

        public String getCate3() {
            cate3 = getString("cate3", cate3);
            return cate3;
        }

        public void setCate3(String cate3_) {
            this.cate3 = cate3_;
            putString("cate3", cate3_);
        }

        public String getKeyword() {
            keyword = getString("keyword", keyword);
            return keyword;
        }

        public void setKeyword(String keyword_) {
            this.keyword = keyword_;
            putString("keyword", keyword_);
        }

        public String getHint1() {
            hint1 = getString("hint1", hint1);
            return hint1;
        }

        public void setHint1(String hint1_) {
            this.hint1 = hint1_;
            putString("hint1", hint1_);
        }

        public String getHint2() {
            hint2 = getString("hint2", hint2);
            return hint2;
        }

        public void setHint2(String hint2_) {
            this.hint2 = hint2_;
            putString("hint2", hint2_);
        }

        public String getHint3() {
            hint3 = getString("hint3", hint3);
            return hint3;
        }

        public void setHint3(String hint3_) {
            this.hint3 = hint3_;
            putString("hint3", hint3_);
        }
//     endregion

//     region 부가 함수

        public String getTypeLabel() {
            // Reads the field without calling the getter, so the label reflects the last value set
            // on or read into this object. Values outside -1 to 9 come back as decimal text: 12
            // gives "12".
            if (dic0User1Bad9 == -1) {
                return "TYPE_dicOpen";
            } else if (dic0User1Bad9 == 0) {
                return "TYPE_unknown";
            } else if (dic0User1Bad9 == 1) {
                return "TYPE_notGame";
            } else if (dic0User1Bad9 == 2) {
                return "TYPE_join";
            } else if (dic0User1Bad9 == 3) {
                return "TYPE_old";
            } else if (dic0User1Bad9 == 4) {
                return "TYPE_north";
            } else if (dic0User1Bad9 == 5) {
                return "TYPE_region";
            } else if (dic0User1Bad9 == 6) {
                return "TYPE_fWord";
            } else if (dic0User1Bad9 == 7) {
                return "TYPE_notGood";
            } else if (dic0User1Bad9 == 8) {
                return "TYPE_normal";
            } else if (dic0User1Bad9 == 9) {
                return "TYPE_name";
            } else {
                return "" + dic0User1Bad9;
            }
        }

        //     endregion
    }

    /**
     * 기본적인 기능, DictionaryDaoFactory.getInstance 에 의해서만 생성된다.
     */
    public static class WordDao extends BaseDao {
        /**
         * The one record every query and write in this class goes through. Conditions, values and
         * results all pass through it, so two calls running at once on the same WordDao share it.
         */
        public WordEntry entry;

        @Override
        public DataRecord createEntity() {
               // Stores the new record in entry and returns it; every other method dereferences
               // entry, so this must have run before any of them.
               return entry = new WordEntry(connection);
        }

        /**
         * Private, so a WordDao is made only through DictionaryDaoFactory.getInstance.
         */
        private WordDao(SQLiteOpenHelper db_, DatabaseManager.Connection info_) {
            super(db_, info_);
        }

//    region User

        public WordEntry findByWord(String word_) {
            // Setters called after beginWhere supply the match condition, here the word.
            entry.beginWhere();
            entry.setWord(word_);
            DataRecord found_ = entry.selectOne();
            // If selectOne returns null, the cast yields null.
            return entry.asWord(found_);
        }

//     endregion

//    region 시작 기능

        public ArrayList<WordEntry> getBySyllStart(String key){
            // The key is inlined after escape. Rows are ordered by the sum total + many, highest
            // first.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where syllStart = '"+escape(key)+"' order by total + many desc"));
        }


        /**
         * Each row carries only syllStart and its count, one row per distinct start syllable.
         */
        public ArrayList<WordEntry> getStartCounts() {
            return entry.toWordList(entry.selectList("select syllStart, count(syllStart) from " + entry.getTableName() + " group by syllStart"));
        }

        public ArrayList<WordEntry> getStartCountsSmall() {
            // Small and Large split the same grouping at 20 rows, so together they list each start
            // syllable once. A syllable starting 20 words falls in Small, and one starting 21
            // falls in Large.
            return entry.toWordList(entry.selectList("select syllStart, count(*) as type from " + entry.getTableName() + " group by syllStart having count(*) <= 20 order by 2 desc"));
        }

        public ArrayList<WordEntry> getStartCountsLarge() {
            // Counts come back in a column named type, with the largest groups first.
            return entry.toWordList(entry.selectList("select syllStart, count(*) as type from " + entry.getTableName() + " group by syllStart having count(*) > 20 order by 2 desc"));
        }
//     endregion

//    region 끝 기능

        public ArrayList<WordEntry> getEndCountsSmall() {
            // The same 20-row split as the start versions, applied to end syllables.
            return entry.toWordList(entry.selectList("select syllEnd, count(*) as type from " + entry.getTableName() + " group by syllEnd having count(*) <= 20 order by 2 desc"));
        }

        public ArrayList<WordEntry> getEndCountsLarge() {
            return entry.toWordList(entry.selectList("select syllEnd, count(*) as type from " + entry.getTableName() + " group by syllEnd having count(*) > 20 order by 2 desc"));
        }

        public ArrayList<WordEntry> getEndingSyllable(String syllEnd_) {
            entry.beginWhere();
            entry.setSyllEnd(syllEnd_);
            // The value set after beginWhere fills the ? mark. Only id, word, syllEnd and total
            // are selected, and at most the 20 highest totals are returned.
            return entry.toWordList(entry.selectList("select id, word, syllEnd, total from " + entry.getTableName() + " where syllEnd = ? order by total desc limit 20"));
        }

        public ArrayList<WordEntry> getByDicType(int type_) {
            entry.beginWhere();
            entry.setDic0User1Bad9(type_);
            // The type set after beginWhere fills the ? mark, so this returns every row of that
            // dictionary type.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where dic0User1Bad9 = ?"));
        }

        public ArrayList<WordEntry> getDicLimit(int type_, int limit_) {
            // Both numbers are inlined as text, and limit caps how many matching rows come back.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where dic0User1Bad9 = " + type_ + " limit " + limit_));
        }

//     endregion

//     region 전체 상태

        public ArrayList<WordEntry> getAllRows() {
            // Returns every row through a raw select; getAllWords reaches the same table through
            // selectAll.
            return entry.toWordList(entry.selectList(" select * from " + entry.getTableName() + " "));
        }

        public ArrayList<WordEntry> getAllWords() {
            return entry.toWordList(entry.selectAll());
        }

        public ArrayList<WordEntry> getBeforeRegTime(String regTime_, int max_) {
            // regTime is compared as text, so a row is kept when its stored regTime text sorts
            // before regTime_. At most max_ rows are returned.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where regTime < '" + escape(regTime_) + "' limit " + max_));
        }

//     endregion

//    region 단어 기능

       public boolean insertWord(String word_, String mean1_, String mean2_, String mean3_, int total_) {
            // The word is parsed once, and every derived column comes from this single result.
            HangulParser.Result eiumInfo = HangulParser.parse(word_);

            // Setters called before beginWhere give the values to write; the word set after
            // beginWhere picks the rows to change. The method therefore calls update rather than
            // insert.
            entry.setSyllStart(eiumInfo.getFirstSyllable());
            entry.setSyllEnd(eiumInfo.getLastSyllable());
            entry.setLength(eiumInfo.getLength());
            entry.setSpellChos(eiumInfo.getChos());
            entry.setSpellMids(eiumInfo.getMids());
            entry.setSpellLasts(eiumInfo.getLasts());

            entry.setTotal(total_);
            entry.setMean1(mean1_);
            entry.setMean2(mean2_);
            entry.setMean3(mean3_);

            // A re-stored word gets many and the dictionary type reset to 0, whatever they held
            // before.
            entry.setMany(0);
            entry.setDic0User1Bad9(0);

            // The date and the time come from two separate DateTime.now() calls.
            entry.setRegDate(DateTime.now().getDate());
            entry.setRegTime(DateTime.now().toText());
            entry.beginWhere();
            entry.setWord(word_);
            return entry.update();
        }

        public boolean insertWordLength(String word_, int len_) {
            // There is no beginWhere here, so the word and length set here are the values the new
            // row is inserted with.
            entry.setWord(word_);
            entry.setLength(len_);
            return entry.insert();
        }

        public boolean deleteByWord(String word_) {
            // Every row whose word equals word_ is deleted, not just the first.
            entry.beginWhere();
            entry.setWord(word_);
            return entry.delete();
        }

        public boolean deleteById(int id_) {
            entry.beginWhere();
            entry.setId(id_);
            return entry.delete();
        }

        public boolean unregisterAll() {
            // No beginWhere precedes update, so no match column is set here; regDate and regTime
            // are the only values given.
            entry.setRegDate(null);
            entry.setRegTime(null);
            return entry.update();
        }

        public boolean resetState() {
            // Writes state 0 through update with no match column set, just as clearState does.
            entry.setState(0);
            return entry.update();
        }

        public boolean clearState() {
            // The same steps as resetState.
            entry.setState(0);
            return entry.update();
        }

        public boolean unregisterWord(String word_) {
            entry.setRegDate(null);
            entry.setRegTime(null);
            entry.beginWhere();
            entry.setWord(word_);
            return entry.update();
        }

        public boolean registerWord(String word_) {
            // Stamps the current date and time onto the rows matching word_; unregisterWord clears
            // the same two fields.
            entry.setRegDate(DateTime.now().getDate());
            entry.setRegTime(DateTime.now().toText());
            entry.beginWhere();
            entry.setWord(word_);
            return entry.update();
        }

        public boolean registerWordWithDic(String word_, int type_) {
            entry.setRegDate(DateTime.now().getDate());
            entry.setRegTime(DateTime.now().toText());
            // The dictionary type is written together with the registration stamp in the same
            // update.
            entry.setDic0User1Bad9(type_);
            entry.beginWhere();
            entry.setWord(word_);
            return entry.update();
        }

        public boolean isPopulated() {
            // Delegates to BaseDao.checkReady and returns its result.
            return checkReady();
        }

        public boolean isInit() {
            // Delegates to BaseDao.initialize and returns its result.
            return initialize();
        }
//     endregion

//     region 단어 조회

       public ArrayList<WordEntry> getByWordLength(String word_, int length_) {
            // word_ is used as a LIKE pattern, so the caller supplies any % or _ wildcards, and
            // length must match exactly.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where word like '" + escape(word_) + "' and length = " + length_));
        }

        public int countByWordLength(String word_, int length_) {
            // Uses the same filter as getByWordLength, but returns selectCount's number instead of
            // the rows.
            return entry.selectCount("select count(*) as countNumber from " + entry.getTableName() + " where word like '" + escape(word_) + "' and length = " + length_);
        }

        public boolean setStateBySyllStart(String syllStart_, int state_) {
            // The state is the value to write and the start syllable is the match, so every word
            // starting with syllStart_ gets the new state. This needs the column added by
            // addStateColumn.
            entry.setState(state_);
            entry.beginWhere();
            entry.setSyllStart(syllStart_);
            return entry.update();
        }

        public boolean setStateBySyllEnd(String syllEnd_, int state_) {
            // Does the same as setStateBySyllStart, but matches on the end syllable.
            entry.setState(state_);
            entry.beginWhere();
            entry.setSyllEnd(syllEnd_);
            return entry.update();
        }

        public boolean updateLengthById(int id_, int length_) {
            entry.setLength(length_);
            entry.beginWhere();
            entry.setId(id_);
            // Sets length on the row whose id equals id_.
            return entry.update();
        }

        public boolean updateById(int id_, String regTime_) {
            entry.setRegTime(regTime_);
            entry.beginWhere();
            entry.setId(id_);
            // Sets regTime to the given text on the row whose id equals id_.
            return entry.update();
        }

 //     endregion

 //    region 기타 기능

        // SQL 문자열 리터럴 안에 들어갈 값의 작은따옴표를 이스케이프한다
        private static String escape(String value_) {
            // Doubles each single quote so the value can sit inside a quoted SQL literal, for
            // example O'Neil becomes O''Neil; null is returned as null.
            return value_ == null ? null : value_.replace("'", "''");
        }

        public ArrayList<WordEntry> insertAll(ArrayList<ContentValues> list_) {
            ArrayList<WordEntry> listWord = new ArrayList<>();
            // A null list gives an empty result rather than an exception.
            if (list_ == null) {
                return listWord;
            }
            // Each ContentValues goes through insert in order, and its result is added at the same
            // position.
            for (int i = 0; i < list_.size(); i++) {
                listWord.add(insert(list_.get(i)));
            }
            return listWord;
        }

        public WordEntry findById(int id_) {
            entry.beginWhere();
            entry.setId(id_);
            DataRecord found_ = entry.selectOne();
            return entry.asWord(found_);
        }

        public WordEntry insert(ContentValues values_) {
            // Inserts values_ through entry and casts whatever record entry.insert returns.
            DataRecord found_ = entry.insert(values_);
            return entry.asWord(found_);
        }

        public boolean insertRegTime(String text_) {
            // The text is parsed and formatted again, so regTime is stored in DateTime.toText's
            // form, not as given.
            entry.setRegTime(DateTime.parse(text_).toText());
            return entry.insert();
        }

        public WordEntry randomWordMaxLengthEnding(int lenth_, String last_kor_) {
            // order by random() limit 1 picks one matching row at random, or none. Because a NULL
            // state does not satisfy state <> 1, such rows are skipped. lenth_ is an upper bound
            // on length.
            return entry.asWord(entry.selectOne("select * from " + entry.getTableName() + " where state <> 1 and length <= " + lenth_ + " and syllEnd = '" + escape(last_kor_) + "' order by random() limit 1"));
        }

        public WordEntry randomWordMaxLengthStarting(int lenth_, String first_kor_) {
            // The same pick as randomWordMaxLengthEnding, but filtered on the start syllable.
            return entry.asWord(entry.selectOne("select * from " + entry.getTableName() + " where state <> 1 and length <= " + lenth_ + " and syllStart = '" + escape(first_kor_) + "' order by random() limit 1"));
        }

        public WordEntry randomWordMinLengthStarting(int lenth_, String first_kor_) {
            // Here lenth_ is a lower bound: length >= lenth_.
            return entry.asWord(entry.selectOne("select * from " + entry.getTableName() + " where state <> 1 and length >= " + lenth_ + " and syllStart = '" + escape(first_kor_) + "' order by random() limit 1"));
        }

        public WordEntry randomThreeSyllableWord() {
            // Picks one random three-syllable word whose many and total both exceed 10.
            return entry.asWord(entry.selectOne("select * from " + entry.getTableName() + " where length = 3 and many > 10 and total > 10 order by random() limit 1"));
        }
//     endregion

//    region 커스터마이징 쿼리

        public ArrayList<WordEntry> getAllByLengthDesc() {
            // Longest words come first, and ties are broken by many, highest first.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " order by length desc, many desc"));
        }

        public ArrayList<WordEntry> getPopularWords() {
            // Two fixed words are left out, and the rest are sorted by many, then by total.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where word not in ('여자', '자위') order by many desc, total desc"));
        }

        public ArrayList<WordEntry> getChainWords() {
            // Returns words ending in a syllable that both starts more than 1000 rows and ends
            // more than 1000 rows. If a syllable starts 1500 words and ends 1200, every word
            // ending in it is returned. The inner order by does not change the counts.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where syllEnd in (\n" +
                    "select syllStart from (\n" +
                    "select syllStart from (select * from " + entry.getTableName() + " order by many desc) group by syllStart having count(*) > 1000\n" +
                    ") a join (\n" +
                    "select syllEnd from (select * from " + entry.getTableName() + " order by many desc) group by syllEnd having count(*) > 1000\n" +
                    ") b on a.syllStart = b.syllEnd\n" +
                    ")"));
        }

        public ArrayList<WordEntry> getWithoutMeaning() {
            // All three meanings must equal the empty string; a NULL meaning does not match =''.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where mean1 = '' and mean2 = '' and mean3 = ''"));
        }

        public ArrayList<WordEntry> getUnregisteredLimit(int limit_) {
            // A NULL regTime marks a row as unregistered, the state unregisterWord and
            // unregisterAll leave behind.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where regTime is null limit " + limit_));
        }

        public ArrayList<WordEntry> getUnregisteredNotBadLimit(int limit_) {
            // Rows whose dic0User1Bad9 is 8 are left out.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where dic0User1Bad9 <> 8 and regTime is null limit " + limit_));
        }

        public double countUnregistered() {
            // Returns selectValue's double as is; the counters below cast it to int.
            return entry.selectValue("select count(*) as value from " + entry.getTableName() + " where regTime is null");
        }

        public int countWithKeyword(){
            // Counts rows whose keyword is non-NULL, including empty strings.
            return (int)entry.selectValue("select count(*) as value from " + entry.getTableName() + " where keyword is not null");
        }
        public int countWithHint1(){
            return (int)entry.selectValue("select count(*) as value from " + entry.getTableName() + " where hint1 is not null");
        }
        public int countWithCate1(){
            return (int)entry.selectValue("select count(*) as value from " + entry.getTableName() + " where cate1 is not null");
        }

        public int countDiff5Over(int diff5_) {
            entry.beginWhere();
            entry.setMany(diff5_);
            return (int) entry.selectValue("select count(*) as value from " + entry.getTableName() + " where diff5 > ?");
        }

        public int countManyOver(int many_) {
            entry.beginWhere();
            entry.setMany(many_);
            return (int) entry.selectValue("select count(*) as value from " + entry.getTableName() + " where many > ?");
        }

        public int countByDicType(int type_) {
            entry.beginWhere();
            entry.setDic0User1Bad9(type_);
            return (int) entry.selectValue("select count(*) as value from " + entry.getTableName() + " where dic0User1Bad9 = ?");
        }

        public int countActive() {
            // The mark* methods below give states 7 to 11, so this counts the rows none of them
            // has marked, plus any other state below 7.
            return entry.selectCount("select count(*) as countNumber from " + entry.getTableName() + " where state < 7");
        }

//     endregion

//     region 상태 컬럼

        public void addStateColumn(Context c_) {
            // The state column is not in createTableSql, so every query here that reads or writes
            // state works only after this has run once; SQLite throws if the column already
            // exists.
            connection.getDatabase().execSQL("ALTER TABLE " + entry.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        //     endregion
//     region markUnusedWords
        /**
         * many 가 0 인 단어를 state 8 로 표시한다.
         */
        public void markUnusedWords() {
            // Sets state 8 on every row whose word has a zero-count row. A row already at 9, 10 or
            // 11 is overwritten as well.
            execSql("update " + entry.getTableName() + " set state = 8 where word in (\n"
                    + "select word from " + entry.getTableName() + " where many = 0\n"
                    + ")");
        }
        //     endregion
        //     region markRarelyUsedWords

        public void markRarelyUsedWords() {
            // The state < 8 test leaves rows marked 8 to 11 as they are. Since markUnusedWords
            // overwrites any state, running it either before or after this one leaves many = 0
            // rows at 8.
            execSql("update " + entry.getTableName() + " set state = 7 where word in (\n"
                    + "select word from " + entry.getTableName() + " where many < 3 and state < 8\n"
                    + ")");
        }

        //     endregion
        //     region markDeadEndStarts
        public void markDeadEndStarts() {
            // Finds start syllables that no row (among those with state below 10) ends with, then
            // sets state 9 on every row with that start. If X starts 3 words and no word ends in
            // X, those 3 rows get 9. The update itself also reaches rows at state 10 or above.
            execSql("update " + entry.getTableName() + " set state = 9 where syllStart in (\n"
                    + "select syllStart from (\n"
                    + "select syllStart, count(syllStart) as countStart from " + entry.getTableName() + " where state < 10 group by syllStart order by 2\n"
                    + ") a left join (\n"
                    + "select syllEnd, count(syllEnd) as countEnd from " + entry.getTableName() + " where state < 10 group by syllEnd order by 2\n"
                    + ") b on a.syllStart = b.syllEnd where syllEnd is null\n"
                    + ")");
        }

        //     endregion
//     region markDeadEndEnds
        public void markDeadEndEnds() {
            // The mirror of markDeadEndStarts: end syllables that no row with state below 10
            // starts with get state 9 on every row ending in them.
            execSql("update " + entry.getTableName() + " set state = 9 where syllEnd in (\n"
                    + "select syllEnd from (\n"
                    + "select syllEnd, count(syllEnd) as countEnd from " + entry.getTableName() + " where state < 10 " + " group by syllEnd order by 2\n"
                    + ") c left join (\n"
                    + "select syllStart, count(syllStart) as countStart from " + entry.getTableName() + " where state < 10 " + " group by syllStart order by 2\n"
                    + ") d on c.syllEnd = d.syllStart where syllStart is null\n"
                    + ")");
        }

        //     endregion
//     region markDialectWords
        public void markDialectWords() {
            // Matches the raw stored meaning text, not the stripMarkup output, in any of the three
            // meaning columns.
            execSql("update " + entry.getTableName() + " set state = 10 where word in (\n"
                    + "select word from " + entry.getTableName() + " where mean1 like '%방언%' or mean2 like '%방언%' or mean3 like '%방언%'\n"
                    + ")");
        }

//     endregion

//     region markEmptyStart
        public void markEmptyStart() {
            // Rows with an empty start syllable get the same state 9 the dead-end marks use.
            execSql("update " + entry.getTableName() + " set state = 9 where word in (\n"
                    + "select word from " + entry.getTableName() + " where syllStart = ''\n"
                    + ")");
        }

//     endregion

//    region markNorthKoreanWords
        public void markNorthKoreanWords() {
            // Matches the raw stored meaning text in any of the three meaning columns.
            execSql("update " + entry.getTableName() + " set state = 11 where word in (\n"
                    + "select word from " + entry.getTableName() + " where mean1 like '%북한어%' or mean2 like '%북한어%' or mean3 like '%북한어%'\n"
                    + ")");
        }
 //     endregion

        /**
         * 길이별 many 기준으로 많이 쓰는 단어, 쓰는 단어, 안 쓰는 단어를 하나씩 랜덤 조회
         */
        public ArrayList<WordEntry> getRandomWordsByLength(int length_, String likeSql_
                , ArrayList<String> excludes_
        ) {
            // m is the many threshold for the first pick: 50 for length 3, 10 for 4, 1 for 5, 0
            // for 6 and 100 otherwise.
            int m = 100;
            if (length_ == 3) {
                m = 50;
            } else if (length_ == 4) {
                m = 10;
            } else if (length_ == 5) {
                m = 1;
            } else if (length_ == 6) {
                m = 0;
            }

            // Each excluded text adds its own not like '%text%' clause, and an empty or null list
            // adds nothing.
            String excludes = "";
            if (excludes_ != null) {
                for (int i = 0; i < excludes_.size(); i++) {
                    excludes += " and word not like '%" + escape(excludes_.get(i)) + "%' ";
                }
            }

            // Three random single-row picks are joined by union all: many above m, many above 0,
            // and many equal to 0. For length 4 this gives one word above 10, one above 0 and one
            // at 0. An empty group yields no row, and union all keeps duplicates, so for length 6
            // the first two picks can be the same row.
            return entry.toWordList(entry.selectList(
                    "select * from (select * from " + entry.getTableName() + " where length = " + length_ + excludes + " and word like '" + escape(likeSql_) + "' and many > " + m + " order by random() limit 1)"
                            + "\n union all\n"
                            + "select * from (select * from " + entry.getTableName() + " where length = " + length_ + excludes + " and word like '" + escape(likeSql_) + "' and many > 0 order by random() limit 1)"
                            + "\nunion all\n"
                            + "select * from (select * from " + entry.getTableName() + " where length = " + length_ + excludes + " and word like '" + escape(likeSql_) + "' and many = 0 order by random() limit 1)"
            ));

        }


//    region funcDicList
        public ArrayList<WordEntry> getSelfLoops() {
            // Returns words that start and end with the same syllable, grouped by that syllable
            // with the highest many first.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where syllStart == syllEnd order by syllStart, many desc"));
        }

        public ArrayList<WordEntry> getDeadEndGroups() {
            // Returns words ending in a syllable that starts fewer than 5 rows. A syllable that
            // starts no row is absent from the grouping, so words ending in it are not returned
            // here; getUnlinkedEnds covers them.
            return entry.toWordList(entry.selectList("        select * from " + entry.getTableName() + " where syllEnd in (\n" +
                    "                select syllStart from " + entry.getTableName() + " group by syllStart having count(*) < 5\n" +
                    "                )order by syllStart, many desc"));
        }

        public ArrayList<WordEntry> getUnlinkedEnds() {
            // Returns words whose end syllable never appears as any row's start syllable.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where syllEnd not in (select syllStart from " + entry.getTableName() + ")"));
        }

 //     endregion

//     region function_wordList
        public ArrayList<WordEntry> getRandomMixedBySyll(String syllStart_, String syllEnd_) {
            // union removes duplicates, so the result has at most 30 rows: 20 random rows from the
            // whole table plus up to 10 random rows matching either syllable.
            return entry.toWordList(entry.selectList("select * from (\n" +
                    "select * from " + entry.getTableName() + " order by random() limit 20\n" +
                    ")\n" +
                    "union\n" +
                    "select * from (\n" +
                    "select * from " + entry.getTableName() + " where syllStart = '" + escape(syllStart_) + "' or syllEnd = '" + escape(syllEnd_) + "' order by random() limit 10\n" +
                    ")"));
        }

        public ArrayList<WordEntry> getByWordSubstring(String syllable_, int blank_, int length_) {
            entry.beginWhere();
            entry.setLength(length_);
            // SUBSTR is 1-based, hence blank_ + 1; a blank_ of 0 tests the first character. The
            // test can only match when syllable_ is one character long.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where word like '%" + escape(syllable_) + "%' and SUBSTR(word, " + (blank_ + 1) + ", 1) = '" + escape(syllable_) + "' and length = ? order by many desc"));
        }

        public ArrayList<WordEntry> getPopularByLength(int length_, int many_, int total_) {
            entry.beginWhere();
            entry.setLength(length_);
            entry.setMany(many_);
            entry.setTotal(total_);
            // The three setters after beginWhere run in the same order as the three ? marks they
            // line up with: length, many, total.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ? and many > ? and total > ? order by many desc, total desc"));
        }

        public ArrayList<WordEntry> getSameSpellChos(String word_, String spellChos_) {
            entry.beginWhere();
            entry.setWord(word_);
            entry.setSpellChos(spellChos_);
            // Returns other words sharing the exact spellChos string, with the given word itself
            // left out.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where word <> ? and spellChos = ? order by many desc"));
        }

 //     endregion


//    region noun chain
        public ArrayList<WordEntry> getByWordLengthRange(String word_, int min_length, int max_length) {
            // Both length bounds are inclusive, and word_ is a LIKE pattern the caller supplies.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where word like '" + escape(word_) + "' and length >= " + min_length + " and length <= " + max_length));
        }

        public ArrayList<WordEntry> getByWordPair(String first, String second, int min_length) {
            // Keeps words where first appears before second with something between them: for first 가
            // and second 다, 가나다 matches but 가다 does not. Only word and length are selected.
            return entry.toWordList(entry.selectList("select word, length from " + entry.getTableName() + " where word like '%" + escape(first) + "%" + escape(second) + "%'  and  word not like '%" + escape(first) + escape(second) + "%' and length > " + min_length + " order by length, many desc, total desc"));
        }

        public ArrayList<WordEntry> getByMeaningContaining(String meaning_word, int many_higher_then) {
            // A row matches when any meaning contains the text but the word itself does not, and
            // its many is strictly above the threshold.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where ( mean1 like '%" + escape(meaning_word) + "%' or mean2 like '%" + escape(meaning_word) + "%' or mean3 like '%" + escape(meaning_word) + "%' ) and word not like '%" + escape(meaning_word) + "%' and many > " + (many_higher_then) + " order by many desc"));
        }

        public ArrayList<WordEntry> getFirstSyllableGroups(int length_) {
            entry.beginWhere();
            entry.setLength(length_);
            // Also reads the separate table DWordBadEty, whose listed words are left out. The 북한어
            // test covers mean1 only, and sorting by syllStart keeps same-start words together
            // with the highest total first.
            return entry.toWordList(entry.selectList("select syllStart, word, length, total from " + entry.getTableName() + " where syllStart <> '' and length = ?  and mean1 not like '%북한어%' and word not in (select word from DWordBadEty) order by syllStart, total desc"));
        }

        public ArrayList<WordEntry> getWithSubstringLength(String substring_, int min_size) {
            // The difficulty cap is fixed at diff5 <= 3, and length must be strictly above
            // min_size. getByDiffSubstring takes the cap as a parameter.
            return entry.toWordList(entry.selectList("select word, length from " + entry.getTableName() + " where word like '%" + escape(substring_) + "%' and length > " + min_size + " and diff5 <= 3  order by length, diff5, many desc, total desc"));
        }

        public ArrayList<WordEntry> getByDiffSubstring(String substring_, int max_diff, int min_size) {
            entry.beginWhere();
            entry.setDiff5(max_diff);
            // max_diff fills the single ? mark, while the substring and min_size are inlined.
            return entry.toWordList(entry.selectList("select word, length from " + entry.getTableName() + " where word like '%" + escape(substring_) + "%' and length > " + min_size + " and diff5 <= ? order by  length, diff5, many desc, total desc"));
        }

        public ArrayList<WordEntry> getByLengthOrderDiff(int size) {
            entry.beginWhere();
            entry.setLength(size);
            // Words of one length come back easiest first by diff5, then by many, highest first.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ? order by diff5 , many desc"));
        }

        public ArrayList<WordEntry> getByLengthMaxDiff(int size, int max_diff) {
            entry.beginWhere();
            entry.setLength(size);
            entry.setDiff5(max_diff);
            // length and diff5 fill the two ? marks in setter order, and diff5 is an inclusive
            // upper bound.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ? and diff5 <= ? order by diff5 , many desc"));
        }

        public ArrayList<WordEntry> getWordsLimit(int max) {
            // Returns at most max rows in the table's natural order.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " limit " + max));
        }

        public ArrayList<WordEntry> getByLengthCate1(int size, String cate) {
            entry.beginWhere();
            entry.setLength(size);
            entry.setCate1(cate);
            // The category queries below all match categories exactly and sort by diff5;
            // getByCate12 then sorts by length as well.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ?  and cate1 = ? order by diff5"));
        }

        public ArrayList<WordEntry> getByLengthCate12(int size, String cate1, String cate2) {
            entry.beginWhere();
            entry.setLength(size);
            entry.setCate1(cate1);
            entry.setCate2(cate2);
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ?  and cate1 = ? and cate2 = ? order by diff5"));
        }

        public ArrayList<WordEntry> getByCate12(String cate1, String cate2) {
            entry.beginWhere();
            entry.setCate1(cate1);
            entry.setCate2(cate2);
            // No length filter is applied, so both categories alone decide the match.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where  cate1 = ? and cate2 = ? order by diff5, length"));
        }

        public ArrayList<WordEntry> getByLengthCate123(int size, String cate1, String cate2, String cate3) {
            entry.beginWhere();
            entry.setLength(size);
            entry.setCate1(cate1);
            entry.setCate2(cate2);
            entry.setCate3(cate3);
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where length = ?  and cate1 = ? and cate2 = ? and cate3 = ? order by diff5"));
        }

        /**
         * 초성과 중성 패턴이 포함된 유사 단어 조회
         */
        public ArrayList<WordEntry> getSimilarWordPairST_(String spellChos_, String spellMid_) {
            // Both patterns are matched as substrings, so spellChos_ matches anywhere inside the
            // stored initial-consonant string.
            return entry.toWordList(entry.selectList("select * from " + entry.getTableName() + " where spellChos like '%" + escape(spellChos_) + "%' and spellMids like '%" + escape(spellMid_) + "%' order by diff5, many desc, total desc"));
        }

        //     endregion
    }
}
