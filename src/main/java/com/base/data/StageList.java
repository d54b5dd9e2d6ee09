/*
 * Holds only a private constructor and an empty Item type; no stage data lives here.
 */
package com.base.data;

/**
 * The stage list that the stage screen's tabs filter by index.
 */
public class StageList {
	private StageList() {
	}

	public static class Item {
	}
}
