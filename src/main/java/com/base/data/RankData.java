/*
 * Wraps a per-stage rank record in a plain mutable Entry bean; the outer class only groups it and
 * cannot be made.
 */
package com.base.data;

/**
 * Rank records kept per stage by the record server.
 */
public class RankData {
	private RankData() {
	}

	/**
	 * One stage's record: its name, how many games were played, the best and the average rank.
	 */
	public static class Entry {
		/**
		 * Starts empty rather than null, so getName returns null only after setName(null).
		 */
		String name = "";
		/**
		 * The count, best and average all start at zero until their setters run.
		 */
		int count;
		int best;
		int average;

		/**
		 * A new record; its values are set after.
		 */
		public Entry(boolean newRecord) {
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getBest() {
			return best;
		}

		public void setBest(int best) {
			this.best = best;
		}

		public int getAverage() {
			return average;
		}

		public void setAverage(int average) {
			this.average = average;
		}
	}
}
