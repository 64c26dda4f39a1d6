/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

/** Something Max runs later, from a qelem or the scheduler. */
public interface Executable {
	void execute();
}
