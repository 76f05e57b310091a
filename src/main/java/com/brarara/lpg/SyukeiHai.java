/*
 * Builds the delivery summary text for one area, or for every area when "A : すべて" is chosen, by
 * loading customer numbers and display names through NumName and reading each customer's record
 * through CstmData. Records that don't exist, that have fewer than 30 fields or that have an empty
 * field 6 are skipped. Each remaining record prints its name, the handover and receipt values with
 * slashes turned into spaces, a status label and field 10. An empty string is returned when
 * nothing was printed, and the caller treats that as no data.
 */
package com.brarara.lpg;

import java.util.ArrayList;

/**
 * The Class SyukeiHai.
 *
 */

public class SyukeiHai {

	/**
	 * Syukei.
	 *
	 * @return the string
	 */
	public static String syukei(String area) {

		int lpwidth = ConfOpt.lpwidth;
		String today = ConfOpt.today;
    	String toName = "";
    	String cstmStatus;

		// 「すべて」が選ばれた場合は、すべての地区を対象にする
		if (area.equals("A : すべて")) {
			NumName.confNumNameAll();
		} else {
			NumName.confNumName(area);
		}
		
        ArrayList<String> cstmNums = NumName.getCstmNumAry();
        // cstmNums and numNames are read as parallel lists, so index j of one must match index j
        // of the other.
        ArrayList<String> numNames = NumName.getNumName();
        String sndNum = "";
               
		// 	ここでフォーマットをいじる
        String foTitle = String.format("  配送結果の集計  %s\n",today);
        
		String foHorl2 = "----------------------------------------------\n";
		// Width 58 overrides this choice below, and every width other than 80 gets the longer
		// ruler.
		if (lpwidth == 80) {
			foHorl2 = "----------------------------------------------\n";
		} else {
			foHorl2 = " -----------------------------------------------------\n";       
		}

       	if (lpwidth == 58) {
        	foHorl2 = "--------------------\n"; //58mm
        }

		String[] sts = {"　", "消費側", "予備側"};
        StringBuilder prnStrBldr = new StringBuilder();
        prnStrBldr.append(foTitle);
        prnStrBldr.append(foHorl2);
        
        String str;
        StringBuilder sb;
        // 該当 sndNum の顧客データを検索する
        int cnt = 0;
        for (int j = 0; j < cstmNums.size(); j++) { 
        	sndNum = cstmNums.get(j) ;

        	if (!MySub.cstmDataExist(sndNum, Aken.lpgOil)) {
        		continue;
        	}

    		String[][] result2Data = CstmData.getCstmData(sndNum, Aken.lpgOil);
    		String[] d;
    		
    		// A two-row result uses the second row, and any other row count uses the first.
    		if (result2Data.length == 2) {
    			d = result2Data[1];
    		} else {
    			d = result2Data[0];
    		}

    		if (d.length < 30) {
    			continue;
    		}	

	        str = d[6]; // 1233/44/5
	        if (!str.equals("")) {
	        	toName = str;
	        } else {
	        	continue;
	        }
	        
	        String cyu = d[8];           // 45/55/66
	        String msg = d[10];

	        sb = new StringBuilder(str);
	        toName = sb.toString();
	        toName = toName.replaceAll("/", " ");
	        
	        str = cyu;
	        cyu = str.replaceAll("/", " ");
	        // An empty status becomes "0", and a non-numeric one also leaves w at 0, which prints
	        // the blank label.
	        if (d[7].equals("")) d[7] = "0";
	        cstmStatus = d[7];
	        int w = 0;
	        try {
	        	w = Integer.parseInt(cstmStatus);
	        } catch (NumberFormatException e) {
	        }
	        
	        prnStrBldr.append(numNames.get(j));
	        prnStrBldr.append("\n");
	        prnStrBldr.append("引渡 : ").append(toName).append("  ").append(sts[w]).append("\n");
	        prnStrBldr.append("受取 : ").append(cyu).append("\n");
	        prnStrBldr.append("指針 : ").append(msg).append("\n");
	        prnStrBldr.append(foHorl2);
	        
	        cnt++;
	        
        }
        
        if (cnt > 0) {
          prnStrBldr.append("\n\n\n\n");
          return (prnStrBldr.toString());     	
            
        } else {
        	return ("");
        }
      
	}

}
