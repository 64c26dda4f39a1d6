// Tests what MaxScoreRenderDumpTest prints and sends when created and asked for its render messages.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaxScoreRenderDumpTestTest {

	@Test
	void countsSendsAndCompressesItsMessages() throws Exception {
		List<String> lines = new ArrayList<>(
				Printed.mxj(MaxScoreRenderDumpTest.class, "sendRenderMessages", "sendRenderMessagesLZW"));
		// lines 4 and 5 tell the milliseconds each send took
		for (int i : new int[] { 4, 5 })
			assertTrue(lines.set(i, "#").matches("\\d+"), lines.toString());
		// its (hidden) message text is empty: 0 messages counted, none sent one by one,
		// and one list of no codes sent compressed
		assertEquals(List.of("", "0", "", "", "#", "#", "", "outlet 0:", "", ""), lines);
	}
}
