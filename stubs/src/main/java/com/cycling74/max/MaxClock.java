/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

/** Max's scheduler clock. */
public class MaxClock {
	private static final long START = System.nanoTime();

	/** Milliseconds since the stand-in started. */
	public static double getTime() {
		return (System.nanoTime() - START) / 1e6;
	}
}
