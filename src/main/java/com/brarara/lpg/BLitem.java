/*
 * Fills four static String arrays with receipt labels for a bill: inspection items, meter and
 * amount captions, the account-transfer notice and four extra lines copied from ConfOpt.
 * set_bill_item picks the wording from the paper width in ConfOpt.lpwidth, PrnCmd.mode4rj and
 * whether Aken.lpgOil is "lpg". It therefore has to run before the getters are read, and again
 * after any of those settings change. The getters hand back the shared arrays themselves, so
 * callers see later refills.
 */
package com.brarara.lpg;

// 紙レシートプリンター向けの請求書文字列を返す
public class BLitem {

	/**
	 * set_bill_item writes slots 0-8 and 10-12; slot 9 is left untouched.
	 */
	static String[] tnknItem = new String[13];
	/**
	 * Captions are written at 1-16; slot 0 is not written here.
	 */
	static String[] billitem = new String[17];
	static String[] kozasumi = new String[6];
	static String[] othItem = new String[5];

	/**
	 * Width 80 or more uses wide, letter-spaced captions; exactly 58 uses compact ones. Any other
	 * width writes nothing, leaving earlier values, or nulls on the first call.
	 */
	public static void set_bill_item() {

		if (ConfOpt.lpwidth >= 80) {
			tnknItem[0] = "＜保安点検項目＞　　　　　　　　　";
			tnknItem[1] = "容器設置場所（屋内、屋外）　　";
			tnknItem[2] = "火気保安距離（２ｍ以上）　　　";
			tnknItem[3] = "腐食防止措置　　　　　　　　　";
			tnknItem[4] = "温度上昇防止（４０度以下）　　";
			tnknItem[5] = "容器転倒転落防止　　　　　　　";
			tnknItem[6] = "バルブ・集合装置（腐蝕、割れ）";
			tnknItem[7] = "供給管・ガス栓（腐蝕、割れ）　";
			tnknItem[8] = "調整器（腐蝕、割れ）　　　　　";
			tnknItem[10] = "マイコンメータ漏洩・警報表示　";
			tnknItem[11] = "";
			tnknItem[12] = "れ";

			billitem[1] = "新  メ  ー  タ ";
			billitem[2] = "新  メ  ー  タ ";
			billitem[3] = "旧  メ  ー  タ ";
			billitem[4] = "旧  メ  ー  タ ";
			billitem[5] = "今  回  指  針 ";
			billitem[6] = "前  回  指  針 ";
			billitem[7] = "消   費   量 ";
			billitem[8] = "前 回 消 費 量(参考)　";
			// mode4rj swaps the letter-spaced captions for unspaced forms of the same words.
			if (PrnCmd.mode4rj) {
				billitem[1] = "新メータ";
				billitem[2] = "新メータ";
				billitem[3] = "旧メータ";
				billitem[4] = "旧メータ";
				billitem[5] = "今回指針";
				billitem[6] = "前回指針";
				billitem[7] = "消費量 ";
				billitem[8] = "前回消費量（参考）　　";
			}

			 // Only the exact string "lpg" selects gas wording; any other value gets the kerosene
			 // wording.
			 if (Aken.lpgOil.equals("lpg")) {
				billitem[9] = "今 回 の ガ ス 料 金　";
				if (PrnCmd.mode4rj) {
					billitem[9] = "今回のガス料金　　　　";
				}
			 }
			 else {
				billitem[9] = "今 回 の 灯 油 料 金　";
				if (PrnCmd.mode4rj) {
					billitem[9] = "今回の灯油料金　　　　";
				}
			 }
			billitem[10] = "売　掛　金　　　　　　";
			billitem[11] = "合　計　請　求　金　額";
			billitem[16] = "合　計　金　額　　　　";
			billitem[12] = "今　回　ご　入　金　額";
			billitem[13] = "差　引　残　高　　　　";

			billitem[14] = "今 回 の 基 本 料 金　";
			billitem[15] = "今 回 の 従 量 料 金　";
			if (PrnCmd.mode4rj) {
				billitem[14] = "今回の基本料金　　　　";
				billitem[15] = "今回の従量料金　　　　";
			}

			kozasumi[0] = " 　　　口座振替済のお知らせ　　　 ";
			kozasumi[1] = " 　口 座 振 替 日　 ";
			kozasumi[2] = " 　領  収  金  額　 ";
			if (PrnCmd.mode4rj) {
				kozasumi[0] = "　　　口座振替済のお知らせ　　　　";
				kozasumi[1] = "口座振替日";
				kozasumi[2] = "領収金額　";
			}

			 if (Aken.lpgOil.equals("lpg")) {
				kozasumi[3] = " 上記のとおりガス料金を、ご指定の ";
				 if (PrnCmd.mode4rj)
					 kozasumi[3] = "上記のとおりガス料金を、ご指定の　";
			 }
			 else {
				kozasumi[3] = " 上記のとおり灯油料金を、ご指定の ";
				 if (PrnCmd.mode4rj)
					 kozasumi[3] = "上記のとおり灯油料金を、ご指定の　";
			 }
			kozasumi[4] = " 口座から振替させていただきました ";
			if (PrnCmd.mode4rj)
				kozasumi[4] = "口座から振替させていただきました　";
			kozasumi[5] = "";

			// At this width the extra lines come from the oitm_prn fields; at 58 the ...a variants
			// are used instead.
			othItem[1] = ConfOpt.oitm_prn1;
			othItem[2] = ConfOpt.oitm_prn2;
			othItem[3] = ConfOpt.oitm_prn3;
			othItem[4] = ConfOpt.oitm_prn4;

		}
		// At 58 the transfer sentence is wrapped across slots 3 to 5, whereas the wide layout uses
		// 3 and 4 and leaves 5 empty.
		if (ConfOpt.lpwidth == 58) {

			tnknItem[0] = "＜保安点検＞                ";
			tnknItem[1] = "容器設置場所(屋外)      ";
			tnknItem[2] = "火気保安距離(2ｍ以上) 　";
			tnknItem[3] = "腐食防止措置　　　　　　";
			tnknItem[4] = "温度上昇防止(40度以下)　";
			tnknItem[5] = "容器転倒転落防止　　　　";
			tnknItem[6] = "バルブ,集合装置(腐蝕,割)";
			tnknItem[7] = "供給管,ガス栓(腐蝕,割れ)";
			tnknItem[8] = "調整器(腐蝕,割れ)　　　 ";
			tnknItem[10] = "マイコンＭ 漏洩,警報表示";
			tnknItem[11] = "";
			tnknItem[12] = "";

			billitem[1] = "新メータ ";
			billitem[2] = "新メータ ";
			billitem[3] = "旧メータ ";
			billitem[4] = "旧メータ ";
			billitem[5] = "今回指針 ";
			billitem[6] = "前回指針 ";
			billitem[7] = "消費量 ";
			billitem[8] = "前回消費量(参考)";
			if (Aken.lpgOil.equals("lpg"))
				billitem[9] = "今回のガス料金　";
			else
				billitem[9] = "今回の灯油料金　";
			billitem[10] = "売　掛　金　　　";
			billitem[11] = "合計請求金額　　";
			billitem[16] = "合　計　金　額　";
			billitem[12] = "ご　入　金　額　";
			billitem[13] = "差　引　残　高　";
			billitem[14] = "今回の基本料金　";
			billitem[15] = "今回の従量料金　";

			kozasumi[0] = "　　口座振替済のお知らせ　　";
			kozasumi[1] = "　口座振替日　";

			kozasumi[2] = "　領 収 金額　";
			if (Aken.lpgOil.equals("lpg"))
				kozasumi[3] = "上記のとおりガス料金を、ご指";
			else
				kozasumi[3] = "上記のとおり灯油料金を、ご指";
			kozasumi[4] = "定の口座から振替させていただ";
			kozasumi[5] = "きました。　　　　　　　　　";

			othItem[1] = ConfOpt.oitm_prn1a;
			othItem[2] = ConfOpt.oitm_prn2a;
			othItem[3] = ConfOpt.oitm_prn3a;
			othItem[4] = ConfOpt.oitm_prn4a;

		}
		;

	}

	/**
	 * Returns the live array, not a copy, holding whatever the last set_bill_item call wrote.
	 */
	public static String[] get_billItem() {
		return billitem;
	};

	public static String[] get_kozasumi() {
		return kozasumi;
	};

	public static String[] get_tnknItem() {
		return tnknItem;
	};

}
