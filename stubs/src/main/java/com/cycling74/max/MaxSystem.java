/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

import java.util.ArrayList;
import java.util.List;

/** Facts about the host, and the scheduler's queue that the runner empties after each message. */
public class MaxSystem {
	private static final List<Runnable> queued = new ArrayList<>();

	/** The stand-in is no Max runtime. */
	public static boolean isRuntime() {
		return false;
	}

	public static boolean doGetIsRuntime() {
		return isRuntime();
	}

	/** The stand-in's own version. */
	public static int[] getMaxVersionInts() {
		return new int[] { 1, 0, 0 };
	}

	/** Queues the Executable; the runner runs it after the current message (the delay is not kept). */
	public static void scheduleDelay(Executable executable, double delay) {
		queue(executable::execute);
	}

	static synchronized void queue(Runnable task) {
		queued.add(task);
	}

	/** Runs, in order, everything queued so far, and what those queue in turn. */
	static void runQueued() {
		while (true) {
			Runnable task;
			synchronized (MaxSystem.class) {
				if (queued.isEmpty()) return;
				task = queued.remove(0);
			}
			task.run();
		}
	}
}
