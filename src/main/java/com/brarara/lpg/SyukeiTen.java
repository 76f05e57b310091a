/*
 * Builds a safety-inspection result sheet for all customers or a selected group, by reading one
 * inspection file per customer. The 58 width is refused. For the other widths, a legend and a
 * header come first, then two lines per customer: the name, and a row holding the date and one
 * mark for each check item. A customer whose file is missing is left out. An empty result is
 * returned when no customer is printed.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class SyukeiTen{
    
    public static String syukei(String select){
        int lpwidth=ConfOpt.lpwidth;
        // This layout has no 58-column form, so a notice is returned in place of the report,
        // before NumName is configured.
        if (lpwidth == 58) {
            return ( "58mm では印刷できません。\n\n\n\n\n");
        }
        String today = ConfOpt.today;
            
        if (select.equals( "A : すべて" )   ){
            NumName.confNumNameAll();
        } else {
            NumName.confNumName( select);
        }

        ArrayList<String> cstmNumAry = NumName.getCstmNumAry();
        ArrayList<String> numName = NumName.getNumName();
        int cstm_keta = ConfOpt.cstm_keta;
        // The legend numbers the check items 1 to 8 and 10, which are the same items the format
        // prints.
        String comment = new StringBuilder()
                .append("    1:容器設置場所(屋内 屋外)\n")
                .append("    2:火気保安距離(２ｍ 以上)\n")
                .append("    3:腐食防止措置\n")
                .append("    4:温度上昇防止(40度以下)\n")
                .append("    5:容器転倒転落防止\n")
                .append("    6:バルブ・集合装置(腐蝕 割れ)\n")
                .append("    7:集合装置 供給管(腐蝕 割れ)\n")
                .append("    8:調整器(腐蝕 割れ)\n")
                .append("   10:マイコンメータ漏洩・警報表示\n\n")
                .toString();

        // This header is used for width 110. Width 80 rebuilds it below with narrower spacing.
        String hdr1 = String.format("    保安点検結果  %s\n\n", today);
        hdr1 = hdr1 + "      氏  名\n";
        hdr1 = hdr1 + "                     １ ２ ３ ４ ５ ６ ７ ８ 10\n";
        hdr1 = hdr1 + " --------------------------------------------------\n";
        String format;

        if (lpwidth==80){
        hdr1 = String.format("    保安点検結果  %s\n\n", today);
        hdr1 = hdr1 + "      氏  名\n";
        hdr1 = hdr1 + "                  １ ２ ３ ４ ５ ６ ７ ８ 10\n";
        hdr1 = hdr1 + "--------------------------------------------\n";
        // The format has ten placeholders: the date, then the nine item marks.
        format=          "          %-6s  %s %s %s %s %s %s %s %s %s \n";
        } else {
            // for lpwidth==110 
            format=           "           %-6s    %s %s %s %s %s %s %s %s %s \n";
        }
        
        StringBuilder msg = new StringBuilder();
        msg.append(comment);
        msg.append(hdr1);
        String tmp;
        String tmp2;
        int i;
        int count =0;
        for(int p=0;p<cstmNumAry.size();p++){
            String tmp_head = numName.get(p).substring(0,cstm_keta);
            tmp2 = numName.get(p);
            // The printed name line is the numName entry cut to 18 characters, with the number
            // included.
            if(tmp2.length()>18){
                tmp2 = tmp2.substring(0,18);
            }
            // If the file has no lines, field 0 stays "0", and that marks the customer as having
            // no result.
            String[] syukei=new String[]
                {"0","0","0","0","0","0","0","0","0","0","0",};

            File ten = new File(Aken.sd+"zlpg4/tenken/"+tmp_head);
            try {
                BufferedReader brw = new BufferedReader(new FileReader(ten));
                // Each line overwrites syukei, so only the last line of the file is reported.
                while ( (tmp = brw.readLine()) != null) {
                    syukei=tmp.split(",");
                    syukei[0]=syukei[0].substring(5,10);
                    syukei[0]=syukei[0].replaceAll("\\.","/");
                }
                brw.close();
            } catch (FileNotFoundException e) {
                System.out.println("syukeiten.java 1 :"+e);
                continue;
            } catch (IOException e) {
                System.out.println("syukeiten.java 2 :"+e);
            }
            
            // A customer with no result still gets a name line, but with blank date and mark
            // cells.
            if(syukei[0].equals("0")){
                syukei[0]="     ";
                for (i=1;i<=10;i++){ 
                    syukei[i]="  ";
                }
            } else {
                // Fields 1 to 9 print 良 when they equal "0" and 否 otherwise. Field 10 prints 無 for
                // "0" and 有 otherwise.
                for (i=1;i<10;i++){
                    if(syukei[i].equals("0")==true){
                        syukei[i]="良";
                    } else {
                        syukei[i]="否";
                    }
                }
                if(syukei[10].equals("0")==true){ 
                    syukei[10]="無";
                } else {
                    syukei[10]="有";
                }
            }
            msg.append(tmp2);
            msg.append("\n");
            // The printed marks are fields 1 to 8 and 10, in that order after the date.
            msg.append(String.format(format,
                                     syukei[0],syukei[1],syukei[2],syukei[3],syukei[4],syukei[5],
                                     syukei[6],syukei[7],syukei[8],syukei[10]));
            count++;
        }
        msg.append("\n\n\n\n");
        // count includes customers shown with blank cells, so the sheet is returned whenever at
        // least one file existed.
        if(count>0){
            return(msg.toString());
        } else {
            return("");
        }
    }
}
