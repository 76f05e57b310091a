/*
 * Reads a comma-separated collection file under Aken.sd and returns printable text: a title with
 * ConfOpt.today, one line per record sorted by the first field, and a right-aligned total of the
 * fourth field. Each line is stored in two TreeMaps keyed by field 0, one holding the raw line and
 * one holding the name from field 2 padded to a fixed full-width length, and both maps are then
 * walked in key order. ConfOpt.lpwidth 58 selects the narrow layout, and any other value keeps the
 * 80 mm one.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The Class SyukeiCol.
 */

public class SyukeiCol {

	/**
	 * Syukei.
	 *
	 * @param fileToRead the file to read
	 * @return the string
	 */
	public static String syukei(String fileToRead) {
		
		int lpwidth = ConfOpt.lpwidth;
		String today = ConfOpt.today;
		
		TreeMap<String, String> tmap2 = new TreeMap<String, String>();
		TreeMap<String, String> tmap3 = new TreeMap<String, String>();
		StringBuilder prnStrBld = new StringBuilder();
		
		// ここでフォーマットをいじる
		String foTitle = String.format("         集金結果の集計  %s\n",today); // 80mm
		String foHead = "\nNo.   日付                    金 額\n"; // 80mm
		String foType1 = "%s %-6s%s%12s\n";
		String foType2 = "%39s\n\n\n\n";
		String foRuler = "----------------------------------------";
		int sshcnt = 7;
		
		if (lpwidth == 58) {
			foTitle = String.format("   集金結果の集計  %s\n",today);
			foHead = "\nNo.   日付                金 額\n";
			foType1 = "%s %-6s%s%7s\n";
			foType2 = "%31s\n\n\n\n";
			foRuler = "--------------------------------";
			sshcnt = 5;
		}
			
		prnStrBld.append(foTitle);
		prnStrBld.append(foHead);
		prnStrBld.append(foRuler).append("\n");
		
		String str = null;
		
		File fle1 = new File(Aken.sd + fileToRead);
		
        try {  
            
            BufferedReader br = new BufferedReader(new FileReader(fle1));  
            
            int cnt = 0;
    		StringBuilder sb2B = new StringBuilder();
    		StringBuilder sb3B = new StringBuilder();
                       
            while ((str = br.readLine()) != null) { 
                           
            	String[] cols = str.split(",");
               	// Keys compare as strings, so "10" sorts before "2", and a repeated key keeps only
               	// the last line read.
               	tmap2.put(cols[0], str);

               	sb2B = new StringBuilder(cols[2]); 
      			sb3B = new StringBuilder(sb2B.toString().replaceAll(" ", ""));
   	
      			// 全角スペースを消す
      			sb3B = new StringBuilder(sb3B.toString().replaceAll("　", ""));
      			
      			// sshcnt文字に丸める
      			if (sb3B.length() > sshcnt) {
      				String aStr = sb3B.substring(0, sshcnt);
      				sb3B = new StringBuilder(aStr);
      			}
      			
      			// sshcnt文字に満たない場合、全角スペースで埋める
      			cnt = sshcnt - sb3B.length();
      			// Every name ends up sshcnt + 1 characters long: with sshcnt 7, a 4-character name
      			// gets cnt 3 and four spaces, and a name cut to 7 characters gets one.
      			if (cnt >=0 ) {
      				for (int i = 0; i <= cnt; i++) {
      					sb3B.append("　");
      				}
      			}
      			tmap3.put(cols[0], sb3B.toString());

			}

            br.close();  
                        
         } catch (FileNotFoundException e) {  
                System.out.println("syukeicol.java 1 :" + e);
				// A missing file returns this short text in place of a summary, while other read
				// errors keep whatever lines were already read.
				return("\nerror");
            }catch(IOException e) {
                System.out.println("syukeicol.java 2 :" + e);
            } 
		
    	int bamt;
		int gamt = 0;

		// 整理したデータを表示する
		Iterator iteratorPb2;           // データ表示用
		iteratorPb2 = tmap2.keySet().iterator();
		String sb2SamStr = "";
		while(iteratorPb2.hasNext()){
              Object keyobj2 = iteratorPb2.next();
              sb2SamStr = tmap2.get(keyobj2);
              String[] d = sb2SamStr.split(",");
              
              // ここでsb2SammdStr を再構成する
              String sb2SammdStr = d[1].substring(5);
              
              // sb3B とする
              StringBuilder sb3B = new StringBuilder(tmap3.get(keyobj2));
              
          	  // Field 3 is printed as is, spaces included, while the total below strips the
          	  // spaces.
          	  // A line whose amount is empty has no field 3 after split; it prints an empty amount.
          	  if (d.length < 4) d = new String[] {d[0], d[1], d[2], ""};
          	  prnStrBld.append(String.format(foType1, d[0], sb2SammdStr, sb3B.toString(), d[3]));
              
              // 合計の処理 d[3]を合計する
              try {
              	// Spaces are removed before parsing, and an amount that still fails to parse, such
              	// as an empty one, adds nothing to the total.
              	bamt = Integer.parseInt(d[3].replaceAll(" ", ""));
               	gamt += bamt;
              } catch (NumberFormatException e) {
              }
        
        }
                                
        prnStrBld.append(foRuler).append("\n");
		// The total is right-aligned to 39 columns, or to 31 in the 58 layout.
		prnStrBld.append(String.format(foType2,gamt));
		prnStrBld.append("\n\n\n\n");
   
        return prnStrBld.toString();
        
    }
}
