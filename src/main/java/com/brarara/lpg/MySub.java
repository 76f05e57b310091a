package com.brarara.lpg;

import java.io.File;
import java.util.Locale;

/**
 * Small helpers shared by the screens: storage paths, number checks and formatting, and the
 * half-width to full-width conversion of printed figures.
 */
public class MySub {

	/**
	 * The mount path of a removable SD card, or "" when there is none. Android 4.x names it first
	 * in SECONDARY_STORAGE.
	 */
	public static String getMount_sd() {
		String env = System.getenv("SECONDARY_STORAGE");
		if (env == null) return "";
		for (String path : env.split(":")) {
			if (!path.equals("") && new File(path).isDirectory()) return path;
		}
		return "";
	}

	/**
	 * Stands for the decoder of zlpg4/script/key4<kind>4.txt. This project writes no decoder and
	 * makes no key, so it gives "" and the file's text can never match a device's ID.
	 */
	public static String decFile8(String kind) {
		return "";
	}

	/** Whether the customer's record file exists, "<code>.oil" for kerosene. */
	public static boolean cstmDataExist(String code, String lpgOil) {
		String name = lpgOil.equals("oil") ? code + ".oil" : code;
		return new File(Aken.sd + "zlpg4/data/" + name).exists();
	}

	/** An integer, a leading minus allowed: "-500", "0012". */
	public static boolean isNum(String s) {
		return s != null && s.matches("-?[0-9]+");
	}

	/** A number with an optional decimal part: "1250", "1250.5". */
	public static boolean isDouble(String s) {
		return s != null && s.matches("-?[0-9]+(\\.[0-9]+)?");
	}

	/** A reading or consumption with one decimal: 1250.5 gives "1250.5". */
	public static String formatDouble(double d) {
		return formatDouble(d, 1);
	}

	public static String formatDouble(double d, int decimals) {
		return String.format(Locale.ROOT, "%." + decimals + "f", d);
	}

	/** "0012.oil" gives "0012"; a name without a dot stays whole. */
	public static String getNameNoExtention(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return (dot < 0) ? name : name.substring(0, dot);
	}

	/** Half-width digits, space, minus, comma and period to full width: "   1234" gives "　　　１２３４". */
	public static String to_zen(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c >= '0' && c <= '9') sb.append((char) (c - '0' + '０'));
			else if (c == ' ') sb.append('　');
			else if (c == '-') sb.append('−');
			else if (c == ',') sb.append('，');
			else if (c == '.') sb.append('．');
			else sb.append(c);
		}
		return sb.toString();
	}

	/** The receipt's amount, converted as to_zen does. */
	public static String to_zen4rct(String s) {
		return to_zen(s);
	}

	/** An extra item's print label cut or padded with full-width spaces to the 58 mm labels' length. */
	public static String cutOitem58(String s) {
		int len = ConfOpt.oitm_prn1a.length();
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < len) sb.append('　');
		return sb.substring(0, len);
	}
}
