/*
 * Loads customer attributes from three comma files under Aken.sd + "zlpg4/data/" into static maps
 * keyed by customer code, and answers lookups from them. conf_cstm_list must run before the
 * getters, which otherwise return null for every code; it also sets urk_lpg_oil_version. The
 * other-item getters check Aken.lpgOil on each call. In lpg mode they serve the cstmlist values;
 * in any other mode they serve the other_oil.utf values, defaulting to "0". The maps are only
 * added to, so a reload overwrites codes that are still present and keeps the entries of codes no
 * longer in the files.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class CstmList {
	/**
	 * This becomes true only after a load in which at least one cstmlist line carried five
	 * dash-separated parts.
	 */
	public static boolean urk_lpg_oil_version=false;

	private static final HashMap<String, String> mapName = new HashMap<>();
	private static final HashMap<String, String> mapKoza = new HashMap<>();
	private static final HashMap<String, String> mapRank = new HashMap<>();
	private static final HashMap<String, String> mapRankOil = new HashMap<>();
	private static final HashMap<String, String> mapOth1 = new HashMap<>();
	private static final HashMap<String, String> mapOth2 = new HashMap<>();
	private static final HashMap<String, String> mapOth3 = new HashMap<>();

	private static final HashMap<String, String> mapOilOth1 = new HashMap<>();
	private static final HashMap<String, String> mapOilOth2 = new HashMap<>();
	private static final HashMap<String, String> mapOilOth3 = new HashMap<>();

	private static final HashMap<String, String> mapUrkLpgOil = new HashMap<>();
	private static final HashMap<String, String> mapNoZan = new HashMap<>();
	private static final HashMap<String, String> mapOmitPt = new HashMap<>();
	private static final HashMap<String, String> mapRedButton = new HashMap<>();
	private static final HashMap<String, String> mapOilKenOrHaitatu = new HashMap<>();

	/**
	 * Each line of cstmlist.utf needs at least nine comma fields. Only file and I/O errors are
	 * caught, so a shorter line throws out of this method and the name and oil files are not read.
	 */
	public static void conf_cstm_list() {
		String strngcd;
		urk_lpg_oil_version=false;
		File cstmListFile = new File(Aken.sd + "zlpg4/data/cstmlist.utf");
		try {
			BufferedReader br = new BufferedReader(new FileReader(cstmListFile));
			String str;
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if(str.equals("")) continue; //空行の排除

				String[] spstr = str.split(",");
				strngcd = spstr[0];
				String koza = spstr[1];
				String rank = "1";
				String rank_oil = "0";
				String red_button = "1";
				String oil_ken_or_haitatu = "0";
				String urk_lpg_oil="0";
				// The third field packs up to five dash parts in this order: rank, rank_oil,
				// red_button, oil_ken_or_haitatu and urk_lpg_oil. Absent parts keep the defaults
				// above, so "3-2" gives rank "3", rank_oil "2" and red_button "1".
				String[] spstr2 = spstr[2].split("-");
				if (spstr2.length == 5) {
					urk_lpg_oil_version=true;
					rank = spstr2[0];
					rank_oil = spstr2[1];

					red_button = spstr2[2];
					oil_ken_or_haitatu = spstr2[3];
					urk_lpg_oil = spstr2[4];
				}else if(spstr2.length == 4){
					rank = spstr2[0];
					rank_oil = spstr2[1];

					red_button = spstr2[2];
					oil_ken_or_haitatu = spstr2[3];
				}else if (spstr2.length == 3) {
					rank = spstr2[0];
					rank_oil = spstr2[1];

					red_button = spstr2[2];
				}else if (spstr2.length == 2) {
					rank = spstr2[0];
					rank_oil = spstr2[1];
				}else{
					rank = spstr2[0];
				}
				String oth1 = spstr[3];
				String nozan = spstr[4];
				String oth2 = spstr[5];
				String oth3 = spstr[6];
				String omit = spstr[8];

				mapKoza.put(strngcd, koza);
				mapRank.put(strngcd, rank);
				mapRankOil.put(strngcd, rank_oil);

				mapRedButton.put(strngcd, red_button);
				mapOilKenOrHaitatu.put(strngcd, oil_ken_or_haitatu);

				mapUrkLpgOil.put(strngcd, urk_lpg_oil);

				// Blank omit, other and nozan values are stored as "0", so lookups for a listed
				// code never return empty text for them.
				if (omit.equals("")) omit = "0";
				mapOmitPt.put(strngcd, omit);

				if (oth1.equals("")) oth1 = "0";
				mapOth1.put(strngcd, oth1);
				if (oth2.equals("")) oth2 = "0";
				mapOth2.put(strngcd, oth2);
				if (oth3.equals("")) oth3 = "0";
				mapOth3.put(strngcd, oth3);

				if (nozan.equals("")) nozan = "0";
				mapNoZan.put(strngcd, nozan);
			}
			br.close();
		} catch (FileNotFoundException e) {
			System.out.println("cstmlist.java 1 :" + e);
		} catch (IOException e) {
			System.out.println("cstmlist.java 2 :" + e);
		}

		// 顧客名取得
		File cstmNameFile = new File(Aken.sd + "zlpg4/data/cstmname.utf");
		// cstmname.utf lines are code,name; a later line for the same code replaces the earlier
		// name.
		try {
			BufferedReader br = new BufferedReader(new FileReader(cstmNameFile));
			String str;
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if (str.equals("")) continue; //空行の排除

				String[] spstr = str.split(",");
				strngcd = spstr[0];
				String cstmname = spstr[1];
				mapName.put(strngcd, cstmname);
			}
			br.close();
		} catch (FileNotFoundException e) {
			System.out.println("cstmlist.java 3 :" + e);
		} catch (IOException e) {
			System.out.println("cstmlist.java 4 :" + e);
		}

		// Each other_oil.utf line is a code followed by three oil other-item values. Every failure
		// here, including a short line, is silently dropped, and whatever was read before it is
		// kept.
		File oilOth123File = new File(Aken.sd + "zlpg4/data/other_oil.utf");
		try {
			BufferedReader br = new BufferedReader(new FileReader(oilOth123File));
			String str;
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if (str.equals("")) continue; //空行の排除

				String[] spstr = str.split(",");

				mapOilOth1.put(spstr[0], spstr[1]);
				mapOilOth2.put(spstr[0], spstr[2]);
				mapOilOth3.put(spstr[0], spstr[3]);
			}
			br.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * These getters return null for any code the files never listed.
	 */
	public static String getName(String CD) {
		return mapName.get(CD);
	}

	public static String getKoza(String CD) {
		return mapKoza.get(CD);
	}

	public static String getRank(String CD) {
		return mapRank.get(CD);
	}

	public static String getRankOil(String CD) {
		return mapRankOil.get(CD);
	}

	/**
	 * For an unlisted code this returns null in lpg mode and "0" in other modes.
	 */
	public static String getOth1(String CD) {
		if (Aken.lpgOil.equals("lpg")) {
			return mapOth1.get(CD);
		} else {
			if (mapOilOth1.containsKey(CD)) {
				return mapOilOth1.get(CD);
			} else {
				return "0";
			}
		}
	}

	public static String getOth2(String CD) {
		if (Aken.lpgOil.equals("lpg")) {
			return mapOth2.get(CD);
		} else {
			if (mapOilOth2.containsKey(CD)) {
				return mapOilOth2.get(CD);
			} else {
				return "0";
			}
		}
	}

	public static String getOth3(String CD) {
		if (Aken.lpgOil.equals("lpg")) {
			return mapOth3.get(CD);
		} else {
			if (mapOilOth3.containsKey(CD)) {
				return mapOilOth3.get(CD);
			} else {
				return "0";
			}
		}

	}

	public static String getUrkLpgOil(String CD) {
		return mapUrkLpgOil.get(CD);
	}

	public static String getNoZan(String CD) {
		return mapNoZan.get(CD);
	}

	public static String getOmitPt(String CD) {
		return mapOmitPt.get(CD);
	}

	public static String getRedButton(String CD) {
		return mapRedButton.get(CD);
	}

	public static String getOilKenOrHaitatu(String CD) {
		return mapOilKenOrHaitatu.get(CD);
	}

}
