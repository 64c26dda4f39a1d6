/*
 * Max object that sends render messages from outlet 0 in one of two ways. The plain path tokenizes
 * the messages string and sends each token as an atom list with one atom per word. The LZW path
 * sends the whole string as a single list of integer codes. Both paths print their elapsed time in
 * milliseconds to standard output. Every text is decoded at class load by passing it through both
 * unmask overloads.
 */
package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.MaxObject;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Test object that sends a fixed set of render messages to its outlet,
 * either as plain atoms or LZW-compressed.
 * */
public class MaxScoreRenderDumpTest extends MaxObject  {


			/**
			 * Each entry goes through both overloads: the String one alters only a one-character
			 * input, and the char-array one applies the repeating five-key XOR.
			 */
			static private String[] strings =
			{
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask("")),
				unmask(unmask(""))
			};
			
			static String messages = unmask(unmask(""));
			
			/**
			 * Only a one-character string is changed here, by XOR with 6; longer strings come back
			 * as an unchanged char array.
			 */
			private static char[] unmask(java.lang.String s)
			{
				char ac[] = s.toCharArray();
				// a one-character string has only that character masked
				if(ac.length == 1)
					ac[0] = (char)(ac[0] ^ 6);
				return ac;
			}
			/**
			 * Works in place on the given array, XORing each character with a key chosen by its
			 * index modulo 5, then interns the result.
			 */
			private static java.lang.String unmask(char ac[])
			{
				int i = 0;
				while(i < ac.length)
				{
					char c = ac[i];
					switch(i % 5)
					{
					case 0:
						c = (char)(c ^ 'r');
						break;
					case 1:
						c = (char)(c ^ 'f');
						break;
					case 2:
						c = (char)(c ^ '#');
						break;
					case 3:
						c = (char)(c ^ '?');
						break;
					default:
						c = (char)(c ^ '\006');
						break;
					}
					ac[i] = c;
					i++;
				}
				return (new String(ac)).intern();
			}

	public MaxScoreRenderDumpTest()
	{
		// The banner and message count are printed every time an instance is created.
		hello();
	}
	
	static public void hello()
	{
		System.out.println(strings[7]);
		// Tokens are counted only to report how many messages would be sent.
		StringTokenizer st = new StringTokenizer(messages, "");
		System.out.println(strings[4] + st.countTokens() + strings[5]);
		System.out.println(strings[8]);
		System.out.println(strings[6]);
	}

	public void sendRenderMessages() {
		long startTime = System.currentTimeMillis();
		StringTokenizer tokenizer = new StringTokenizer(messages, "");
		while (tokenizer.hasMoreTokens()) {
			String message = tokenizer.nextToken();
			System.out.println(message);
			StringTokenizer words = new StringTokenizer(message, " ");
			// The array is sized from countTokens before any token is consumed, so each word fills
			// exactly one slot.
			Atom[] atoms = new Atom[words.countTokens()];
			int cnt = 0;
			while (words.hasMoreTokens())
			{
				String word = words.nextToken();
				atoms[cnt++] = Atom.newAtom(word);
			}
			// One outlet call per message, so the receiver gets the messages in their order in the
			// string.
			this.outlet(0, atoms);
		}
		long endTime = System.currentTimeMillis();
		// The elapsed time covers tokenizing, printing and sending every message.
		System.out.println(strings[9] + (endTime-startTime) + strings[3]);
	}

	public void sendRenderMessagesLZW()
	{
		long startTime = System.currentTimeMillis();
		// Only compression is timed; converting codes to atoms and sending them happen after
		// endTime is taken.
		List compressed = LZW.compress(messages);
		long endTime = System.currentTimeMillis();
		System.out.println(strings[0]+(endTime-startTime)+strings[3]);
		Atom[] atoms = new Atom[compressed.size()];
		int cnt = 0;
		for (int k : (List<Integer>)compressed) {
			// Each LZW code becomes one integer atom, and all of them go out in a single outlet
			// call.
			atoms[cnt++] = Atom.newAtom(k);
		}
		System.out.println(strings[1]);
		this.outlet(0, atoms);
		System.out.println(strings[2]);
	}
}
