// Stand-in for the remote rank-record server (a stand-in: no server can be reached here).
// Records are kept in memory for the process, by record name; loads answer from them.
package com.comm.fire;

import android.content.Context;

import com.base.data.RankData;

import java.util.HashMap;

public class RecordServer {
	private static RecordServer instance;

	final HashMap<String, RankData.Entry> records = new HashMap<>();

	public static RecordServer getInstance(Context context) {
		if (instance == null) {
			instance = new RecordServer();
		}
		return instance;
	}

	/** The name a record id is stored under. */
	public String getRecordName(int recordId) {
		return "record" + recordId;
	}

	/** Adds or replaces the record. The callback may be null. */
	public void insertRecord(String name, int count, int best, int average, RecordCallback callback) {
		RankData.Entry record = new RankData.Entry(true);
		record.setName(name);
		record.setCount(count);
		record.setBest(best);
		record.setAverage(average);
		records.put(name, record);
		if (callback != null) callback.onResult(true, record);
	}

	/** Replaces an existing record; fails when there is none. The callback may be null. */
	public void updateRecord(String name, int count, int best, int average, RecordCallback callback) {
		if (!records.containsKey(name)) {
			if (callback != null) callback.onResult(false, null);
			return;
		}
		insertRecord(name, count, best, average, callback);
	}

	/** Answers with the stored record, or null when there is none. */
	public void loadRecord(int recordId, RecordCallback callback) {
		callback.onResult(true, records.get(getRecordName(recordId)));
	}

	public interface RecordCallback {
		void onResult(boolean success, RankData.Entry record);
	}
}
