package com.elvetra.cardgame.support;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Helpers for the comma- and colon-separated wire formats.
 */
public class TokenUtils {

	/**
	 * The unread rest of the input, starting with the delimiter that ended the last token, or ""
	 * when nothing but delimiters is left.
	 */
	public static String joinRemaining(StringTokenizer st) {
		// An empty delimiter set makes the next token the whole rest; the tokenizer keeps that set
		// afterwards.
		return st.hasMoreTokens() ? st.nextToken("") : "";
	}

	public static String join(List<String> items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			// A separator goes in only once something has been written: [a, b] gives "a,b".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * Adds the non-empty parts of value to the list.
	 */
	public static void splitInto(String value, List<String> list, String separator) {
		StringTokenizer st = new StringTokenizer(value, separator);
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}
	}

	public static int nextInt(StringTokenizer st, String delimiters) {
		// These delimiters stay in force for later tokens; a missing or non-numeric token throws.
		return Integer.parseInt(st.nextToken(delimiters));
	}

	/**
	 * A null value also gives fallback, since parseInt throws NumberFormatException for it.
	 */
	public static int parseIntOr(String value, int fallback) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
