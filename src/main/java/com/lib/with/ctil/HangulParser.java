/*
 * Splits a word into first and last character, length and three jamo strings in one pass.
 * Precomposed syllables are decomposed with the standard Unicode formula, and anything else goes
 * into the initials unchanged. The results come back in a Result with plain getters.
 */
package com.lib.with.ctil;

/**
 * Splits a Korean word into its first and last syllable, its length and the initial, medial and
 * final jamo of every syllable (Unicode arithmetic from 0xAC00). Other characters go into the
 * initials unchanged.
 */
public class HangulParser {
	private static final int BASE = 0xAC00, LAST = 0xD7A3;
	private static final String CHOS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
	private static final String MIDS = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ";
	// Index 0 is "no final consonant".
	private static final String LASTS = " ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";

	private HangulParser() {
	}

	public static Result parse(String word) {
		Result r = new Result();
		r.length = word.length();
		if (r.length > 0) {
			// First and last are UTF-16 units; an empty word leaves both as "" and every jamo
			// string empty.
			r.first = word.substring(0, 1);
			r.last = word.substring(r.length - 1);
		}
		StringBuilder chos = new StringBuilder(), mids = new StringBuilder(), lasts = new StringBuilder();
		for (int i = 0; i < r.length; i++) {
			char c = word.charAt(i);
			// Outside the syllable block (a Latin letter or a lone jamo) the character goes only
			// to the initials, so the three strings can differ in length.
			if (c < BASE || c > LAST) {
				chos.append(c);
				continue;
			}
			int code = c - BASE;
			// A syllable's code is (initial*21 + medial)*28 + final. For example, '한' is 0xD55C,
			// code 10588; 10588/588 = 18 gives 'ㅎ', (10588%588)/28 = 0 gives 'ㅏ', and 10588%28 = 4
			// gives 'ㄴ'.
			chos.append(CHOS.charAt(code / (21 * 28)));
			mids.append(MIDS.charAt(code % (21 * 28) / 28));
			// Final 0 means no final consonant, so the space at index 0 of LASTS is never
			// appended.
			if (code % 28 > 0) {
				lasts.append(LASTS.charAt(code % 28));
			}
		}
		r.chos = chos.toString();
		r.mids = mids.toString();
		r.lasts = lasts.toString();
		return r;
	}

	public static class Result {
		String first = "", last = "", chos, mids, lasts;
		int length;

		public String getFirstSyllable() {
			return first;
		}

		public String getLastSyllable() {
			return last;
		}

		public int getLength() {
			return length;
		}

		public String getChos() {
			return chos;
		}

		public String getMids() {
			return mids;
		}

		public String getLasts() {
			return lasts;
		}
	}
}
