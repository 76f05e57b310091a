package com.brarara.lpg;

import android.app.Activity;

import java.io.IOException;

/**
 * The printer commands of the model chosen on Aken's third spinner, and the plain text prints.
 * ESC/POS for the BLM, MP-B, SM1, TM-P80, MPU and Sunmi models, Star's line mode for the SM-
 * models, Brother's ESC/P for RJ-3050. The command strings must stay within 7-bit bytes, since
 * BP100Packet.mywrite sends them with the platform's default encoding.
 */
public class PrnCmd {
	/** The last print's outcome; the print dialogs show 印刷エラー when false. */
	static boolean result;
	static BP100Packet packet;
	static String today = "";
	static String rtmp = "";
	/** Line indents: ck for notices and the safety-check table, ck2 for the bill table. */
	static String ck = "";
	static String ck2 = "";
	static String model = "";

	static String syokika = "", sjs = "", mode4bp = "", fontM = "", fontL = "";
	static String zen_spc = "", han_spc = "", left_margin_bill = "";
	static String line_inch0 = "", line_inch1 = "", line_inch2 = "", line_inch22 = "";
	static String x1bm = "", center = "", right = "", left = "", by4 = "", by4e = "";
	static String name2by = "", name2bye = "", ank2by = "", ank2bye = "", addfoot = "";
	/** mode4rj: kanji go as JIS between FS & and FS .; smt300: bill rows print the frame, then the label after \r; sunmi: GB18030 text. */
	static boolean mode4rj, smt300, sunmi;

	private static final int ESC = 0x1b, FS = 0x1c, GS = 0x1d;

	private static String cmd(int... bytes) {
		StringBuilder sb = new StringBuilder();
		for (int b : bytes) sb.append((char) b);
		return sb.toString();
	}

	/** ESC/POS, 80 mm. */
	static void setBLM80() {
		model = "ESC/POS";
		syokika = cmd(ESC, '@');
		sjs = cmd(FS, 'C', 1, FS, '&');
		mode4bp = "";
		fontM = cmd(GS, '!', 0);
		fontL = cmd(GS, '!', 0x01);
		zen_spc = cmd(FS, 'S', 0, 0);
		han_spc = cmd(ESC, ' ', 0);
		left_margin_bill = cmd(GS, 'L', 0, 0);
		line_inch0 = cmd(ESC, '3', 24);
		line_inch1 = cmd(ESC, '2');
		line_inch2 = cmd(ESC, '3', 64);
		line_inch22 = cmd(ESC, '3', 48);
		x1bm = cmd(ESC, '!', 0, FS, '!', 0);
		center = cmd(ESC, 'a', 1);
		right = cmd(ESC, 'a', 2);
		left = cmd(ESC, 'a', 0);
		by4 = cmd(GS, '!', 0x11, FS, 'W', 1);
		by4e = cmd(GS, '!', 0, FS, 'W', 0);
		name2by = cmd(FS, '!', 0x08);
		name2bye = cmd(FS, '!', 0);
		ank2by = cmd(ESC, '!', 0x10);
		ank2bye = cmd(ESC, '!', 0);
		addfoot = cmd(ESC, 'd', 4, GS, 'V', 'B', 0);
		ck = "  ";
		ck2 = "  ";
		mode4rj = false;
		smt300 = false;
		sunmi = false;
	}

	/** ESC/POS on 58 mm paper (SM1-21, MP-B20), after setBLM80. */
	static void setSM1() {
		model = "ESC/POS 58mm";
		ck = "";
		ck2 = "";
		addfoot = cmd(ESC, 'd', 4);
	}

	/** Epson TM-P80, after setBLM80: feed to the cutter and cut. */
	static void setTM_P80() {
		model = "TM-P80";
		addfoot = cmd(ESC, 'd', 3, GS, 'V', 'B', 0);
	}

	/** Sunmi's built-in printer, after setBLM80: 58 mm, GB18030 text. */
	static void setSunmi() {
		model = "Sunmi";
		sunmi = true;
		sjs = "";
		ck = "";
		ck2 = "";
		addfoot = cmd(ESC, 'd', 4);
	}

	/** MPU-L465, 80 mm, ESC/POS with a wider left indent. */
	static void setMPU465() {
		setBLM80();
		model = "MPU-L465";
		ck = "   ";
		ck2 = "   ";
	}

