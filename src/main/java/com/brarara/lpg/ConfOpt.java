/*
 * Holds the program's settings as static fields with built-in defaults, and conf_opt overwrites
 * them from a comma-separated settings file under Aken.sd, then takes a mode word from a second
 * file. Each settings line is split on commas: the first field is the key, and the rest is a
 * single value, an index with a value, or a whole list. Size keys (bankNum, ranknameNum,
 * granknameNum) replace their group of parallel arrays with new empty ones, so in the file they
 * must come before the indexed lines that fill those arrays. Values read before conf_opt runs are
 * the defaults declared here.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class ConfOpt{
	/**
	 * Changed only by the bankNum key, which at the same moment reallocates kinyu, trnsDay,
	 * trnsDate, trnsDate_md and creditCard to this length.
	 */
	public static int bankNum = 21;
	/**
	 * Only the mode file can change this, and only to "syukin" or "kensin"; any other first line
	 * keeps the current value.
	 */
	static String mode = "kensin";
	/**
	 * Refreshed from MyDate.getToday() at the start of every conf_opt call, even when the settings
	 * file is absent.
	 */
	static String today = "";
	/**
	 * Keyed by the index field of tanka, rate_ary, gtanka and grate_ary lines; a repeated index
	 * replaces the earlier array, and the maps are never cleared, so entries from an earlier call
	 * remain.
	 */
	public static HashMap<Integer,double[]> mapTanka = new HashMap();
	public static HashMap<Integer,double[]> mapRateAry = new HashMap();
	public static HashMap<Integer,double[]> mapGTanka = new HashMap();
	public static HashMap<Integer,double[]> mapGRateAry = new HashMap();
	/**
	 * The abc key replaces this whole array with every field after the key.
	 */
	static String[] abc = {"A","B","C","D","E"};
	/**
	 * The area key rebuilds this array and always puts the all-areas label at index 10.
	 */
	static String[] area = {"0000番台","1000番台","2000番台","3000番台","4000番台","5000番台","6000番台","7000番台","8000番台","9000番台","A : すべて"};
	static String[] tanto = {"山田太郎","山田花子"};
	static String[] yago = {"　","米穀・食料品・プロパンガス","山　田　商　店","代表者 山田 一郎","架空市中央町","（000）00-0000"};
	/**
	 * Parallel to each_round, each_round2, kihon and tyosei_each by rank index; ranknameNum
	 * reallocates all five together, leaving null or zero entries until indexed lines fill them.
	 */
	static String[] rankname = {"一般用","給湯器","業務用"}; // コード、表示
	/**
	 * Parallel to geach_round, geach_round2 and gkihon; granknameNum reallocates all four
	 * together.
	 */
	static String[] grankname = {"一般用","給湯器","業務用"}; // コード、表示
	/**
	 * Per-bank arrays parallel to trnsDay, trnsDate, trnsDate_md and creditCard, filled by lines
	 * of the form key,index,value.
	 */
	static String[] kinyu = {"集金","郵便局","大分県農協"};
	static String[] trnsDay = {"","28","28"};
	static String[] trnsDate = {"","2010-10-28","2010-10-28"};
	static String[] trnsDate_md = {"","10.28","10.28"};
	static String[] creditCard = {"0","0","0"};
	static double[] kihon = {1650,1650,0}; // ランク別基本料金
	static double[] gkihon = {1650,1650,0};
	static int[] each_round = {0,0,0};
	static int[] each_round2 = {0,0,0};
	static int[] geach_round = {0,0,0};
	static int[] geach_round2 = {0,0,0};
	static String keisen = "non";
	static String thin = "thick";
	static String  zen_han = "zen";
	static int  lpwidth = 80;
	static double  tax = 1.05;
	static int  bill_trns_omit = 0;
	static int  cstm_keta = 4;
	static int enable4other = 3;
	static int hold_trns_date = 0;
	static int  next_mon_opt = 0;
	static int  no_zan_koza = 2;
	static int  pre_syohi_prn = 0;
	static int  print_other = 0;
	static int  round = 2;
	static int  round2 = 0;
	static int  nyukin_plan_month_opt = 0;
	static int  holiday = 1;
	static int print_point = 0;
	static int calc_point = 0;
	static int per_point = 100;
	static int  print_posCode = 0;
	static int kjtp = 0;
	static int sotoZei = 0;

	/**
	 * First set of four label variants per item; each has its own key, and the fallback inside its
	 * catch applies only when the key line has no second field.
	 */
	static String oitm1 = "その他";
	static String oitms_1 = "その他";
	static String oitm_prn1 = "そ　の　他　　　　　　";
	static String oitm_prn1a = "そ　の　他　　　";
	static String oitm2 = "器具代金";
	static String oitms_2 = "器具代";
	static String oitm_prn2 = "器　具　代　金　　　　";
	static String oitm_prn2a = "器　具　代　金　";
	static String oitm3 = "分割払";
	static String oitms_3 = "分割払";
	static String oitm_prn3 = "分　割　払　　　　　　";
	static String oitm_prn3a = "分　割　払　　　";
	static String oitm4 = "リース料";
	static String oitms_4 = "リース";
	static String oitm_prn4 = "リ　ー　ス　料　　　　";
	static String oitm_prn4a = "リ　ー　ス　料　";

	/**
	 * Second set of labels with the same key pattern and fallbacks as the set above.
	 */
	static String oitmOIL1 = "その他";
	static String oitmsOIL_1 = "その他";
	static String oitmOIL_prn1 = "そ　の　他　　　　　　";
	static String oitmOIL_prn1a = "そ　の　他　　　";
	static String oitmOIL2 = "器具代金";
	static String oitmsOIL_2 = "器具代";
	static String oitmOIL_prn2 = "器　具　代　金　　　　";
	static String oitmOIL_prn2a = "器　具　代　金　";
	static String oitmOIL3 = "分割払";
	static String oitmsOIL_3 = "分割払";
	static String oitmOIL_prn3 = "分　割　払　　　　　　";
	static String oitmOIL_prn3a = "分　割　払　　　";
	static String oitmOIL4 = "リース料";
	static String oitmsOIL_4 = "リース";
	static String oitmOIL_prn4 = "リ　ー　ス　料　　　　";
	static String oitmOIL_prn4a = "リ　ー　ス　料　";
	static String tnt = "";
	public static int comUrk = 0;
	//コメント欄//////////////////////////////////////////
	public static int com1 = 0;
	public static int com2 = 0;
	public static int com3 = 0;
	public static int com4 = 0;
	public static int com5 = 1;
	public static int name2by = 1;
	public static int sum2by = 1;
	/**
	 * These adjustment fields take their keys without a per-key try, so a bad number stops reading
	 * the rest of the settings file.
	 */
	static int genryo_tyosei = 0;
	static int tyosei_prn = 0;
	static double tyosei_gaku = 0;
	static double tyosei_yokoku = 0;
	static int[] tyosei_each = {0,0,0};
	static double fromto1 = 8;
	static double fromto2 = 30;
	static double kihon1 = 866;
	static double kihon2 = 1770.16;
	static double kihon3 = 1870.16;
	static double tanka1 = 410.39;
	static double tanka2 = 297.37;
	static double tanka3 = 267.37;
	static double tyosei4kani = 30.24;
	static boolean gray = false;
	static boolean denpyo = true;

	/**
	 * Reads the settings file line by line, dispatching on the first field, then reads the mode
	 * file; every failure is printed and swallowed, so callers never see an exception.
	 */
	public static void conf_opt(){
		// Set before the existence check so the date is current even when no settings file exists.
		today = MyDate.getToday();
		File fi = new File(Aken.sd + "zlpg4/script/cstmzed/android");
		// A missing settings file returns at once, which also skips the mode file, so every other
		// field keeps its current value.
		if(!fi.exists()){
			return;
		}
		BufferedReader br = null;
		// Counts fully processed lines; the outer catch messages print it, and it equals the
		// zero-based index of the line that failed.
		int i = 0;
		try{
			br = new BufferedReader(new FileReader(fi));
			// Every branch below tests the key independently with no else, so a line is compared
			// against all keys; unknown keys are ignored.
			while(true){
				String ln = br.readLine();
				String[] arg;
				if(ln == null)break;
				// String.split drops trailing empty fields, so "oitm1," yields a one-element array
				// and arg[1] throws, which is how the label fallbacks are reached.
				arg = ln.split(",");
				if(arg[0].equals("bankNum")){
					// A negative or non-numeric size throws before any array is replaced, so the
					// old arrays and bankNum stay; a valid size discards any per-bank values read
					// from earlier lines.
					try{
						int num = Integer.parseInt(arg[1]);
						kinyu = new String[num];
						trnsDay = new String[num];
						trnsDate = new String[num];
						trnsDate_md = new String[num];
						creditCard = new String[num];
						bankNum = num;
					}catch(Exception e){
					  System.out.println("confopt.java bankNum :" + e);
					}
				}
				// Same pattern for the first rank group; lines such as rankname or kihon that come
				// earlier in the file are lost.
				if(arg[0].equals("ranknameNum")){
					try{
						int num = Integer.parseInt(arg[1]);
						rankname = new String[num];
						each_round = new int[num];
						each_round2 = new int[num];
						kihon = new double[num];
						tyosei_each = new int[num];
					}catch(Exception e){
					  System.out.println("confopt.java ranknameNum :" + e);
					}
				}
				// Same pattern for the second rank group.
				if(arg[0].equals("granknameNum")){
					try{
						int num = Integer.parseInt(arg[1]);
						grankname = new String[num];
						geach_round = new int[num];
						geach_round2 = new int[num];
						gkihon = new double[num];
					}catch(Exception e){
					  System.out.println("confopt.java granknameNum :" + e);
					}
				}
				// For items 2 and 3 the fallbacks are blank full-width strings rather than the
				// declared defaults, so a key with no value blanks that label.
				if(arg[0].equals("oitm1")){
					try{
						oitm1 = arg[1];
    	    }catch(Exception e){
    	      oitm1 = "その他";
    	    }
				}
				if(arg[0].equals("oitms_1")){
					try{
						oitms_1 = arg[1];
    	    }catch(Exception e){
    	      oitms_1 = "その他";
    	    }
				}
				if(arg[0].equals("oitm_prn1")){
					try{
						oitm_prn1 = arg[1];
    	    }catch(Exception e){
  	      oitm_prn1 = "そ　の　他　　　　　　";
    	    }
				}
				if(arg[0].equals("oitm_prn1a")){
					try{
						oitm_prn1a = arg[1];
    	    }catch(Exception e){
    	      oitm_prn1a = "そ　の　他　　　";
    	    }
				}
				if(arg[0].equals("oitm2")){
					try{
						oitm2 = arg[1];
    	    }catch(Exception e){
    	      oitm2 = "　　　";
    	    }
				}
				if(arg[0].equals("oitms_2")){
					try{
						oitms_2 = arg[1];
  	    }catch(Exception e){
  	      oitms_2 = "　　　";
  	    }
				}
				if(arg[0].equals("oitm_prn2")){
					try{
						oitm_prn2 = arg[1];
  	    }catch(Exception e){
  	      oitm_prn2 = "　　　　　　　　　　　";
  	    }
				}
				if(arg[0].equals("oitm_prn2a")){
					try{
						oitm_prn2a = arg[1];
  	    }catch(Exception e){
  	      oitm_prn2a = "　　　　　　　　";
  	    }
				}
				if(arg[0].equals("oitm3")){
					try{
						oitm3 = arg[1];
  	    }catch(Exception e){
  	      oitm3 = "　　　";
  	    }
				}
				if(arg[0].equals("oitms_3")){
					try{
						oitms_3 = arg[1];
  	    }catch(Exception e){
  	      oitms_3 = "　　　";
  	    }
				}
				if(arg[0].equals("oitm_prn3")){
					try{
						oitm_prn3 = arg[1];

						    	    }catch(Exception e){
						oitm_prn3 = "　　　　　　　　　　　";
						    	    }
				}
				if(arg[0].equals("oitm_prn3a")){
					try{
						oitm_prn3a = arg[1];

						    	    }catch(Exception e){
						oitm_prn3a = "　　　　　　　　";
						    	    }
				}
				// Mirrors the label handling above for the second label set, including the blank
				// fallbacks for items 2 and 3.
				if(arg[0].equals("oitmOIL1")){
					try{
						oitmOIL1 = arg[1];
    	    }catch(Exception e){
    	      oitmOIL1 = "その他";
    	    }
				}
				if(arg[0].equals("oitmsOIL_1")){
					try{
						oitmsOIL_1 = arg[1];
    	    }catch(Exception e){
    	      oitmsOIL_1 = "その他";
    	    }
				}
				if(arg[0].equals("oitmOIL_prn1")){
					try{
						oitmOIL_prn1 = arg[1];
    	    }catch(Exception e){
  	      oitmOIL_prn1 = "そ　の　他　　　　　　";
    	    }
				}
				if(arg[0].equals("oitmOIL_prn1a")){
					try{
						oitmOIL_prn1a = arg[1];
    	    }catch(Exception e){
    	      oitmOIL_prn1a = "そ　の　他　　　";
    	    }
				}
				if(arg[0].equals("oitmOIL2")){
					try{
						oitmOIL2 = arg[1];
    	    }catch(Exception e){
    	      oitmOIL2 = "　　　";
    	    }
				}
				if(arg[0].equals("oitmsOIL_2")){
					try{
						oitmsOIL_2 = arg[1];
  	    }catch(Exception e){
  	      oitmsOIL_2 = "　　　";
  	    }
				}
				if(arg[0].equals("oitmOIL_prn2")){
					try{
						oitmOIL_prn2 = arg[1];
  	    }catch(Exception e){
  	      oitmOIL_prn2 = "　　　　　　　　　　　";
  	    }
				}
				if(arg[0].equals("oitmOIL_prn2a")){
					try{
						oitmOIL_prn2a = arg[1];
  	    }catch(Exception e){
  	      oitmOIL_prn2a = "　　　　　　　　";
  	    }
				}
				if(arg[0].equals("oitmOIL3")){
					try{
						oitmOIL3 = arg[1];
  	    }catch(Exception e){
  	      oitmOIL3 = "　　　";
  	    }
				}
				if(arg[0].equals("oitmsOIL_3")){
					try{
						oitmsOIL_3 = arg[1];
  	    }catch(Exception e){
  	      oitmsOIL_3 = "　　　";
  	    }
				}
				if(arg[0].equals("oitmOIL_prn3")){
					try{
						oitmOIL_prn3 = arg[1];

						    	    }catch(Exception e){
						oitmOIL_prn3 = "　　　　　　　　　　　";
						    	    }
				}
				if(arg[0].equals("oitmOIL_prn3a")){
					try{
						oitmOIL_prn3a = arg[1];

						    	    }catch(Exception e){
						oitmOIL_prn3a = "　　　　　　　　";
						    	    }
				}
				// These two keys have their own try, so a bad value prints the exception, keeps
				// the previous value and reading continues.
				if(arg[0].equals("tax")){
					try{
						tax = Double.parseDouble(arg[1]);
					}catch(Exception e){
					  System.out.println("confopt.java tax :" + e);
					}
				}
				if(arg[0].equals("bill_trns_omit")){
					try{
						bill_trns_omit = Integer.parseInt(arg[1]);
					}catch(Exception e){
					  System.out.println("confopt.java bill_trns_omit :" + e);
					}
				}
				// From here, keys without their own try let a parse failure or missing field reach
				// the outer catch, which ends reading of the settings file; control then continues
				// to the mode file.
				if(arg[0].equals("cstm_keta")){
					cstm_keta = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("enable4other")){
					enable4other = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("hold_trns_date")){
					hold_trns_date = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("next_mon_opt")){
					next_mon_opt = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("no_zan_koza")){
					no_zan_koza = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("pre_syohi_prn")){
					pre_syohi_prn = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("print_other")){
					print_other = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("round")){
					round = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("round2")){
					round2 = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("nyukin_plan_month_opt")){
					nyukin_plan_month_opt = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("holiday")){
					holiday = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("sotoZei")){
					sotoZei = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("print_point")){
					print_point = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("print_posCode")){
					print_posCode = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("calc_point")){
					calc_point = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("per_point")){
					per_point = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("kjtp")){
					kjtp = Integer.parseInt(arg[1]);
				}
				// Indexed form key,index,value: "kinyu,1,X" sets kinyu[1]; an index outside the
				// current array length or a missing field is printed and the line skipped.
				if(arg[0].equals("kinyu")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						kinyu[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java kinyu :" + e);
					}
				}
				if(arg[0].equals("trnsDay")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						trnsDay[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java trnsDay :" + e);
					}
				}
				if(arg[0].equals("trnsDate")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						trnsDate[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java trnsDate :" + e);
					}
				}
				if(arg[0].equals("trnsDate_md")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						trnsDate_md[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java trnsDate_md :" + e);
					}
				}
				// The key "credit" fills creditCard at the given index.
				if(arg[0].equals("credit")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						creditCard[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java trnsDate :" + e);
					}
				}
				if(arg[0].equals("rankname")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						rankname[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java rankname :" + e);
					}
				}
				if(arg[0].equals("grankname")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						grankname[i2] = arg[2];
					}catch(Exception e){
					  System.out.println("confopt.java grankname :" + e);
					}
				}
				// Both index and value are parsed as integers; a failure in either leaves the
				// array unchanged.
				if(arg[0].equals("each_round")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						int i3 = Integer.parseInt(arg[2]);
						each_round[i2] = i3;
					}catch(Exception e){
					  System.out.println("confopt.java each_round :" + e);
					}
				}
				if(arg[0].equals("each_round2")){
					try{
						int i2 = Integer.parseInt(arg[1]);
						int i3 = Integer.parseInt(arg[2]);
						each_round2[i2] = i3;
					}catch(Exception e){
					  System.out.println("confopt.java each_round2 :" + e);
					}
				}
				// No per-key try here: a bad number or an index past the array length ends reading
				// of the settings file via the outer catch.
				if(arg[0].equals("kihon")){
						int i2 = Integer.parseInt(arg[1]);
						double d2 = Double.parseDouble(arg[2]);
						kihon[i2] = d2;
				}
				if(arg[0].equals("gkihon")){
						int i2 = Integer.parseInt(arg[1]);
						double d2 = Double.parseDouble(arg[2]);
						gkihon[i2] = d2;
				}
				// "abc,X,Y" gives abc = {X, Y}; a bare "abc" gives an empty array.
				if(arg[0].equals("abc")){
					abc = new String[arg.length-1];
					for(int i2 = 1;i2<arg.length;i2++){
						abc[i2-1] = arg[i2];
					}
				}
				// Length is one more than the value count, with index 10 forced to the all-areas
				// label: ten values fill 0–9 and land the label at the last slot; more than ten
				// overwrite the eleventh value; fewer than ten throw, but area has already been
				// replaced by the partly filled array.
				if(arg[0].equals("area")){
					try{
						area = new String[arg.length];
						for(int i2 = 1;i2<arg.length;i2++){
							area[i2-1] = arg[i2];
						}
						area[10] = "A : すべて";
					}catch(Exception e){
					  System.out.println("confopt.java area :" + e);
					}
				}
				// Both tanto and yago are replaced whole by the fields after the key, in order.
				if(arg[0].equals("tanto")){
					try{
						tanto = new String[arg.length-1];
						for(int i2 = 1;i2<arg.length;i2++){
							tanto[i2-1] = arg[i2];
						}
					}catch(Exception e){
					  System.out.println("confopt.java tanto :" + e);
					}
				}
				if(arg[0].equals("yago")){
					try{
						yago = new String[arg.length-1];
						for(int i2 = 1;i2<arg.length;i2++){
							yago[i2-1] = arg[i2];
						}
					}catch(Exception e){
					  System.out.println("confopt.java yago :" + e);
					}
				}
				// Form is key,index,count followed by count numbers starting at arg[3];
				// "rate_ary,2,3,a,b,c" stores {a,b,c} under key 2, and any parse failure or short
				// line throws before put, leaving the map unchanged.
				if(arg[0].equals("rate_ary")){
					try{
						int idx = Integer.parseInt(arg[1]);
						int ary_len = Integer.parseInt(arg[2]);
						double[] da = new double[ary_len];
						for(int i2 = 0;i2<ary_len;i2++){
							double d2 = Double.parseDouble(arg[i2+3]);
							da[i2] = d2;
						}
						mapRateAry.put(idx,da);
					}catch(Exception e){
					  System.out.println("confopt.java rate_ary :" + e);
					}
				}
				if(arg[0].equals("grate_ary")){
					try{
						int idx = Integer.parseInt(arg[1]);
						int ary_len = Integer.parseInt(arg[2]);
						double[] da = new double[ary_len];
						for(int i2 = 0;i2<ary_len;i2++){
							double d2 = Double.parseDouble(arg[i2+3]);
							da[i2] = d2;
						}
						mapGRateAry.put(idx,da);
					}catch(Exception e){
					  System.out.println("confopt.java grate_ary :" + e);
					}
				}
				// Same format as rate_ary, filling mapTanka; the two grate_ary and gtanka branches
				// fill the second pair of maps.
				if(arg[0].equals("tanka")){
					try{
						int idx = Integer.parseInt(arg[1]);
						int ary_len = Integer.parseInt(arg[2]);
						double[] da = new double[ary_len];
						for(int i2 = 0;i2<ary_len;i2++){
							double d2 = Double.parseDouble(arg[i2+3]);
							da[i2] = d2;
						}
						mapTanka.put(idx,da);
					}catch(Exception e){
					  System.out.println("confopt.java tanka :" + e);
					}
				}
				if(arg[0].equals("gtanka")){
					try{
						int idx = Integer.parseInt(arg[1]);
						int ary_len = Integer.parseInt(arg[2]);
						double[] da = new double[ary_len];
						for(int i2 = 0;i2<ary_len;i2++){
							double d2 = Double.parseDouble(arg[i2+3]);
							da[i2] = d2;
						}
						mapGTanka.put(idx,da);
					}catch(Exception e){
					  System.out.println("confopt.java gtanka :" + e);
					}
				}
				if(arg[0].equals("genryo_tyosei")){
					genryo_tyosei = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("tyosei_prn")){
					tyosei_prn = Integer.parseInt(arg[1]);
				}
				if(arg[0].equals("tyosei_gaku")){
					tyosei_gaku = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("tyosei_yokoku")){
					tyosei_yokoku = Double.parseDouble(arg[1]);
				}
				// Unlike the indexed keys above, an out-of-range index here ends reading of the
				// settings file.
				if(arg[0].equals("tyosei_each")){
						int i2 = Integer.parseInt(arg[1]);
						int i3 = Integer.parseInt(arg[2]);
						tyosei_each[i2] = i3;
				}
				if(arg[0].equals("fromto1")){
					fromto1 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("fromto2")){
					fromto2 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("kihon1")){
					kihon1 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("kihon2")){
					kihon2 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("kihon3")){
					kihon3 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("tanka1")){
					tanka1 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("tanka2")){
					tanka2 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("tanka3")){
					tanka3 = Double.parseDouble(arg[1]);
				}
				if(arg[0].equals("tyosei4kani")){
					tyosei4kani = Double.parseDouble(arg[1]);
				}
				// Reached only when every branch for the line completed without an escaping
				// exception.
				i++;
			}
			// Reached only at end of file; when an exception leaves the loop, control goes
			// straight to a catch.
			br.close();
		}catch(FileNotFoundException e){
		  System.out.println("confopt.java 1 :" + i + ":" + e);
		}catch(IOException e){
		  System.out.println("confopt.java 2 :" + i + ":" + e);
		}catch(Exception e){
		  System.out.println("confopt.java 3 :" + i + ":" + e);
		}
		// Reuses br; a missing mode file returns and leaves mode unchanged.
		fi = new File(Aken.sd + "zlpg4/data/mode.utf" );
		if(!fi.exists()){
			return;
		}
		try{
			br = new BufferedReader(new FileReader(fi));
			// Only the first line is used; an empty file gives null, the equals call throws, and
			// the generic catch leaves mode unchanged.
			String tmp = br.readLine();
			// Exact, case-sensitive match; surrounding spaces or other words keep the current
			// mode.
			if(tmp.equals("syukin"))mode = "syukin";
			if(tmp.equals("kensin"))mode = "kensin";
			br.close();
		}catch(FileNotFoundException e){
		  System.out.println("confopt.java 7 :" + e);
		}catch(IOException e){
		  System.out.println("confopt.java 8 :" + e);
		}catch(Exception e){
		  System.out.println("confopt.java 9 :" + e);
		}
	}
}
