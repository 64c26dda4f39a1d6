package com.qualalor.max;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  Simple LZW compression/decompression.  This is not space-efficient. */
public class LZW {
static int a;
private static String[] strings={unmask(""), unmask("")};

  /** @return list of dictionary codes for the string */
  static public List compress(String unc) {
    final int MAX_ENCODING = 256;
    int nextCode = MAX_ENCODING;
    Map<String,Integer> dict = new HashMap<String,Integer>();  // String -> Integer
    for (int i = 0; i < MAX_ENCODING; i++)
      dict.put("" + (char)i, i);

    String w = "";
    List<Integer> compressed = new ArrayList<Integer>();
    for (char c : unc.toCharArray()) {
      String wc = w + c;
      if (dict.containsKey(wc))
        w = wc;
      else {
        compressed.add(dict.get(w));
        // Add wc to the dictionary.
        dict.put(wc, nextCode++);
        w = "" + c;
      }
    }

    // Output the code for w.
    if (!w.equals(""))
      compressed.add(dict.get(w));
    return compressed;
  }

  /**
   * @return uncompressed string
   * @param comp list of dictionary codes
   */
  static public String decompress(List comp) {
	  List compressed = new ArrayList(comp);
	  if (compressed.isEmpty()) return "";
    final int MAX_ENCODING = 256;
    int nextCode = MAX_ENCODING;
    Map<Integer,String> dict = new HashMap<Integer,String>();  // Integer -> String
    for (int i = 0; i < MAX_ENCODING; i++)
      dict.put(i, "" + (char)i);

    String w = "" + (char)(int)(Integer)compressed.remove(0);
    StringBuffer buff = new StringBuffer();
    buff.append(w);
    for (int k : (List<Integer>)compressed) {
      String entry;
      if (dict.containsKey(k))
        entry = dict.get(k);
      else if (k == nextCode)
        entry = w + w.charAt(0);
      else
        throw new IllegalArgumentException(strings[1] + k);

      buff.append(entry);

      // Add w+entry[0] to the dictionary.
      dict.put(nextCode++, w + entry.charAt(0));

      w = entry;
    }
    return buff.toString();
  }

  public static void main(String[] args) {
    String uncompressed = strings[0];
    List compressed = compress(uncompressed);
    System.out.println(compressed);
    String result = decompress(compressed);
    System.out.println(result);
  }
/**
 * Returns the unmasked version of a masked string
 */
private static String unmask(String s)
{
	char ac[] = s.toCharArray();
	int i = 0;
	while(i < ac.length)
	{
		char c = ac[i];
		switch(i % 5)
		{
		case 0:
			c = (char)(c ^ 'G');
			break;

		case 1:
			c = (char)(c ^ '\b');
			break;

		case 2:
			c = (char)(c ^ 'R');
			break;

		case 3:
			c = (char)(c ^ 'm');
			break;

		default:
			c = (char)(c ^ '@');
			break;
		}
		ac[i] = c;
		i++;
	}
	return (new String(ac)).intern();
}}