	/** Star line mode, 80 mm. */
	static void setSMT300() {
		model = "Star";
		syokika = cmd(ESC, '@');
		sjs = cmd(ESC, '$', 1);
		mode4bp = "";
		fontM = cmd(ESC, 'i', 0, 0);
		fontL = cmd(ESC, 'i', 1, 0);
		zen_spc = cmd(ESC, 's', 0, 0);
		han_spc = cmd(ESC, ' ', 0);
		left_margin_bill = cmd(ESC, 'l', 0);
		line_inch0 = cmd(ESC, 'z', 0);
		line_inch1 = cmd(ESC, 'z', 1);
		line_inch2 = cmd(ESC, '3', 24);
		line_inch22 = cmd(ESC, '3', 18);
		x1bm = cmd(ESC, 'i', 0, 0);
		center = cmd(ESC, GS, 'a', 1);
		right = cmd(ESC, GS, 'a', 2);
		left = cmd(ESC, GS, 'a', 0);
		by4 = cmd(ESC, 'i', 1, 1);
		by4e = cmd(ESC, 'i', 0, 0);
		name2by = cmd(ESC, 'h', 1);
		name2bye = cmd(ESC, 'h', 0);
		ank2by = cmd(ESC, 'W', 1);
		ank2bye = cmd(ESC, 'W', 0);
		addfoot = cmd(ESC, 'd', 3);
		ck = "  ";
		ck2 = "  ";
		mode4rj = false;
		smt300 = true;
		sunmi = false;
	}

	/** Star SM-T400, after setSMT300: the wider paper takes wider indents. */
	static void setSMT400() {
		model = "SM-T400";
		ck = "    ";
		ck2 = "    ";
	}

	/** Star SM-S210, after setSMT300: 58 mm. */
	static void setSMS210() {
		model = "SM-S210";
		ck = "";
		ck2 = "";
	}

	/** Star SM-L200, 58 mm. */
	static void setSML200() {
		setSMT300();
		model = "SM-L200";
		ck = "";
		ck2 = "";
		smt300 = false;
	}

	/** Brother RJ-3050, ESC/P, 80 mm; BP100Packet sends its kanji as JIS. */
	static void setRJ3050() {
		model = "RJ-3050";
		syokika = cmd(ESC, '@');
		sjs = "";
		mode4bp = "";
		fontM = cmd(ESC, 'w', 0);
		fontL = cmd(ESC, 'w', 1);
		zen_spc = cmd(FS, 'S', 0, 0);
		han_spc = cmd(ESC, ' ', 0);
		left_margin_bill = cmd(ESC, 'l', 0);
		line_inch0 = cmd(ESC, '0');
		line_inch1 = cmd(ESC, '2');
		line_inch2 = cmd(ESC, '3', 60);
		line_inch22 = cmd(ESC, '3', 45);
		x1bm = cmd(ESC, 'W', 0, ESC, 'w', 0);
		center = cmd(ESC, 'a', 1);
		right = cmd(ESC, 'a', 2);
		left = cmd(ESC, 'a', 0);
		by4 = cmd(ESC, 'W', 1, ESC, 'w', 1);
		by4e = cmd(ESC, 'W', 0, ESC, 'w', 0);
		name2by = cmd(ESC, 'w', 1);
		name2bye = cmd(ESC, 'w', 0);
		ank2by = "";
		ank2bye = "";
		addfoot = cmd(0x0c);
		ck = "  ";
		ck2 = "  ";
		mode4rj = true;
		smt300 = false;
		sunmi = false;
	}

	/** Prints a text as it stands: Syukei's results, RateTblPrn's tables. */
	static void print_txt(Activity act, String text) {
		try {
			print(act, "", text);
		} catch (IOException e) {
			System.out.println("prncmd.java 1 :" + e);
		}
	}

	/** Aken's 印刷テスト: the model and the paper width. */
	static void testPrint(Activity act) throws IOException {
		print(act, "印刷テスト\n", model + "  " + ConfOpt.lpwidth + "mm\n\n");
	}

	private static void print(Activity act, String title, String text) throws IOException {
		result = Bt.createOutput(act);
		if (!result) return;
		packet = new BP100Packet();
		packet.mywrite(syokika);
		packet.mywrite(sjs);
		packet.mywrite(center);
		packet.mywrite(by4);
		packet.mywriteSJIS(title);
		packet.mywrite(by4e);
		packet.mywrite(left);
		packet.mywriteSJIS(text);
		packet.mywrite(addfoot);
		Bt.output.flush();
		packet = null;
	}
}
