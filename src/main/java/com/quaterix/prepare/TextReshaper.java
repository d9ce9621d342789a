package com.quaterix.prepare;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.lang.UCharacter.DecompositionType;
import com.ibm.icu.lang.UCharacter.JoiningType;
import com.ibm.icu.lang.UProperty;
import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

/**
 * Joins Arabic and Persian letters into their presentation forms, so text shows connected where
 * the font or system does not shape it.
 */
public final class TextReshaper {

	private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE);

	// ICU shapes the neighbours of these Persian letters as joined to them but leaves the letters
	// plain; each gets its isolated form here, + 1 final, + 2 initial, + 3 medial (ژ joins right only).
	private static final String PERSIAN = "\u06cc\u06a9\u06af\u067e\u0686\u0698";
	private static final String ISOLATED = "\ufbfc\ufb8e\ufb92\ufb56\ufb7a\ufb8a";

	public static String reshape(String text) {
		try {
			char[] shaped = SHAPING.shape(text).toCharArray();
			for (int i = 0; i < shaped.length; i++) {
				int letter = PERSIAN.indexOf(shaped[i]);
				if (letter >= 0) {
					int form = (joins(shaped, i, -1) ? 1 : 0) + (letter < 5 && joins(shaped, i, 1) ? 2 : 0);
					shaped[i] = (char) (ISOLATED.charAt(letter) + form);
				}
			}
			return new String(shaped);
		} catch (ArabicShapingException e) {
			return text;
		}
	}

	/** Whether the next letter before (step -1) or after (step 1) position i, marks skipped, joins towards it. */
	private static boolean joins(char[] shaped, int i, int step) {
		int j = i + step;
		while (j >= 0 && j < shaped.length
				&& UCharacter.getIntPropertyValue(shaped[j], UProperty.JOINING_TYPE) == JoiningType.TRANSPARENT) {
			j += step;
		}
		if (j < 0 || j == shaped.length) {
			return false;
		}
		int type = UCharacter.getIntPropertyValue(shaped[j], UProperty.JOINING_TYPE);
		int form = UCharacter.getIntPropertyValue(shaped[j], UProperty.DECOMPOSITION_TYPE);
		return type == JoiningType.DUAL_JOINING || type == JoiningType.JOIN_CAUSING || form == DecompositionType.MEDIAL
				|| (step < 0 ? form == DecompositionType.INITIAL
						: type == JoiningType.RIGHT_JOINING || form == DecompositionType.FINAL);
	}
}
