/* Stand-in for Max's part (the mxj object), written for this project: not part of Max. */
package com.cycling74.max;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Does what Max does for an mxj object: creates the class named on the command
 * line, then reads message lines ("name arg arg ...") from standard input and
 * calls the public method of that name with the message's atoms. After each
 * message it runs what a qelem or the scheduler queued.
 */
public class MxjRunner {

	public static void main(String[] args) throws Exception {
		Object object = Class.forName(args[0]).getConstructor().newInstance();
		MaxSystem.runQueued();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			Atom[] atoms = new Atom[words.length - 1];
			for (int i = 1; i < words.length; i++)
				atoms[i - 1] = atom(words[i]);
			send(object, words[0], atoms);
			MaxSystem.runQueued();
		}
	}

	/** A word is an int, else a float, else a symbol. */
	static Atom atom(String word) {
		try {
			return Atom.newAtom(Integer.parseInt(word));
		} catch (NumberFormatException notInt) {
			try {
				return Atom.newAtom(Float.parseFloat(word));
			} catch (NumberFormatException notFloat) {
				return Atom.newAtom(word);
			}
		}
	}

	/**
	 * A method with a single Atom[] parameter takes all atoms; otherwise the one whose
	 * parameter count matches, the one whose types fit the atoms best among several.
	 */
	static void send(Object object, String name, Atom[] atoms) throws IllegalAccessException {
		Method best = null;
		int bestFit = -1;
		for (Method method : object.getClass().getMethods()) {
			if (!method.getName().equals(name)) continue;
			Class<?>[] types = method.getParameterTypes();
			if (types.length == 1 && types[0] == Atom[].class) {
				best = method;
				break;
			}
			if (types.length != atoms.length) continue;
			int fit = 0;
			for (int i = 0; i < types.length; i++)
				if (types[i] == String.class ? atoms[i].isString()
						: types[i] == int.class ? atoms[i].isInt() : !atoms[i].isString())
					fit++;
			if (fit > bestFit) {
				best = method;
				bestFit = fit;
			}
		}
		if (best == null) {
			MaxObject.post("error: no method " + name + " with " + atoms.length + " arguments");
			return;
		}
		Class<?>[] types = best.getParameterTypes();
		Object[] values;
		if (types.length == 1 && types[0] == Atom[].class) {
			values = new Object[] { atoms };
		} else {
			values = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				values[i] = convert(atoms[i], types[i]);
		}
		try {
			best.invoke(object, values);
		} catch (IllegalArgumentException e) {
			MaxObject.post("error: " + name + " takes no such arguments");
		} catch (InvocationTargetException e) {
			e.getCause().printStackTrace();
		}
	}

	private static Object convert(Atom atom, Class<?> type) {
		if (type == int.class) return atom.getInt();
		if (type == float.class) return atom.getFloat();
		if (type == double.class) return (double) atom.getFloat();
		if (type == boolean.class) return atom.toBoolean();
		if (type == Atom.class) return atom;
		return atom.getString();
	}
}
