// Tests MaxScore's beat division schemes, durational spacing base and capture messages (unlicensed).
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cycling74.max.Atom;
import com.softsynth.jmsl.score.justify.Justifier;

import java.util.List;

import org.junit.jupiter.api.Test;

class MaxScoreTranscriptionTest {

	/** How many posts the action makes; it must print nothing else. */
	private static int posts(Printed.Action action) throws Exception {
		// The last element is the empty string after the final newline, so it is dropped; any
		// other line without the post prefix fails the test.
		List<String> lines = Printed.by(action);
		lines = lines.subList(0, lines.size() - 1);
		for (String line : lines)
			assertTrue(line.startsWith("post: "), line);
		return lines.size();
	}

	@Test
	void binaryOnlyFor2_4_8_16AndTupletNeverForThem() throws Exception {
		MaxScore ms = MaxScoreTest.created();
		try {
			// The list is cleared on entry and again in finally, so the schemes added here stay
			// inside this test.
			ms.clearBeatDivisionSchemeList();
			// Binary division refuses 1, odd counts and 32; only 2, 4, 8 and 16 pass, and a tuplet
			// refuses exactly those four.
			for (int n : new int[] { 1, 3, 6, 12, 32 })
				assertThrows(RuntimeException.class, () -> ms.addBinaryBeatDivisionScheme(1, n));
			for (int n : new int[] { 2, 4, 8, 16 }) {
				assertThrows(RuntimeException.class, () -> ms.addTupletBeatDivisionScheme(1, n, 0));
				assertDoesNotThrow(() -> ms.addBinaryBeatDivisionScheme(1, n));
			}
			// A tuplet of 5 into 6 is refused.
			assertThrows(RuntimeException.class, () -> ms.addTupletBeatDivisionScheme(1, 5, 6));
			for (int n : new int[] { 1, 3, 32 })
				assertDoesNotThrow(() -> ms.addTupletBeatDivisionScheme(1, n, n)); // as many as it divides into
		} finally {
			ms.clearBeatDivisionSchemeList(); // as an unlicensed MaxScore leaves it
		}
	}

	@Test
	void durationalSpacingBaseTakesOnly0To1() throws Exception {
		MaxScore ms = MaxScoreTest.created();
		try {
			// Both ends, 0 and 1, are accepted and land in Justifier's static setting.
			for (double v : new double[] { 0, 1, 0.5 }) {
				ms.setDurationalSpacingBase(v);
				assertEquals(v, Justifier.getDurationalSpacingBase());
			}
			// A value just past either end leaves the 0.5 set last by the loop above, so a refused
			// value changes nothing.
			for (double v : new double[] { -0.01, 1.01 }) {
				ms.setDurationalSpacingBase(v);
				assertEquals(0.5, Justifier.getDurationalSpacingBase());
			}
			// the getter replies on outlet 1, which only a licensed MaxScore declares
			assertEquals(List.of("post: error: no outlet 1", ""), Printed.by(ms::getDurationalSpacingBase));
		} finally {
			// The setting is static, so it is set back to 1 for other tests.
			ms.setDurationalSpacingBase(1);
		}
	}

	@Test
	void captureStartsStopsOnceAndRefusesWrongLists() throws Exception {
		MaxScore ms = MaxScoreTest.created();
		// Stopping before any start posts nothing, while transcribing with nothing captured posts
		// once.
		assertEquals(0, posts(ms::stopCapture));
		assertEquals(1, posts(ms::transcribe)); // nothing captured
		assertEquals(0, posts(() -> ms.capture(atoms(1, 60, 100)))); // not capturing: ignored
		assertEquals(1, posts(ms::startCapture));
		assertEquals(0, posts(ms::startCapture));
		// While capturing, a list of two numbers, one of six, and one holding a symbol each post
		// once and add no shape.
		assertEquals(1, posts(() -> ms.capture(atoms(1, 60))));
		assertEquals(1, posts(() -> ms.capture(atoms(0.5f, 0, 60, 100, 0, 7))));
		assertEquals(1, posts(() -> ms.capture(new Atom[] { Atom.newAtom(0), Atom.newAtom(""), Atom.newAtom(1) })));
		assertEquals(1, posts(ms::printCapture)); // its heading, no shapes
		assertEquals(1, posts(ms::transcribe));
		assertEquals(1, posts(ms::stopCapture));
		// A second stop is silent, and a well-formed four-number list after the stop is ignored.
		assertEquals(0, posts(ms::stopCapture));
		assertEquals(0, posts(() -> ms.capture(atoms(0.5f, 0, 60, 100))));
		assertEquals(1, posts(ms::printCapture)); // still no shapes
	}

	/**
	 * Every value becomes a float atom, even whole numbers such as 60.
	 */
	private static Atom[] atoms(float... values) {
		return Atom.newAtom(values);
	}
}
