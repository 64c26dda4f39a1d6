/*
 * Supplies font metrics in which every character counts as 10 pixels wide and every string as 10
 * pixels tall, so layout code gets sizes without measuring real glyphs. stringWidth and the
 * whole-string getStringBounds use this fixed rule. The three ranged getStringBounds overloads
 * each print one entry of the static strings table to standard output, then defer to FontMetrics.
 */
package com.qualalor.max;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.text.CharacterIterator;

/**
 * Font metrics that treat every character as 10 pixels wide and 10 pixels
 * high; the other bounds queries are logged and passed to the superclass.
 */
class FixedWidthFontMetrics extends FontMetrics
{
	/**
	 * Decoded once at class load; entry 0 is printed by the char-array overload, 1 by the
	 * CharacterIterator overload and 2 by the ranged String overload.
	 */
	static private String strings[] = {
			unmask(""),
			unmask(""),
			unmask("")
	};

	protected FixedWidthFontMetrics(Font font)
	{
		super(font);
	}

	public int stringWidth(String s)
	{
		// Width grows linearly with length: "abc" gives 30, and a null string throws
		// NullPointerException.
		return 10 * s.length();
	}

	public Rectangle2D getStringBounds(String str, Graphics context)
	{
		// The box starts at the origin and uses the fixed 10-pixel height; the Graphics argument
		// is not used.
		return new Rectangle2D.Double(0, 0, stringWidth(str), 10);
	}

	public Rectangle2D getStringBounds(char[] chars, int beginIndex, int limit, Graphics graphics)
	{
		System.out.println(strings[0]);
		return super.getStringBounds(chars, beginIndex, limit, graphics);
	}

	public Rectangle2D getStringBounds(CharacterIterator characterIterator, int beginIndex, int limit, Graphics graphics)
	{
		System.out.println(strings[1]);
		return super.getStringBounds(characterIterator, beginIndex, limit, graphics);
	}

	public Rectangle2D getStringBounds(String string, int beginIndex, int limit, Graphics graphics)
	{
		System.out.println(strings[2]);
		return super.getStringBounds(string, beginIndex, limit, graphics);
	}

	/**
	 * Returns the unmasked version of a masked string
	 */
	private static java.lang.String unmask(java.lang.String s)
	{
		// Each character is XORed with one of five key characters picked by its index modulo 5, so
		// the key repeats every five characters; XOR undoes itself, so the same routine masks and
		// unmasks.
		char ac[] = s.toCharArray();
		int i = 0;
		while(i < ac.length)
		{
			char c = ac[i];
			switch(i % 5)
			{
			case 0:
				c = (char)(c ^ '3');
				break;
			case 1:
				c = (char)(c ^ 'b');
				break;
			case 2:
				c = (char)(c ^ 'H');
				break;
			case 3:
				c = (char)(c ^ '0');
				break;
			default:
				c = (char)(c ^ 'V');
				break;
			}
			ac[i] = c;
			i++;
		}

		// Interning returns the pooled instance for equal contents.
		return (new String(ac)).intern();
	}

}
