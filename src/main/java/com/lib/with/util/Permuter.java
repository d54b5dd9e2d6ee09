/*
 * Sorts the keys once, then walks their orders lexicographically in place, passing the same array
 * to the visitor each time; the visitor's return value steers the walk. A skip sorts the keys
 * after the given position into falling order, which is the last order of the current prefix, so
 * the next step moves on to a new prefix.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Walks every distinct order of a list of keys (repeated keys give no repeated orders), in
 * sorted order: Permuter.of(keys).setVisitor(visitor).run().
 */
public class Permuter {
	private Permuter() { }

	public static Runner of(ArrayList<String> keys) {
		return new Runner(keys);
	}

	public static class Runner {
		public interface Visitor {
			// -1 goes on; a position p skips every order that shares keys 0..p with this one;
			// -100 stops. The array is reused for the next order.
			int visit(String[] keys);
		}

		private final String[] keys;
		private Visitor visitor;

		private Runner(ArrayList<String> list) {
			keys = list.toArray(new String[0]);
			Arrays.sort(keys);
		}

		public Runner setVisitor(Visitor visitor) {
			this.visitor = visitor;
			return this;
		}

		public void run() {
			while (true) {
				// Keys are visited before any step, so an empty or one-key list is visited exactly
				// once; any negative result other than -100 goes on.
				int result = visitor.visit(keys);
				if (result == -100) {
					return;
				}
				if (result >= 0) {
					// The tail in falling order is the last order of this prefix.
					Arrays.sort(keys, result + 1, keys.length, Collections.reverseOrder());
				}
				if (!next()) {
					return;
				}
			}
		}

		// Steps to the next order in sorted order; false after the last one.
		private boolean next() {
			int i = keys.length - 2;
			// Finds the last i where keys[i] is below keys[i + 1]; equal neighbours count as no
			// rise, so repeated keys give no repeated order.
			while (i >= 0 && keys[i].compareTo(keys[i + 1]) >= 0) {
				i--;
			}
			if (i < 0) {
				return false;
			}
			int j = keys.length - 1;
			while (keys[j].compareTo(keys[i]) <= 0) {
				j--;
			}
			swap(i, j);
			// Example: a c b gives i 0 and j 2 (b is above a); the swap gives b c a, and reversing
			// the tail gives b a c. A skip at 1 on a b c d gives a b d c, and this step then gives
			// a c b d.
			for (int a = i + 1, b = keys.length - 1; a < b; a++, b--) {
				swap(a, b);
			}
			return true;
		}

		private void swap(int a, int b) {
			String t = keys[a];
			keys[a] = keys[b];
			keys[b] = t;
		}
	}
}
