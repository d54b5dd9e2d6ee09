/*
 * Builds record text: each add call writes one record with its fields joined by ',', and records
 * are separated by ';'.
 */
package com.lib.with.ctil;

/**
 * Writes records as text: fields joined by ',' and records by ';', e.g. "0,0,3;1,1,5".
 * RecordParser reads this form back.
 */
public class Records {
	static final String RECORD = ";", FIELD = ",";

	private Records() {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private final StringBuilder text = new StringBuilder();

		private Builder() {
		}

		public Builder add(String... fields) {
			// The separator goes before every record but the first:
			// add("0","0","3").add("1","1","5") builds "0,0,3;1,1,5". Fields holding ',' or ';'
			// are written as they are.
			if (text.length() > 0) {
				text.append(RECORD);
			}
			text.append(String.join(FIELD, fields));
			return this;
		}

		public String build() {
			return text.toString();
		}
	}
}
