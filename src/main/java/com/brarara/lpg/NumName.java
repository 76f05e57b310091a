/*
 * Loads customer lines from a colon-separated file into two parallel static lists, which callers
 * read through getCstmNumAry and getNumName. Each loader first replaces both lists, then picks a
 * file under Aken.sd plus "zlpg4/data/": num_name.utf when Aken.lpgOil is "lpg", num_name.oil
 * otherwise. It skips empty lines and adds each kept line whole to num_name and its text before
 * the first colon to cstm_num_ary, so index i matches in both. The loaders differ only in
 * filtering: by the first character of kumi, by CstmData.getCstmDataLineNum returning 1 or 2, or
 * by preferring num_name4col.utf. Until a loader runs, both getters return null.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public class NumName {

	/**
	 * Always the same length and order as num_name; entry i is the code taken from line i of that
	 * list.
	 */
	private static ArrayList<String> cstm_num_ary;//客コードのArrayList
	private static ArrayList<String> num_name;//客コードで始まる行のArrayList


	/**
	 * Keeps every non-empty line in file order, duplicates included. On a read error the exception
	 * is printed and swallowed, the lists keep the lines read so far, and a missing file leaves
	 * them empty.
	 */
	public static void confNumNameAll(){
		cstm_num_ary = new ArrayList<String>();
		num_name = new ArrayList<String>();
		File f;
		if (Aken.lpgOil.equals("lpg")){
			f = new File(Aken.sd+"zlpg4/data/num_name.utf");
		}else{
			f = new File(Aken.sd+"zlpg4/data/num_name.oil");
		}

        try {
            BufferedReader in = new BufferedReader(new FileReader(f));
            String str = null;
            String[] ary;

            while ((str = in.readLine()) != null) {
                if(str.equals("")){
                    continue;
                }
                // Example: "A001:Name" gives the code "A001"; a line with no colon yields the
                // whole line as its code.
                ary = str.split(":");
                num_name.add(str);
                cstm_num_ary.add(ary[0]);
            }
            in.close();
        } catch (Exception e) {
            System.out.println("num_name.java 4 :" + e);
        }
	}

	/**
	 * Only the first character of kumi is compared. An empty kumi makes substring throw outside
	 * the try, after both lists were already reset to empty.
	 */
	public static void confNumName(String kumi){
		cstm_num_ary = new ArrayList<String>();
		num_name = new ArrayList<String>();
		File f;
        String str = null;
        String[] ary;

        String head=kumi.substring(0, 1);

		if (Aken.lpgOil.equals("lpg")){
			f = new File(Aken.sd+"zlpg4/data/num_name.utf");
		}else{
			f = new File(Aken.sd+"zlpg4/data/num_name.oil");
		}
		cstm_num_ary = new ArrayList<String>();
		num_name = new ArrayList<String>();

        try {
            BufferedReader in = new BufferedReader(new FileReader(f));
            while ((str = in.readLine()) != null) {
                if(str.equals("")){
                    continue;
                }
                // Cannot fail here because empty lines were skipped above; the match is one exact,
                // case-sensitive character.
                if (str.substring(0, 1).equals(head)){
                	//同じ区の行だけを集める
                	ary = str.split(":");
                	num_name.add(str);
                	cstm_num_ary.add(ary[0]);
                }
            }
            in.close();
        } catch (Exception e) {
            System.out.println("num_name.java 4 :" + e);
        }

	}

	/**
	 * Returns the list object itself. The next loader assigns new lists, so a reference taken
	 * earlier keeps the old contents.
	 */
	public static ArrayList<String> getCstmNumAry(){
		return cstm_num_ary;
	}

	public static ArrayList<String> getNumName(){
		return num_name;
	}

	 /**
	  * Makes one CstmData.getCstmDataLineNum call per line and keeps the line only when that call
	  * returns 1.
	  */
	 public static void confNumNameAll4UnKen(){
		 
		cstm_num_ary = new ArrayList<String>();
		num_name = new ArrayList<String>();
		File f;
		if (Aken.lpgOil.equals("lpg")){
			f = new File(Aken.sd+"zlpg4/data/num_name.utf");
		}else{
			f = new File(Aken.sd+"zlpg4/data/num_name.oil");
		}
		cstm_num_ary = new ArrayList<String>();
		num_name = new ArrayList<String>();
        try {
            BufferedReader in = new BufferedReader(new FileReader(f));
            String str = null;
            String[] ary;
        	
            while ((str = in.readLine()) != null) {
                if(str.equals("")){
                    continue;
                }
                ary = str.split(":");
                int cstmKen = CstmData.getCstmDataLineNum(ary[0], Aken.lpgOil);
                if (cstmKen==1){
                	num_name.add(str);
                	cstm_num_ary.add(ary[0]);
                }
            }
            in.close();
        } catch (Exception e) {
            System.out.println("num_name.java 4 :" + e);
        }

	 }

	 /**
	  * Applies both filters: first the kumi character match, then the CstmData result of 1, which
	  * is only looked up for lines that pass the first.
	  */
	 public static void confNumName4UnKen(String kumi){
			cstm_num_ary = new ArrayList<String>();
			num_name = new ArrayList<String>();
			File f;
	        String str = null;
	        String[] ary1;
	        String head=kumi.substring(0, 1);

			if (Aken.lpgOil.equals("lpg")){
				f = new File(Aken.sd+"zlpg4/data/num_name.utf");
			}else{
				f = new File(Aken.sd+"zlpg4/data/num_name.oil");
			}
			cstm_num_ary = new ArrayList<String>();
			num_name = new ArrayList<String>();

	        try {
	            BufferedReader in = new BufferedReader(new FileReader(f));
	            while ((str = in.readLine()) != null) {
	                if(str.equals("")){
	                    continue;
	                }
	                if (str.substring(0, 1).equals(head)){
	                	//同じ区の行だけを集める
	                	ary1 = str.split(":");
	                    int cstmKen = CstmData.getCstmDataLineNum(ary1[0],Aken.lpgOil);
	                    if (cstmKen==1){
	                    	num_name.add(str);
	                    	cstm_num_ary.add(ary1[0]);
	                    }
	                }
	            }
	            in.close();
	        } catch (Exception e) {
	            System.out.println("num_name.java 4 :" + e);
	        }

		}


	/**
	 * Same as confNumNameAll4UnKen but keeps lines whose CstmData result is 2.
	 */
	public static void confNumNameAll4Rei(){
			 
			cstm_num_ary = new ArrayList<String>();
			num_name = new ArrayList<String>();
			File f;
			if (Aken.lpgOil.equals("lpg")){
				f = new File(Aken.sd+"zlpg4/data/num_name.utf");
			}else{
				f = new File(Aken.sd+"zlpg4/data/num_name.oil");
			}
			cstm_num_ary = new ArrayList<String>();
			num_name = new ArrayList<String>();
	        try {
	            BufferedReader in = new BufferedReader(new FileReader(f));
	            String str = null;
	            String[] ary;
	        	
	            while ((str = in.readLine()) != null) {
	                if(str.equals("")){
	                    continue;
	                }
	                ary = str.split(":");
	                int cstmKen = CstmData.getCstmDataLineNum(ary[0], Aken.lpgOil);
	                if (cstmKen==2){
	                	num_name.add(str);
	                	cstm_num_ary.add(ary[0]);
	                }
	            }
	            in.close();
	        } catch (Exception e) {
	            System.out.println("num_name.java 4 :" + e);
	        }

		 }

		 /**
		  * The kumi character match combined with the CstmData result of 2.
		  */
		 public static void confNumName4Rei(String kumi){
				cstm_num_ary = new ArrayList<String>();
				num_name = new ArrayList<String>();
				File f;
		        String str = null;
		        String[] ary1;
		        String head=kumi.substring(0, 1);

				if (Aken.lpgOil.equals("lpg")){
					f = new File(Aken.sd+"zlpg4/data/num_name.utf");
				}else{
					f = new File(Aken.sd+"zlpg4/data/num_name.oil");
				}
				cstm_num_ary = new ArrayList<String>();
				num_name = new ArrayList<String>();

		        try {
		            BufferedReader in = new BufferedReader(new FileReader(f));
		            while ((str = in.readLine()) != null) {
		                if(str.equals("")){
		                    continue;
		                }
		                if (str.substring(0, 1).equals(head)){
		                	//同じ区の行だけを集める
		                	ary1 = str.split(":");
		                    int cstmKen = CstmData.getCstmDataLineNum(ary1[0],Aken.lpgOil);
		                    if (cstmKen==2){
		                    	num_name.add(str);
		                    	cstm_num_ary.add(ary1[0]);
		                    }
		                }
		            }
		            in.close();
		        } catch (Exception e) {
		            System.out.println("num_name.java 4 :" + e);
		        }

			}

		 /**
		  * Does not reset-and-filter like the others. When num_name4col.utf exists it is read
		  * whatever Aken.lpgOil is; otherwise the usual lpg or oil file is read.
		  */
		 public static void confNumNameAll4Col(){
			 
			cstm_num_ary = new ArrayList<String>();
			num_name = new ArrayList<String>();
			
			File f = new File(Aken.sd+"zlpg4/data/num_name4col.utf");
			if(!f.exists()){//num_name4col.utfがないとき
				if (Aken.lpgOil.equals("lpg")){
					f = new File(Aken.sd+"zlpg4/data/num_name.utf");
				}else{
					f = new File(Aken.sd+"zlpg4/data/num_name.oil");
				}
			}
			
	        try {
	            BufferedReader in = new BufferedReader(new FileReader(f));
	            String str = null;
	            String[] ary;
	        	
	            while ((str = in.readLine()) != null) {
	                if(str.equals("")){
	                    continue;
	                }
	                ary = str.split(":");
	                num_name.add(str);
	                cstm_num_ary.add(ary[0]);
	            }
	            in.close();
	        } catch (Exception e) {
	            System.out.println("num_name.java 4 :" + e);
	        }

		 }

		 /**
		  * The same file choice as confNumNameAll4Col, restricted to lines whose first character
		  * matches kumi's.
		  */
		 public static void confNumName4Col(String kumi){
				cstm_num_ary = new ArrayList<String>();
				num_name = new ArrayList<String>();
				File f;
		        String str = null;
		        String[] ary1;
		        String head=kumi.substring(0, 1);

		        
		        f = new File(Aken.sd+"zlpg4/data/num_name4col.utf");
				if(!f.exists()){//num_name4col.utfがないとき
					if (Aken.lpgOil.equals("lpg")){
						f = new File(Aken.sd+"zlpg4/data/num_name.utf");
					}else{
						f = new File(Aken.sd+"zlpg4/data/num_name.oil");
					}
				}

				cstm_num_ary = new ArrayList<String>();
				num_name = new ArrayList<String>();

		        try {
		            BufferedReader in = new BufferedReader(new FileReader(f));
		            while ((str = in.readLine()) != null) {
		                if(str.equals("")){
		                    continue;
		                }
		                if (str.substring(0, 1).equals(head)){
		                	//同じ区の行だけを集める
		                	ary1 = str.split(":");
		                    num_name.add(str);
		                    cstm_num_ary.add(ary1[0]);
		                }
		            }
		            in.close();
		        } catch (Exception e) {
		            System.out.println("num_name.java 4 :" + e);
		        }

			}

}
