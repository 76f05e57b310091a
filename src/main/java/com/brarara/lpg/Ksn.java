package com.brarara.lpg;

import java.util.HashMap;

/**
 * The pieces of the printed tables: kst, ksm and ksb (top, row separator, bottom), l and lm (outer
 * and middle border), the units m3, yen and pt, siki (the rule around the rate formula), ktt, ktmt,
 * ktm and ktb (the safety-check table) and 4koza (the rule printed when ConfOpt.keisen is "non").
 */
public class Ksn {
	static HashMap<String, String> map = new HashMap<String, String>();

	/** ConfOpt.keisen "non": rules of plain hyphens, as wide as the paper in ConfOpt.lpwidth allows. */
	public static void set_keisen() {
		StringBuilder sb = new StringBuilder();
		int width = (ConfOpt.lpwidth == 58) ? 28 : 40;
		for (int i = 0; i < width; i++) sb.append('-');
		String rule = sb.append('\n').toString();
		for (String key : new String[] {"kst", "ksm", "ksb", "siki", "ktt", "ktmt", "ktm", "ktb", "4koza"}) {
			map.put(key, rule);
		}
		map.put("l", "");
		map.put("lm", " ");
		map.put("m3", "m3");
		map.put("yen", "円");
		map.put("pt", "pt");
	}
}
