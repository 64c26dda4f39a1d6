/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

/**
 * The base of an mxj object. Its outlets and posts go to standard output, as
 * "outlet N: atoms" and "post: text".
 */
public class MaxObject {
	/** The notice that Max's own classes carry. */
	public static String copyright = " (Max stand-in)";

	private int outlets = 1;

	public MaxObject() {
	}

	public static void post(String text) {
		System.out.println("post: " + text);
	}

	/** Sends the atoms out of outlet n; an outlet that does not exist posts an error instead. */
	public void outlet(int n, Atom[] atoms) {
		if (n < 0 || n >= outlets) {
			post("error: no outlet " + n);
			return;
		}
		StringBuilder line = new StringBuilder("outlet ").append(n).append(':');
		for (Atom atom : atoms)
			line.append(' ').append(atom);
		System.out.println(line);
	}

	protected void declareOutlets(int[] types) {
		outlets = types.length;
	}

	/** Max calls this when the object is deleted. */
	protected void notifyDeleted() {
	}
}
