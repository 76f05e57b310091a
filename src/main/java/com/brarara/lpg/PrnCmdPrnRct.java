/*
 * Prints a receipt for one customer. It checks or opens the printer output, picks the customer's
 * data row and appends a collection line to a per-day log file. It then streams control codes and
 * Shift-JIS text through a BP100Packet and ends by flushing Bt.output. The amount, deposit and
 * change come from fixed row columns. The footer of shop lines, phone and staff name comes from
 * ConfOpt.yago and ConfOpt.tnt, padded for centering when Aken.bp100 is set. Shared static fields
 * such as result, packet, today and rtmp are written here for other print code.
 */
package com.brarara.lpg;

import android.app.Activity;

import java.io.FileWriter;
import java.io.IOException;

public class PrnCmdPrnRct extends PrnCmd {

    /**
     * u_be picks the amount column: 2 uses row[18] and any other value uses row[20], for both the
     * log and the printout. yobi3 == 1 prints a blank date line. urikake_mode 1 always adds
     * receivable text, and 2 adds it only when row[44] is positive. On IOException result becomes
     * false.
     */
    public static void print_rct(Activity activity, String code, int yobi1, int yobi3, int yobi4, int yobi5, int yobi6, int urikake_mode, int u_be){
        String code2;
        String con_h;

        // In BP100 mode the connection must already exist. Otherwise createOutput opens it, and a
        // false result returns before anything is written.
        if(Aken.bp100){
            if(Bt.output == null){
                Bt.showDialog(activity,"\n\n まず接続してください\n\n");
                return;
            }
            result = true;
            if(ConfOpt.zen_han.equals("zen")){ ck2 = "  "; } else { ck2 = "     "; }
        } else {
            result = Bt.createOutput(activity);
            if(!result) { return ;}
        }
        packet = new BP100Packet();

        if(Aken.bp100) packet.myinit();

        String tamorou_0;
        String tamorou[][];
        String row[];
        String yago[];
        String tel;

        tel = code;

        tamorou_0 = ConfOpt.tnt;

        tamorou = CstmData.getCstmData(code,Aken.lpgOil);
        yago = ConfOpt.yago;
        // 2件あるときは2件目の顧客データを使う
        if(tamorou.length == 2){
            row = tamorou[1];
        } else {
            row = tamorou[0];
        }
        // row[44] must parse as an int, or parseInt throws before any printing; its sign decides
        // urikake_mode 2.
        int money = Integer.parseInt(row[44]);
        today = ConfOpt.today;
        // Dots become underscores so the date can name the log file, e.g. "YYYY.MM.DD" becomes
        // "YYYY_MM_DD".
        rtmp = today.replaceAll("\\.","_");
        if(ConfOpt.lpwidth == 58){
            // Needs today to be at least ten characters, with year at 0-4, month at 5-7 and day at
            // 8-10; width 58 drops the trailing full-width space.
            con_h = today.substring(0, 4) + "年" + today.substring(5, 7) + "月" + today.substring(8, 10) + "日";
        } else {
            con_h = today.substring(0, 4) + "年" + today.substring(5, 7) + "月" + today.substring(8, 10) + "日　";
        }

        // 日付欄 (yobi3 == 1 のときは空欄)
        String tstr = (yobi3 == 1 ? "年　　月　　日　" : con_h) + "\n";
        // row[0] must be at least 10 characters or substring throws.
        row[0] = row[0].substring(5, 10);

        String kname = CstmList.getName(code);
        // split("") yields one piece per character, so a name of 18 or more pieces is cut to its
        // first 16 characters.
        String[] knames = kname.split("");
        if (knames.length > 17){
            kname = kname.substring(0,16);
        }
        // 集金ログの書き込み
try {
    String rline;

        // Each log line is code,date,name,amount. A failure here is only printed and the receipt
        // still prints.
        if(u_be == 2){
            rline = String.format("%s,%s,%s,%s\n",code,today,kname,row[18]);
        } else {
            rline = String.format("%s,%s,%s,%s\n",code,today,kname,row[20]);
        }

        // Append mode lets every receipt of the same day add a line to the file named by rtmp.
        FileWriter pw2 = new FileWriter(Aken.sd+"zlpg4/syukin/" + rtmp,true);
        pw2.append(rline);
        pw2.close();
} catch (Exception e){
    System.out.println("prncmd.java 3 :" + e);
}

        if(ConfOpt.print_posCode==1) tel = tel + "    " + ConfComment.getPosCode(code);

        tel = String.format("%s\n",tel);
        // code2 keeps the code line, and tel is then reused for the name line.
        code2 = tel;
        tel = String.format("%s 様\n",CstmList.getName(code));

        try{
            // Setup must come before text: initialize, select Shift-JIS, then mode, font, spacing,
            // margin, line pitch and size.
            packet.mywrite(syokika);  // 初期化
            if(mode4rj) packet.mywriteSJIS("\n\n\n");
            packet.mywriteSJIS("\n");
            packet.mywrite(sjs);                    // SHFTJISコードI/O

            packet.mywrite(mode4bp);
            packet.mywrite(fontM);
            packet.mywrite(zen_spc);
            packet.mywrite(han_spc);
            packet.mywrite(left_margin_bill);
            packet.mywrite(line_inch22);                 // 行間隔2/2
            packet.mywrite(x1bm);                    // 文字サイズ

            packet.mywrite(center);                 // センタリングモード

            // by4 and by4e bracket the title so only it is enlarged.
            packet.mywrite(by4);
            packet.mywriteSJIS("　　　領　 収　 証　　　\n");     // 標題
            packet.mywrite(by4e);

            packet.mywrite(line_inch1);             // 行間隔1/

            packet.mywrite(right);                  // 右詰めモード
            packet.mywriteSJIS(tstr);         // 日付出力
            packet.mywrite(left);                   // 左詰めモード

            // ライセンス未購入のときは見本の表示
            if(Aken.lpgOil.equals("lpg")){
                if(!LicenceCheck.Ok){
                    packet.mywriteSJIS("これは、ガス検針体験版見本です。正式版を購入してくださると、この部分は印刷されません。\n");
                }
            } else {
                if(!LicenceCheck.Ok2){
                    packet.mywriteSJIS("これは、灯油検針体験版見本です。正式版を購入してくださると、この部分は印刷されません。\n");
                }
            }
            packet.mywrite(code2);                    // 顧客コード
            if(ConfOpt.name2by ==1){
                packet.mywrite(name2by);
                packet.mywrite(ank2by);
                packet.mywriteSJIS(tel);                // 顧客名
                packet.mywrite(name2bye);
                packet.mywrite(ank2bye);

            } else {
                packet.mywriteSJIS(tel);                // 顧客名
            }

            packet.mywrite(line_inch0);             // 行間隔0/
            packet.mywrite(center);                 // センタリングモード

            packet.mywriteSJIS("\n");
            packet.mywrite(name2by);
            packet.mywrite(ank2by);
            String amount = u_be == 2 ? row[18] : row[20];
            // The amount is right-aligned to 11 or 15 columns before conversion, e.g. "12345" at
            // width 58 becomes six spaces plus "12345".
            packet.mywriteSJIS(MySub.to_zen4rct(ConfOpt.lpwidth==58?String.format("%11s",amount):String.format("%15s",amount))+"円\n\n");
            packet.mywrite(name2bye);
            packet.mywrite(ank2bye);
            if(ConfOpt.lpwidth==58){
                packet.mywriteSJIS("上記の金額を正に受領しました。");
            } else {
                packet.mywriteSJIS("　　　　上記の金額を正に受領いたしました。");
            }
            packet.mywriteSJIS("\n");

            String re_k_s = row[45];
            String re_k_t = row[46];

            // A change value of "0" skips both the deposit and change lines.
            if(!re_k_t.equals("0")){
                if(ConfOpt.lpwidth==58){
                    re_k_s = String.format("　　　　お預り%8s", row[45]);
                    re_k_t = String.format("　　　　おつり%8s", row[46]);
                } else {
                    re_k_s = String.format("　　　　　　　　お預り%8s", row[45]);
                    re_k_t = String.format("　　　　　　　　おつり%8s", row[46]);
                }

                packet.mywriteSJIS(re_k_s+"円\n");
                packet.mywriteSJIS(re_k_t+"円\n");
            }

            packet.mywriteSJIS("\n");


            if(urikake_mode == 1 || (urikake_mode==2 && money > 0)) packet.mywriteSJIS(Urikake.getUrikakeTxt(code,"rct",true));

            String aisatu2 = "";
            String aisatu3 = "";
            String aisatu4 = "";
            String tantou = "";
            String kaisya = "";
            String kaisyaTel = "";
            String foot;

            packet.mywrite(line_inch2);             // 行間隔2/

            // 会社情報の設定
            if(!yago[1].equals("")) {
                if(!Aken.bp100){
                    kaisya = String.format("%s%s\n",ck,yago[1]);
                } else {
                    // rci counts two-space pads to center in 24 columns: a 10-character name gives
                    // (24-10)/2 = 7 pads, or 14 spaces. Names over 24 give a negative rci, so the
                    // loop adds nothing.
                    int rci= (24-yago[1].length())/2;
                    kaisya = "";
                    for(int i=0;i<rci;i++) kaisya = kaisya + "  ";
                    kaisya = kaisya + yago[1] + "\n";
                }
            }

            int kaisyaBy2 = 0;
            if(!yago[2].equals("")){
                // A phone longer than 10 characters prints in fontL (kaisyaBy2 = 1). A shorter one
                // prints at quadruple size, padded with full-width spaces over 12 columns.
                if(yago[2].length() > 10){
                    if(!Aken.bp100){
                        kaisyaTel = yago[2] + "\n";
                    } else {
                        int rci= (18-yago[2].length())/2;
                        kaisyaTel = "";
                        for(int i=0;i<rci;i++) kaisyaTel = kaisyaTel + "  ";
                        kaisyaTel = kaisyaTel + " " + yago[2] + "\n";
                    }
                    kaisyaBy2=1;
                }else {
                    if(!Aken.bp100){
                        kaisyaTel = yago[2] + "\n";
                    } else {
                        int rci= (12-yago[2].length())/2;
                        kaisyaTel = "";
                        for(int i=0;i<rci;i++) kaisyaTel = kaisyaTel + "　";
                        kaisyaTel = kaisyaTel + " " + yago[2] + "\n";
                    }
                }
            }

            if(!yago[3].equals("")) {
                if(!Aken.bp100){
                    aisatu2 = String.format("%s%s\n",ck,yago[3]);
                } else {
                    int rci= (24-yago[3].length())/2;
                    aisatu2 = "";
                    for(int i=0;i<rci;i++) aisatu2 = aisatu2 + "  ";
                    aisatu2 = aisatu2 + yago[3] + "\n";
                }
            }

            if(!yago[4].equals("")) {
                if(!Aken.bp100){
                    aisatu3 = String.format("%s%s\n",ck,yago[4]);
                } else {
                    int rci= (24-yago[4].length())/2;
                    aisatu3 = "";
                    for(int i=0;i<rci;i++) aisatu3 = aisatu3 + "  ";
                    aisatu3 = aisatu3 + yago[4] + "\n";
                }
            }

            if(!yago[5].equals("")) {
                if(!Aken.bp100){
                    aisatu4 = String.format("%s%s\n",ck,yago[5]);
                } else {
                    // This line is centered over 48 columns with single spaces, unlike the
                    // 24-column two-space padding above.
                    int rci= (48-yago[5].length())/2;
                    aisatu4 = "";
                    for(int i=0;i<rci;i++) aisatu4 = aisatu4 + " ";
                    aisatu4 = aisatu4 + yago[5] + "\n";
                }
            }

            if(!tamorou_0.equals("")) {
                if(!Aken.bp100){
                    tantou = String.format("%s担当者：%s\n",ck,tamorou_0);
                } else {
                    // tstr is no longer needed for the date, so it holds the staff label while its
                    // length is measured.
                    tstr = "担当者：" + tamorou_0;
                    int rci= (24-tstr.length())/2;
                    tantou = "";
                    for(int i=0;i<rci;i++) tantou = tantou + "　";
                    tantou = tantou + tstr + "\n";
                }
            }

            foot = "\n\n\n" + addfoot;

            packet.mywrite(line_inch2);             // 行間隔2/
            packet.mywriteSJIS(kaisya);                   // 印刷
            packet.mywrite(line_inch22);             // 行間隔2/2
            packet.mywrite(x1bm);                    // 文字サイズ
            packet.mywrite(center);                 // センタリングモード

            // The phone's print size must match the padding chosen when kaisyaTel was built.
            if(kaisyaBy2 != 0){
                packet.mywrite(fontL);
                packet.mywriteSJIS(kaisyaTel);             // 印刷
                packet.mywrite(fontM);
            } else {
                packet.mywrite(by4);       // ４倍角
                packet.mywriteSJIS(kaisyaTel);             // 印刷
                packet.mywrite(by4e);       // ４倍角解除
            }

            packet.mywrite(line_inch1);             // 行間隔1/

            packet.mywriteSJIS(aisatu2);                   // 印刷
            packet.mywriteSJIS(aisatu3);                   // 印刷
            packet.mywriteSJIS(aisatu4);                   // 印刷

            packet.mywriteSJIS(tantou);                   // 印刷

            packet.mywrite(left);                   // 左詰めモード
            packet.mywriteSJIS(foot);                   // 印刷

            // myfinish runs only in BP100 mode; the flush pushes buffered bytes to the printer
            // before packet is dropped.
            if(Aken.bp100) packet.myfinish(); // 最終印刷
            Bt.output.flush();
            packet = null;

        } catch (IOException e) {
            System.out.println("prncmd.java 4 :" + e);
            result = false;
        }

    }
}
