/*
 * Reads the ';'/',' text that Records builds into a list of Records, each holding its fields in
 * order.
 */
package com.lib.with.ctil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the record text that Records writes ("0,0,3;1,1,5"): one Record per ';' part, its
 * fields split at ','. Puzzle records hold cell index, answer type and label index.
 */
public class RecordParser {
	private final ArrayList<Record> records = new ArrayList<>();

	private RecordParser() {
	}

	public static RecordParser parse(String text) {
		RecordParser parser = new RecordParser();
		// Empty parts, such as those from "a;;b" or a leading ';', are skipped, so "" gives no
		// records.
		for (String part : text.split(Records.RECORD)) {
			if (!part.isEmpty()) {
				parser.records.add(new Record(part));
			}
		}
		return parser;
	}

	public ArrayList<Record> getRecords() {
		return records;
	}

	public static class Record {
		private final ArrayList<String> fields;

		Record(String text) {
			// The -1 limit keeps trailing empty fields, so "0,," gives ["0","",""] and field
			// positions stay fixed.
			fields = new ArrayList<>(Arrays.asList(text.split(Records.FIELD, -1)));
		}

		public ArrayList<String> getFields() {
			return fields;
		}
	}
}
