// Tests JMSLMaxClock: native ticks are MaxClock milliseconds, and sleeping waits until the tick.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cycling74.max.MaxClock;

import org.junit.jupiter.api.Test;

/**
 * Expects native ticks to follow MaxClock in milliseconds at a rate of 1000, a sleep to a later
 * tick to end only once that tick has come, and a sleep to a past tick to return at once.
 */
class JMSLMaxClockTest {

	@Test
	void ticksFollowMaxClockAndSleepEndsOnlyOnceTheTickHasCome() throws Exception {
		JMSLMaxClock clock = new JMSLMaxClock();
		double before = MaxClock.getTime();
		long ticks = clock.getNativeTicks();
		double after = MaxClock.getTime();
		// The tick is read between two MaxClock readings, so it must lie between them; before is
		// cut to a long because ticks are whole milliseconds, so a before of 12.7 must not fail
		// against a tick of 12.
		assertTrue((long) before <= ticks && ticks <= after, before + " " + ticks + " " + after);
		assertEquals(1000, clock.getNativeRate());
		clock.sleepUntilNative(ticks + 40);
		assertTrue(MaxClock.getTime() >= ticks + 40);
		long start = System.nanoTime();
		// The target already lies behind, so the call should return at once; 20 ms of slack allows
		// for scheduling delays.
		clock.sleepUntilNative(ticks); // already past
		assertTrue(System.nanoTime() - start < 20_000_000L);
	}
}
