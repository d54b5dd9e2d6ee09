/*
 * Gives random numbers from one shared Random, so every call draws from the same sequence.
 */
package com.lib.with.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Random numbers from one shared source.
 */
public class RandomUtil {
	private static final RandomUtil instance = new RandomUtil();
	private final Random random = new Random();

	private RandomUtil() { }

	public static RandomUtil getInstance() {
		return instance;
	}

	// 0 to bound - 1.
	public int nextInt(int bound) {
		// bound must be positive, or Random throws.
		return random.nextInt(bound);
	}

	// min to max, both included.
	public int nextIntBetween(int min, int max) {
		// Example: min 3 and max 5 draw 0..2 and add 3; a max below min throws.
		return min + random.nextInt(max - min + 1);
	}

	// min included, max not.
	public double nextDouble(double min, double max) {
		return min + random.nextDouble() * (max - min);
	}

	// count different ints from min to max, both included, in random order.
	public ArrayList<Integer> pick(int min, int max, int count) {
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i = min; i <= max; i++) {
			all.add(i);
		}
		Collections.shuffle(all, random);
		// A count above the size of the range gives the whole range shuffled, and a negative count
		// makes subList throw; the copy keeps the result apart from the shuffled list.
		return new ArrayList<Integer>(all.subList(0, Math.min(count, all.size())));
	}
}
