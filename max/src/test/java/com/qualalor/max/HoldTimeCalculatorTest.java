// Tests HoldTimeCalculator: holds from note-on to note-off, offs removed, open holds filled.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.softsynth.jmsl.MusicShape;

import org.junit.jupiter.api.Test;

class HoldTimeCalculatorTest {

	/** Each row: time, pitch, velocity, hold, -. */
	private static void assertHolds(double[][] rows, double[][] expected) {
		MusicShape shape = new MusicShape(5);
		for (double[] row : rows)
			shape.add(row);
		new HoldTimeCalculator().calculateHoldTimes(shape);
		assertEquals(expected.length, shape.size());
		for (int i = 0; i < expected.length; i++)
			assertArrayEquals(expected[i], shape.get(i), 1e-9);
	}

	@Test
	void holdsRunToTheNoteOffElseToTheNextOnsetElseOneBeat() {
		assertHolds(new double[][] {
				{ 0.0, 60, 100, -1, 0 },
				{ 0.5, 62, 90, -1, 0 }, // no off: held to the next onset
				{ 1.0, 60, 0, -1, 0 },
				{ 2.5, 60, 80, -1, 0 }, // the off of 60 lies before it
				{ 2.75, 64, 70, -1, 0 } }, // last: one beat
				new double[][] { { 0.0, 60, 100, 1, 0 }, { 0.5, 62, 90, 2, 0 }, { 2.5, 60, 80, 0.25, 0 },
						{ 2.75, 64, 70, 1, 0 } });
		// the last row is the off of the one before it
		assertHolds(new double[][] { { 0.0, 60, 100, -1, 0 }, { 0.5, 60, 0, -1, 0 } },
				new double[][] { { 0.0, 60, 100, 0.5, 0 } });
	}
}
