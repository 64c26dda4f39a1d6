// Tests LZW: compression round trip and refusal of codes that cannot occur.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LZWTest {

	@Test
	void decompressGivesBackWhatCompressMade() {
		// The repeated phrase gives the dictionary strings to reuse, so there are fewer codes than
		// characters; the accented character checks that a char outside ASCII survives the round
		// trip.
		String text = "note 1 2.5;".repeat(4) + "aaaaaaa;clef 0 \u00e9;";
		List codes = LZW.compress(text);
		assertTrue(codes.size() < text.length());
		assertEquals(text, LZW.decompress(codes));
	}

	@Test
	void onlyTheNextCodeMayBeUnknown() {
		// Code 256 is used in the very step that defines it, so it decodes as the previous string
		// plus that string's first character: "A" then "AA".
		assertEquals("AAA", LZW.decompress(new ArrayList<>(List.of(65, 256))));
		// 257 lies two past the last known code, so no step can have built it yet and it is
		// refused.
		assertThrows(IllegalArgumentException.class, () -> LZW.decompress(new ArrayList<>(List.of(65, 257))));
	}
}
