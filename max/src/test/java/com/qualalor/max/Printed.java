package com.qualalor.max;

import com.cycling74.max.MxjRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

/** Test support: what code prints through the Max stand-in (outlets, posts, println). */
final class Printed {

	interface Action {
		void run() throws Exception;
	}

	/** The lines the action printed on standard output. */
	static List<String> by(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return Arrays.asList(bytes.toString().split("\n", -1));
	}

	/** Creates the mxj class in the runner as Max does and sends it the message lines. */
	static List<String> mxj(Class<?> type, String... messages) throws Exception {
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream(String.join("\n", messages).getBytes()));
		try {
			return by(() -> MxjRunner.main(new String[] { type.getName() }));
		} finally {
			System.setIn(in);
		}
	}
}
