/*
 * Reads per-customer data from text files under Aken.sd + "zlpg4/", and item labels from the
 * oitems table in Aken.db. Two readers take a device or customer code and use the plain file, or
 * its ".oil" twin when the mode argument is "oil"; one counts the non-empty lines and the other
 * splits each line into comma fields. The label readers fill blank labels from ConfOpt defaults,
 * and the print variant also depends on Aken.lpgOil and the printer width. The inspection reader
 * turns code digits into display marks, and falls back to a fixed all-"良" result when no usable
 * line exists.
 */
package com.brarara.lpg;

import android.database.Cursor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class CstmData {

	/**
	 * Read errors are only printed, so the method returns the count reached so far, and a missing
	 * file gives 0.
	 */
	public static int getCstmDataLineNum(String imeiCd, String oil) {
		File cstmDataFile = new File(Aken.sd + "zlpg4/data/" + imeiCd);
		if (oil.equals("oil")) cstmDataFile = new File(Aken.sd + "zlpg4/data/" + imeiCd + ".oil");
		int cstmDataLineNum = 0;
		try {
			BufferedReader br = new BufferedReader(new FileReader(cstmDataFile));
			String str;
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if (str.equals("")) continue; //空行の排除

				cstmDataLineNum += 1;
			}
			br.close();
		} catch (Exception e) {
			System.out.println("cstmdatalineNum :" + e);
		}
		return cstmDataLineNum;
	}

	/**
	 * String.split drops trailing empty fields, so rows can differ in length; each row keeps the
	 * file's field order.
	 */
	public static String[][] getCstmData(String imeiCd, String oil) {
		ArrayList<String[]> cstmDataAL = new ArrayList<String[]>();

		File cstmDataFile = new File(Aken.sd + "zlpg4/data/" + imeiCd);
		if (oil.equals("oil")) cstmDataFile = new File(Aken.sd + "zlpg4/data/" + imeiCd + ".oil");
		try {
			BufferedReader br = new BufferedReader(new FileReader(cstmDataFile));
			String str;
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if (str.equals("")) continue; //空行の排除

				String[] spstr = str.split(",");
				cstmDataAL.add(spstr);
			}
			br.close();
		} catch (Exception e) {
			System.out.println("cstmdata.java 3 :" + e);
		}

		String[][] cstmdatas = new String[cstmDataAL.size()][];
		for (int i = 0; i < cstmDataAL.size(); i++) {
			cstmdatas[i] = cstmDataAL.get(i);
		}
		return cstmdatas;
	}

	/**
	 * Slot 0 holds the matched cstmid, or "" when no row exists. In slots 1 to 4 an empty label is
	 * replaced by the ConfOpt default and then cut to its first three characters, so "ABCD"
	 * becomes "ABC". Slot 0 is neither defaulted nor cut.
	 */
	public static String[] getCstmOitems(String cstm_id) {
		String[] oitems = { "", "", "", "", "" };
		String wk_sql = "select cstmid,oitem1,oitem2,oitem3,oitem4 from oitems where cstmid=?";
		Cursor c1 = Aken.db.rawQuery(wk_sql, new String[] { cstm_id });
		if (!(c1.getCount() == 0)) {
			c1.moveToFirst();
			oitems[0] = c1.getString(0);
			oitems[1] = c1.getString(1);
			oitems[2] = c1.getString(2);
			oitems[3] = c1.getString(3);
			oitems[4] = c1.getString(4);
		}
		c1.close();
		if (oitems[1].equals("")) oitems[1] = ConfOpt.oitms_1;
		if (oitems[2].equals("")) oitems[2] = ConfOpt.oitms_2;
		if (oitems[3].equals("")) oitems[3] = ConfOpt.oitms_3;
		if (oitems[4].equals("")) oitems[4] = ConfOpt.oitms_4;
		if (oitems[1].length() > 3) oitems[1] = oitems[1].substring(0, 3);
		if (oitems[2].length() > 3) oitems[2] = oitems[2].substring(0, 3);
		if (oitems[3].length() > 3) oitems[3] = oitems[3].substring(0, 3);
		if (oitems[4].length() > 3) oitems[4] = oitems[4].substring(0, 3);
		return oitems;
	}

	public static String[] getCstmOitems4Prn(String cstm_id) {

		String[] oitems = { "", "", "", "", "" };
		String wk_sql = "select cstmid,oitem1,oitem2,oitem3,oitem4 from oitems where cstmid=?";
		Cursor c1 = Aken.db.rawQuery(wk_sql, new String[] { cstm_id });
		if (!(c1.getCount() == 0)) {
			c1.moveToFirst();
			oitems[0] = c1.getString(0);
			oitems[1] = c1.getString(1);
			oitems[2] = c1.getString(2);
			oitems[3] = c1.getString(3);
			oitems[4] = c1.getString(4);
		}
		c1.close();

		// In lpg mode only blank labels take the print defaults. In any other mode slots 1 to 3
		// are overwritten with the oil print labels whatever the database held, and slot 4 keeps
		// its database value.
		if (Aken.lpgOil.equals("lpg")) {
			if (oitems[1].equals("")) oitems[1] = ConfOpt.oitm_prn1;
			if (oitems[2].equals("")) oitems[2] = ConfOpt.oitm_prn2;
			if (oitems[3].equals("")) oitems[3] = ConfOpt.oitm_prn3;
			if (oitems[4].equals("")) oitems[4] = ConfOpt.oitm_prn4;
		} else {
			oitems[1] = ConfOpt.oitmOIL_prn1;
			oitems[2] = ConfOpt.oitmOIL_prn2;
			oitems[3] = ConfOpt.oitmOIL_prn3;
		}

		// Labels pass through MySub.cutOitem58 only when the printer width is 58.
		if (ConfOpt.lpwidth == 58) {
			oitems[1] = MySub.cutOitem58(oitems[1]);
			oitems[2] = MySub.cutOitem58(oitems[2]);
			oitems[3] = MySub.cutOitem58(oitems[3]);
			oitems[4] = MySub.cutOitem58(oitems[4]);
		}

		return oitems;
	}

	public static String[] getTnknData(String imeiCd) {
		File cstmDataFile = new File(Aken.sd + "zlpg4/tenken/" + imeiCd);

		String[] tenkens = null;
		try {
			BufferedReader br = new BufferedReader(new FileReader(cstmDataFile));
			String str;
			// Each non-empty line replaces the previous one, so the last non-empty line decides
			// the result.
			while ((str = br.readLine()) != null) {
				// ここから行毎の処理
				if (str.equals("")) continue; //空行の排除
				tenkens = str.split(",");
			}
			br.close();
			// Slot 0 stays null in this default array.
			if (tenkens == null) {
				tenkens = new String[11];
				tenkens[1] = "良";
				tenkens[2] = "良";
				tenkens[3] = "良";
				tenkens[4] = "良";
				tenkens[5] = "良";
				tenkens[6] = "良";
				tenkens[7] = "良";
				tenkens[8] = "良";
				tenkens[9] = "良";
				tenkens[10] = "無";
				return tenkens;
			}
			// Fields 1 to 9 map "0" to "良" and any other value to "否"; field 10 maps "0" to "無"
			// and anything else to "有". Field 0 keeps its raw text. A line with fewer than 11
			// fields throws here and ends in the catch defaults.
			for (int i = 1; i < 10; i++) {
				if (tenkens[i].equals("0")) {
					tenkens[i] = "良";
				} else {
					tenkens[i] = "否";
				}
			}
			if (tenkens[10].equals("0")) {
				tenkens[10] = "無";
			} else {
				tenkens[10] = "有";
			}

			return tenkens;

		} catch (Exception e) {
			tenkens = new String[11];
			tenkens[1] = "良";
			tenkens[2] = "良";
			tenkens[3] = "良";
			tenkens[4] = "良";
			tenkens[5] = "良";
			tenkens[6] = "良";
			tenkens[7] = "良";
			tenkens[8] = "良";
			tenkens[9] = "良";
			tenkens[10] = "無";
			return tenkens;
		}
	}

}
