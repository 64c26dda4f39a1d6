/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

/** A queue element: set() asks Max to run its Executable once, later (see MaxSystem's queue). */
public class MaxQelem {
	private final Executable executable;
	private boolean pending;
	private boolean released;

	public MaxQelem(Executable executable) {
		this.executable = executable;
	}

	/** Marks the qelem; setting it again before it ran queues nothing more. */
	public void set() {
		if (pending || released) return;
		pending = true;
		MaxSystem.queue(() -> {
			pending = false;
			if (!released) executable.execute();
		});
	}

	public void release() {
		released = true;
	}
}
