/* Stand-in for Max's Java API (com.cycling74.max), written for this project: not the real library. */
package com.cycling74.max;

/** One element of a Max message: an int, a float or a symbol. */
public class Atom {
	private final Object value;

	private Atom(Object value) {
		this.value = value;
	}

	public static Atom newAtom(String s) {
		return new Atom(s);
	}

	public static Atom newAtom(int i) {
		return new Atom(i);
	}

	public static Atom newAtom(float f) {
		return new Atom(f);
	}

	/** Max floats are 32 bits wide. */
	public static Atom newAtom(double d) {
		return new Atom((float) d);
	}

	public static Atom[] newAtom(float[] fs) {
		Atom[] atoms = new Atom[fs.length];
		for (int i = 0; i < fs.length; i++)
			atoms[i] = newAtom(fs[i]);
		return atoms;
	}

	public boolean isInt() {
		return value instanceof Integer;
	}

	public boolean isFloat() {
		return value instanceof Float;
	}

	public boolean isString() {
		return value instanceof String;
	}

	public int getInt() {
		return isString() ? 0 : ((Number) value).intValue();
	}

	public float getFloat() {
		return isString() ? 0 : ((Number) value).floatValue();
	}

	public String getString() {
		return toString();
	}

	public int toInt() {
		return getInt();
	}

	/** A number is true when not 0; a symbol when it reads "true". */
	public boolean toBoolean() {
		return isString() ? Boolean.parseBoolean((String) value) : getFloat() != 0;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
