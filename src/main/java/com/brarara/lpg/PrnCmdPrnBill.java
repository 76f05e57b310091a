/*
 * Builds one customer's slip and streams it to the printer: a bill, a receipt, a copy or a reading
 * slip, chosen by modeNum. print_bill reads the customer's record rows from CstmData and flags
 * from CstmList and ConfOpt. It right-pads each amount to a fixed width and converts it to
 * full-width. It then writes the title, date, customer line, framed amount table, optional points
 * and tank tables, shop block, message and comments through the inherited packet. It shares state
 * with PrnCmd through result, packet, ck2, today and rtmp. An output must exist before anything is
 * written, and for bp100 the packet is opened with myinit and closed with myfinish before
 * Bt.output is flushed.
 */
package com.brarara.lpg;

import android.app.Activity;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Carries only the static print_bill routine; the printer command fields, layout flags and packet
 * it uses are not declared here, so they come from PrnCmd.
 */
public class PrnCmdPrnBill extends PrnCmd {

    /**
     * modeNum 0, 1, 5 and 7 each get their own title and rows; any other value gets no title and
     * the bill layout. modeDate 1 prints a blank date. commonComment and personalComment 1 add
     * comments (lpg only). mssgNum above 0 adds a message. modeUrikake 1 always adds the
     * receivables text, and 2 adds it only when the previous balance is nonzero. doNotPrn2ken 0
     * keeps the transfer notice text.
     */
    public static void print_bill(Activity act, String cstmId, int modeNum, int modeDate, int commonComment, int personalComment, int mssgNum, int modeUrikake, int doNotPrn2ken) {

        // Stays 0 for lpg and for oil customers whose flag is neither "1" nor "2"; value 1
        // switches the labels to the delivery form and drops the meter-reading rows below.
        int oilKenOrHaitatu = 0;
        if (Aken.lpgOil.equals("oil")) {
            if (CstmList.getOilKenOrHaitatu(cstmId).equals("1")) {
                oilKenOrHaitatu = 1;
            } else if (CstmList.getOilKenOrHaitatu(cstmId).equals("2")) {
                oilKenOrHaitatu = 2;
            }
        }

        // Two ways to obtain an output: bp100 needs Bt.output to be set beforehand, while the
        // other path asks Bt.createOutput for one.
        if (Aken.bp100) {
            if (Bt.output == null) {
                // Nothing has been built yet, so returning here leaves packet and result as they
                // were before the call.
                Bt.showDialog(act, "\n\n まず接続してください\n\n") ;
                return ;
            }
            // This path never calls createOutput, so result is set by hand; the IOException
            // handler at the end is the only place that clears it again.
            result = true;
            // ck2 is the left indent put before every framed row: two half-width spaces in
            // full-width mode, five otherwise.
            if (ConfOpt.zen_han.equals("zen"))  {
                ck2 = "  ";
            } else {
                ck2 = "     ";
            }
        } else {
            // result holds the createOutput outcome, so a false result is visible to callers even
            // though the method returns early.
            result = Bt.createOutput(act);
            if (!result) return;
        }

        // A new packet is built on each call; only the bp100 path calls myinit here and myfinish
        // before the flush.
        packet = new BP100Packet();
        if (Aken.bp100)
            packet.myinit();

        String gas_rank = CstmList.getRank(cstmId);
        String koza = CstmList.getKoza(cstmId);
        // koza must be numeric and within the creditCard array, or this throws before printing
        // starts. Slots may be null, which the later null checks allow for.
        String creditCard = ConfOpt.creditCard[Integer.parseInt(koza)];

        // Oil customers use a separate rank; the rank later picks the message and decides whether
        // the tank table is printed.
        if (Aken.lpgOil.equals("oil"))
            gas_rank = CstmList.getRankOil(cstmId);

        String tnt = ConfOpt.tnt;

        // 1: the balance is not printed for this customer
        int noZan = 0;
        // Case trace: a copy (mode 5) or no_zan_koza 0 keeps noZan 0. With no_zan_koza 1 and koza
        // "2", noZan becomes 1. With no_zan_koza 2, the customer's own flag is parsed and must be
        // numeric. Any other setting leaves 0.
        if (modeNum == 5 || ConfOpt.no_zan_koza == 0) {
        } else if (ConfOpt.no_zan_koza == 1) {
            if (!koza.equals("0"))
                noZan = 1;
        } else if (ConfOpt.no_zan_koza == 2) {
            String no_zan = CstmList.getNoZan(cstmId);
            noZan = Integer.parseInt(no_zan);
        }

        // The result has either one row or two; with two rows the second is the working record and
        // the first supplies the tax amount.
        String aa[][] = CstmData.getCstmData(cstmId, Aken.lpgOil);

        // Slot 4 label is replaced with the tax label, shorter for 58 mm paper, so it fits the
        // same column as the other item labels.
        String ctm_oitems4prn[] = CstmData.getCstmOitems4Prn(cstmId);
        ctm_oitems4prn[4] = "消　費　税　　　　　　";
        if (ConfOpt.lpwidth == 58) ctm_oitems4prn[4] = "消　費　税　　　";

        String[] tnknItem = BLitem.get_tnknItem();
        String[] billItem = BLitem.get_billItem();
        String[] yago = ConfOpt.yago;

        // Delivery slips relabel the price, balance, total, payment and tax rows; the 58 mm set
        // uses shorter labels so the frame stays narrow.
        if (oilKenOrHaitatu == 1) {
            billItem[7] = "給   油   量          ";
            billItem[9] = "灯 油 料 金　　　　　 ";
            billItem[10] = "売　掛　金　　　　　　";
            billItem[11] = "合　計　請　求　金　額";
            billItem[16] = "合　計　金　額　　　　";
            billItem[12] = "今　回　ご　入　金　額";
            billItem[13] = "差　引　残　高　　　　";
            billItem[14] = "消　費　税　　　　　　";
            if (ConfOpt.lpwidth == 58) {
                billItem[7] = "給   油   量    ";
                billItem[9] = "灯油料金　　　　";
                billItem[10] = "売　掛　金　　　";
                billItem[11] = "合計請求金額　　";
                billItem[16] = "合　計　金　額　";
                billItem[12] = "ご　入　金　額　";
                billItem[13] = "差　引　残　高　";
                billItem[14] = "消　費　税　　　";
            }
        }
        int isJustNow = 0;
        String aa1[] = null;
        // aa1 is the record used by every later lookup; the indexes below refer to its columns.
        if (aa.length == 2) aa1 = aa[1];
        else aa1 = aa[0];

        // Values "1" and "2" set isJustNow; any other value leaves 0, and in receipt mode only 0
        // lets the points block and tank table print.
        if (aa1[22].equals("1")) isJustNow = 1;
        if (aa1[22].equals("2")) isJustNow = 2;

        String zan = "";
        int zen_zan = 0;
        // With noZan 1 the balance counts as "0" and zen_zan stays 0, so receivables mode 2 prints
        // nothing; otherwise aa1[13] must parse as an integer.
        if (noZan == 1)
            zan = "0";
        else {
            zan = aa1[13];
            zen_zan = Integer.parseInt(aa1[13]);
        }

        String sho_hi_zei = "";
        // Tax exists only when two rows came back; "0" marks it absent and is tested again before
        // padding and before the tax row.
        if (aa.length == 2) sho_hi_zei = aa[0][2];
        else sho_hi_zei = "0";

        String qa = "0", qb = "0", qc = "0", pzd = "0";
        int pzf = 0;

        // pzf stays 0, and the short two-row reading layout is used, when aa1[26] is empty or
        // aa1[32] is "chng". Otherwise three reading values and the date part of aa1[26] feed the
        // four-row layout.
        if (aa1[26].equals("") || aa1[32].equals("chng")) pzd = "0";
        else {
            // Width rule used throughout: 7 characters for wide paper in full-width mode, 8 for 58
            // mm paper or half-width mode; each padded value is then turned full-width.
            if (ConfOpt.lpwidth != 58 && !ConfOpt.zen_han.equals("han")) {
                qa = MySub.to_zen(String.format("%7s", aa1[30]));
                qb = MySub.to_zen(String.format("%7s", aa1[29]));
                qc = MySub.to_zen(String.format("%7s", aa1[28]));
            } else {
                qa = MySub.to_zen(String.format("%8s", aa1[30]));
                qb = MySub.to_zen(String.format("%8s", aa1[29]));
                qc = MySub.to_zen(String.format("%8s", aa1[28]));
            }
            // Characters 5 to 9 of aa1[26] become the date shown in brackets on the middle rows; a
            // value shorter than 10 characters would throw.
            pzd = String.format("%5s", aa1[26].substring(5, 10));
            pzf = 1;
        }


        String qg = "";
        // gas_rank must be numeric; rank 100 picks the kangas message for lpg, and gas_rank "100"
        // also skips the tank table and adds a blank line instead.
        int rank = Integer.parseInt(gas_rank);

        // qg stays empty when mssgNum is 0 or less, so writing it at the end adds nothing.
        if (mssgNum > 0) {
            if (Aken.lpgOil.equals("lpg")) {
                if (rank == 100)
                    qg = MyText.getMssg4kangas(mssgNum, rank, aa1[2]);
                else
                    qg = MyText.getMssg4tyosei(mssgNum, rank, aa1[2]);
            } else {
                qg = MyText.getMssg4Oil(mssgNum, rank, aa1[2], oilKenOrHaitatu);
            }
        }

        // Only the indexes listed in wz and nz receive values; every other slot of zz stays null.
        String zz[] = new String[45];

        today = ConfOpt.today;
        // rtmp turns the dots of today into underscores and names the daily file written in
        // receipt mode.
        rtmp = today.replaceAll("\\.", "_");

        String j_date;
        // Year, month and day come from characters 0-3, 5-6 and 8-9 of today, so today must be at
        // least 10 characters in YYYY.MM.DD layout; wide paper adds a trailing full-width space.
        if (ConfOpt.lpwidth == 58) {
            j_date = today.substring(0, 4) + "年" + today.substring(5, 7) + "月" + today.substring(8, 10) + "日";
        } else {
            j_date = today.substring(0, 4) + "年" + today.substring(5, 7) + "月" + today.substring(8, 10) + "日　";
        }

        // modeDate 1 prints a blank date form for filling in by hand.
        if (modeDate == 1)
            j_date = "年　　月　　日　";

        j_date = j_date + "\n";

        // Sums must be taken before the padding loop, because Integer.parseInt rejects the leading
        // spaces added there. Example: zan 1200, aa1[4] 3500 and aa1[36..39] 0, 0, 0, 300 give
        // goukei 5000 and goukeim_zan 3800.
        int goukei = Integer.parseInt(zan) + 0 + Integer.parseInt(aa1[4]) + Integer.parseInt(aa1[36]) + Integer.parseInt(aa1[37]) + Integer.parseInt(aa1[38]) + Integer.parseInt(aa1[39]);
        int goukeim_zan = goukei - Integer.parseInt(zan);

        // Keeps characters 5 to 9 of aa1[0] before it is padded to five characters and later shown
        // as the reading date.
        aa1[0] = aa1[0].substring(5, 10);

        // Amount columns that are right-aligned by the width rule.
        int xx[] = {
                1
                , 2
                , 4
                , 16
                , 17
                , 18
                , 20
                , 21
                , 30
                , 36
                , 37
                , 38
                , 39
                , 41
                , 42
        };


        // Date columns that are padded to five characters and stay half-width.
        int yy[] = {
                0
                , 14
        };

        int z = 0;
        // Example: "3500" becomes "   3500" at width 7 or "    3500" at width 8; a value already
        // longer is left unchanged by String.format.
        for (int i = 0; i < xx.length; i++) {
            z = xx[i];
            if (ConfOpt.lpwidth != 58 && !ConfOpt.zen_han.equals("han")) {
                aa1[z] = String.format("%7s", aa1[z]);
            } else {
                aa1[z] = String.format("%8s", aa1[z]);
            }
        }
        int y = 0;
        for (int i = 0; i < yy.length; i++) {
            y = yy[i];
            aa1[y] = String.format("%5s", aa1[y]);
        }

        // Padded to three characters; this value is printed as the day count on the usage row.
        aa1[15] = String.format("%3s", aa1[15]);

        // Padding only a nonzero tax keeps the plain "0" that the tax row check compares against.
        if (!sho_hi_zei.equals("0")) {
            if (ConfOpt.lpwidth != 58 && !ConfOpt.zen_han.equals("han")) {
                sho_hi_zei = String.format("%7s", sho_hi_zei);
            } else {
                sho_hi_zei = String.format("%8s", sho_hi_zei);
            }
            sho_hi_zei = MySub.to_zen(sho_hi_zei);
        }

        // these items are converted to full-width
        int wz[] = {
                1
                , 2
                , 4
                , 16
                , 17
                , 18
                , 19
                , 20
                , 21
                , 30
                , 36
                , 37
                , 38
                , 39
                , 41
                , 42
        };

        // zz receives full-width copies while aa1 keeps the half-width padded values, which the
        // trim checks on the extra item rows rely on.
        for (int m = 0; m < wz.length; m++) {
            z = wz[m];
            zz[z] = MySub.to_zen(aa1[z]);
        }

        // Full-width blank used as the amount filler when smt300 prints a label over a frame line.
        String space7zen = MySub.to_zen("       ");

        // these items are copied without conversion
        int nz[] = {0, 14, 15};
        for (int m = 0; m < nz.length; m++) {
            z = nz[m];
            zz[z] = aa1[z];
        }

        String j_yymmdd = "";
        // koza "0" leaves j_yymmdd empty; it is printed only inside the transfer notice, which
        // koza "0" never gets.
        if (!koza.equals("0")) {
            z = Integer.parseInt(koza);
            // The month comes from characters 5-6 and the day from 8-9 of this account's transfer
            // date. The notice text adds "日" after it. An empty date leaves it empty.
            if (!ConfOpt.trnsDate[z].equals(""))
                j_yymmdd = ConfOpt.trnsDate[z].substring(5, 7) + "月" + ConfOpt.trnsDate[z].substring(8, 10);
        }

        // zenzan is the printed previous balance, formatted by the width rule from zan; it is
        // shown only when noZan is 0.
        String zenzan = "";
        if (ConfOpt.lpwidth != 58 && !ConfOpt.zen_han.equals("han")) {
            zenzan = MySub.to_zen(String.format("%7s", zan));
        } else {
            zenzan = MySub.to_zen(String.format("%8s", zan));
        }

        // Both half-width and full-width dots become slashes so the reading dates print as MM/DD.
        zz[0] = zz[0].replaceAll("\\.", "/");
        zz[0] = zz[0].replaceAll("．", "/");
        String j_duedate = zz[0];
        String j_kvol = zz[1];
        String j_price = zz[2];
        String j_sagaku = zz[4];
        String j_duedate1 = zz[14].replaceAll("\\.", "/");
        j_duedate1 = j_duedate1.replaceAll("．", "/");
        String j_banchi = zz[15];
        String j_sokutei = zz[16];
        String j_honkan = zz[18];

        String j_kyuyu = zz[36];
        String j_chue = zz[37];
        String j_hyakuc = zz[38];
        String j_other = zz[39];

        // The two totals follow the same width rule and conversion as the amount columns, so they
        // line up with them.
        String j_wsum;
        String j_tsum;
        if (ConfOpt.lpwidth != 58 && !ConfOpt.zen_han.equals("han")) {
            j_wsum = String.format("%7s", Integer.toString(goukei));
            j_tsum = String.format("%7s", Integer.toString(goukeim_zan));
        } else {
            j_wsum = String.format("%8s", Integer.toString(goukei));
            j_tsum = String.format("%8s", Integer.toString(goukeim_zan));
        }
        j_wsum = MySub.to_zen(j_wsum);
        j_tsum = MySub.to_zen(j_tsum);

        // Modes 5 and 7 set a title here; modes 0 and 1 set theirs below, and any other mode keeps
        // an empty title.
        String j_title = "";
        if (modeNum == 5) j_title = "　　　　控　　え　　　　\n";
        if (modeNum == 7) {
            if (Aken.lpgOil.equals("lpg"))
                j_title = "　　　 ガス検針票 　　　\n";
            else {
                if (oilKenOrHaitatu == 1)
                    j_title = "　　　　 納品書 　　　　\n";
                else
                    j_title = "　　　 灯油検針票 　　　\n";
            }

        }
        // Only mode 0 with an account gets a subtitle; creditCard "1" picks the card wording, and
        // any other value, including null, picks the transfer wording.
        String j_kozaTitle = "";
        if (modeNum == 0) {
            if (Aken.lpgOil.equals("lpg")) {
                j_title = " 　ガス検針票・請求書　 \n";
            } else {
                if (oilKenOrHaitatu == 1) {
                    j_title = " 　　納品書・請求書　　 \n";
                } else {
                    j_title = " 　灯油検針票・請求書　 \n";
                }
            }
            if (!koza.equals("0")) {
                if (creditCard != null && creditCard.equals("1")) {
                    j_kozaTitle = "（クレジットカード決済）\n";
                } else {
                    j_kozaTitle = "（口座振替のお知らせ）\n";
                }
            }

        }
        // Receipt mode appends one line per print to the daily file: id, today, the name cut to 16
        // characters when split yields more than 17 pieces, and the padded half-width value of
        // aa1[18].
        if (modeNum == 1) {
            String str=CstmList.getName(cstmId);

            if (str.split("").length >17) {
                str = str.substring(0, 16);
            }

            // append the collection record to the daily file
            try {
                final FileWriter infow;
                infow = new FileWriter(Aken.sd + "zlpg4/syukin/" + rtmp, true);
                infow.append(String.format("%s,%s,%s,%s", cstmId, today, str, aa1[18]) + "\n");
                infow.close();
            } catch (Exception session4) {
                System.out.println("prncmd.java 3 :" + session4);
            }
            j_title = "　　　領　 収　 証　　　\n";
        }
        String posCode = "";
        // print_posCode 1 appends the customer's position code after four spaces; the line always
        // ends with a newline.
        if (ConfOpt.print_posCode == 1) {
            posCode = cstmId + "    " + ConfComment.getPosCode(cstmId);
        } else {
            posCode = cstmId;
        }
        posCode = String.format("%s\n", posCode);

        String j_customer = CstmList.getName(cstmId) + " 様\n";


        // The comment starts with a newline; the personal comment is split on ":" and each piece
        // printed on its own line. Both parts are added for lpg only.
        StringBuilder comment = new StringBuilder("\n");
        if (Aken.lpgOil.equals("lpg")) {
            if (commonComment == 1)
                comment.append(ConfComment.getCommonComment());
            if (personalComment == 1) {
                if (!ConfComment.getComment(cstmId).equals("")) {
                    String comment2[] = ConfComment.getComment(cstmId).split(":");
                    for (String str : comment2) {
                        comment.append(str);
                        comment.append("\n");
                    }
                }
            }
        }

        try {
            // Printer setup comes first: reset, extra feed for mode4rj, then the font, spacing,
            // margin and alignment commands before the enlarged title.
            packet.mywrite(syokika);
            if (mode4rj) {
                packet.mywriteSJIS("\n\n\n");
            }
            packet.mywriteSJIS("\n");
            packet.mywrite(sjs);
            packet.mywrite(mode4bp);
            packet.mywrite(fontM);
            packet.mywrite(zen_spc);
            packet.mywrite(han_spc);
            packet.mywrite(left_margin_bill);
            packet.mywrite(line_inch22);
            packet.mywrite(x1bm);
            packet.mywrite(center);
            packet.mywrite(by4);
            packet.mywriteSJIS(j_title);
            packet.mywrite(by4e);
            packet.mywrite(line_inch1);

            // Same condition as the subtitle, so the subtitle is written only when it was set
            // above.
            if (modeNum == 0 && !koza.equals("0")) {
                packet.mywrite(ck);
                packet.mywriteSJIS(j_kozaTitle);
            }

            packet.mywrite(right);
            packet.mywriteSJIS(j_date);

            packet.mywrite(left);
            // trial version notice
            if (Aken.lpgOil.equals("lpg")) {
                // LicenceCheck.Ok governs the lpg notice and Ok2 the oil notice, so each product
                // is checked on its own.
                if (!LicenceCheck.Ok)
                    packet.mywriteSJIS("これは、ガス検針体験版見本です。正式版を購入してくださると、この部分は印刷されません。\n");
            } else {
                if (!LicenceCheck.Ok2)
                    packet.mywriteSJIS("これは、灯油検針体験版見本です。正式版を購入してくださると、この部分は印刷されません。\n");
            }

            packet.mywrite(posCode);

            // name2by 1 wraps the customer line in the start and end command pairs; the end pair
            // must follow the name so later rows print at normal size.
            if (ConfOpt.name2by == 1) packet.mywrite(name2by);

            if (ConfOpt.name2by == 1) packet.mywrite(ank2by);
            packet.mywriteSJIS(j_customer);

            if (ConfOpt.name2by == 1) packet.mywrite(name2bye);

            if (ConfOpt.name2by == 1) packet.mywrite(ank2bye);

            packet.mywrite(line_inch0);

            packet.mywrite(center);

            String kst;
            String ksm;

            // With keisen "non" an extra line from Ksn.map is printed first, matching the same
            // extra line printed after the transfer notice.
            if (ConfOpt.keisen.equals("non")) {
                String sjis4koza = String.format("%s%s", ck2, Ksn.map.get("4koza"));
                packet.mywriteSJIS(sjis4koza);
            }
            // The table opens with kst; each later row is preceded by a ksm line, and ksb at the
            // end closes it.
            kst = String.format("%s%s", ck2, Ksn.map.get("kst"));
            packet.mywriteSJIS(kst);


            // Delivery slips skip all reading rows and go straight to the price row.
            if (oilKenOrHaitatu != 1) {
                // Four reading rows: current reading with its date, the two middle rows with pzd
                // and qa, qb, and the last with j_duedate1 and qc.
                if (pzf == 1) {
                    //@formatter:off
                    String s4 = String.format("%s%s%s(%s)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[1],j_duedate, Ksn.map.get("lm"),j_kvol,Ksn.map.get("m3"),Ksn.map.get("l") );
                    //@formatter:on
                    packet.mywriteSJIS(s4);
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);

                    //@formatter:off
                    String s5 = String.format("%s%s%s(%s)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[2],pzd,Ksn.map.get("lm"),qa,Ksn.map.get("m3"),Ksn.map.get("l") );
                    //@formatter:on
                    packet.mywriteSJIS(s5);
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);

                    //@formatter:off
                    String s6 = String.format("%s%s%s(%s)%s%s%s%s\n",ck2, Ksn.map.get("l"),billItem[3],pzd,Ksn.map.get("lm"),qb,Ksn.map.get("m3"),Ksn.map.get("l") );
                    //@formatter:on
                    packet.mywriteSJIS(s6);
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    //@formatter:off
                    String s7 = String.format("%s%s%s(%s)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[4],j_duedate1,Ksn.map.get("lm"),qc,Ksn.map.get("m3"),Ksn.map.get("l") );
                    //@formatter:on
                    packet.mywriteSJIS(s7);
                } else {
                    // mode4rj uses full-width brackets and converts the dates to full-width so the
                    // row width matches the full-width amounts.
                    if (mode4rj) {
                        String j_duedate2 = MySub.to_zen(j_duedate);
                        ksm = String.format("%s%s%s（%s）%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[5],j_duedate2,Ksn.map.get("lm"),j_kvol,Ksn.map.get("m3"),Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);

                        String j_duedate4 = MySub.to_zen(j_duedate1);
                        ksm = String.format("%s%s%s（%s）%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[6],j_duedate4,Ksn.map.get("lm"),j_sokutei,Ksn.map.get("m3"),Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                    } else {
                        ksm = String.format("%s%s%s(%s)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[5],j_duedate,Ksn.map.get("lm"),j_kvol,Ksn.map.get("m3"),Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s(%s)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[6],j_duedate1,Ksn.map.get("lm"),j_sokutei,Ksn.map.get("m3"),Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);

                    }

                }
            }
            ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
            packet.mywriteSJIS(ksm);

            // The delivery row shows only billItem[7] and j_price; the other forms also put the
            // day count from aa1[15] in brackets.
            if (oilKenOrHaitatu == 1) {
                ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[7],Ksn.map.get("lm"),j_price,Ksn.map.get("m3"),Ksn.map.get("l") );
            } else {
                if (mode4rj) {
                    String j_duedate3 = MySub.to_zen(j_banchi);
                    ksm = String.format("%s%s%s（%s日間）%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[7],j_duedate3,Ksn.map.get("lm"),j_price,Ksn.map.get("m3"),Ksn.map.get("l") );
                } else {
                    ksm = String.format("%s%s%s(%s日間)%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[7],j_banchi,Ksn.map.get("lm"),j_price,Ksn.map.get("m3"),Ksn.map.get("l") );
                }
            }
            packet.mywriteSJIS(ksm);

            // The tax row needs both pre_syohi_prn 1 and a nonzero tax.
            if (ConfOpt.pre_syohi_prn == 1 && !sho_hi_zei.equals("0")) {
                ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                packet.mywriteSJIS(ksm);
                ksm = String.format("%s%s%s%s%s%s%s\n", ck2,Ksn.map.get("l"), billItem[8],Ksn.map.get("lm"),sho_hi_zei,Ksn.map.get("m3"),Ksn.map.get("l") );
                packet.mywriteSJIS(ksm);
            }

            ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
            packet.mywriteSJIS(ksm);
            // The price amount row, labelled billItem[9], shows j_sagaku from aa1[4].
            ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[9],Ksn.map.get("lm"),j_sagaku,Ksn.map.get("yen"),Ksn.map.get("l") );
            packet.mywriteSJIS(ksm);

            // Reading slips skip the extra item rows unless ConfOpt.denpyo is true; every other
            // mode prints them.
            if (modeNum == 7 && !ConfOpt.denpyo) {
            } else {
                // Each smt300 row ends with a carriage return without line feed, so the following
                // label line overprints the same line inside the frame.
                if (smt300) {
                    // the frame line is printed first, then the label over it after a carriage return
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    ksm = String.format("%s%s%s%s%s%s%s\r", ck2, Ksn.map.get("l"), "　　　　　　　　　　　", Ksn.map.get("lm"), j_kyuyu, Ksn.map.get("yen"), Ksn.map.get("l") );
                    packet.mywriteSJIS(ksm);
                    ksm = String.format("%s　%s　%s　　\n", ck2, ctm_oitems4prn[1], space7zen);
                    packet.mywriteSJIS(ksm);

                    // aa1 values are padded, so they are trimmed before comparing with "0";
                    // print_other 1 prints the row even when it is zero.
                    if (ConfOpt.print_other == 1 || !aa1[37].trim().equals("0")) {
                        ksm = String.format("%s%s",ck2,Ksn.map.get("ksm") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\r", ck2, Ksn.map.get("l"), "　　　　　　　　　　　", Ksn.map.get("lm"), j_chue, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s　%s　%s　　\n", ck2, ctm_oitems4prn[2], space7zen);
                        packet.mywriteSJIS(ksm);
                    }

                    if (ConfOpt.print_other == 1 || !aa1[38].trim().equals("0")) {
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\r", ck2, Ksn.map.get("l"), "　　　　　　　　　　　", Ksn.map.get("lm"), j_hyakuc, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s　%s　%s　　\n", ck2, ctm_oitems4prn[3], space7zen);
                        packet.mywriteSJIS(ksm);
                    }
                    if (ConfOpt.print_other == 1 || !aa1[39].trim().equals("0")) {
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\r", ck2, Ksn.map.get("l"), "　　　　　　　　　　　", Ksn.map.get("lm"), j_other, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s　%s　%s　　\n", ck2, ctm_oitems4prn[4], space7zen);
                        packet.mywriteSJIS(ksm);
                    }
                } else {
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), ctm_oitems4prn[1],Ksn.map.get("lm"), j_kyuyu, Ksn.map.get("yen"), Ksn.map.get("l") );
                    packet.mywriteSJIS(ksm);
                    if (ConfOpt.print_other == 1 || !aa1[37].trim().equals("0")) {
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), ctm_oitems4prn[2],Ksn.map.get("lm"), j_chue, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                    }
                    if (ConfOpt.print_other == 1 || !aa1[38].trim().equals("0")) {
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), ctm_oitems4prn[3],Ksn.map.get("lm"), j_hyakuc, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                    }
                    if (ConfOpt.print_other == 1 || !aa1[39].trim().equals("0")) {
                        ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                        packet.mywriteSJIS(ksm);
                        ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), ctm_oitems4prn[4],Ksn.map.get("lm"), j_other, Ksn.map.get("yen"), Ksn.map.get("l") );
                        packet.mywriteSJIS(ksm);
                    }
                }
            }

            // Reading slips show one total that excludes the previous balance (goukeim_zan); the
            // other modes show balance, grand total and, for modes 1 and 5, payment.
            if (modeNum == 7) {
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), billItem[16],Ksn.map.get("lm"), j_tsum, Ksn.map.get("yen"), Ksn.map.get("l") );
                    packet.mywriteSJIS(ksm);

            } else {
                if (noZan == 0) {
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), billItem[10],Ksn.map.get("lm"), zenzan, Ksn.map.get("yen"), Ksn.map.get("l") );
                    packet.mywriteSJIS(ksm);
                }

                ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                packet.mywriteSJIS(ksm);

                // In bill mode with sum2by 1 the grand total row is enlarged, and the end commands
                // after it must match this start pair.
                if(ConfOpt.sum2by == 1 && modeNum == 0) {
                    packet.mywrite(name2by);
                    packet.mywrite(ank2by);
                }
            //@formatter:off
            ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"),billItem[11],Ksn.map.get("lm"),j_wsum,Ksn.map.get("yen"),Ksn.map.get("l") );
            //@formatter:on
                packet.mywriteSJIS(ksm);
                if(ConfOpt.sum2by == 1 && modeNum == 0) {
                    packet.mywrite(name2bye);
                    packet.mywrite(ank2bye);
                }

                // Receipts and copies add a payment row from aa1[18], enlarged for receipts when
                // sum2by is 1.
                if (modeNum == 1 || modeNum == 5) {
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                    if(ConfOpt.sum2by == 1 && modeNum == 1) {
                        packet.mywrite(name2by);
                        packet.mywrite(ank2by);
                    }
                    ksm = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), billItem[12],Ksn.map.get("lm"), j_honkan, Ksn.map.get("yen"), Ksn.map.get("l") );
                    packet.mywriteSJIS(ksm);

                    if(ConfOpt.sum2by == 1 && modeNum == 1){
                        packet.mywrite(name2bye);
                        packet.mywrite(ank2bye);
                    }
                    ksm = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                    packet.mywriteSJIS(ksm);
                }
            }

            // ksb closes the amount table opened by kst.
            ksm = String.format("%s%s", ck2, Ksn.map.get("ksb"));
            packet.mywriteSJIS(ksm);
            // Transfer wording prints only for bills with an account whose card flag is null or
            // "0"; card flag "1" and any other value get none.
            if (modeNum == 0 && !koza.equals("0") && (creditCard == null || creditCard.equals("0"))) {

                packet.mywrite(line_inch1);
                // doNotPrn2ken nonzero drops the text, but the line spacing commands around it are
                // still sent.
                if (doNotPrn2ken == 0) {
                    if (ConfOpt.lpwidth == 58) {
                        // The 58 mm layout splits the notice into shorter lines without the
                        // full-width padding used on wide paper.
                        String s111 = String.format("%s上の金額を%s日にご指定の\n",ck,j_yymmdd );
                        packet.mywriteSJIS(s111);
                        String s2_111 = String.format("%s口座より振替させていただきます。\n",ck );
                        packet.mywriteSJIS(s2_111);

                        if (ConfOpt.holiday == 1) {
                            String s222 = String.format("%s振替日が金融機関休業日の場合は、\n",ck );
                            packet.mywriteSJIS(s222);
                            String s2_222 = String.format("%s翌営業日になります。　　　　　　\n",ck );
                            packet.mywriteSJIS(s2_222);
                        }
                    } else {
                        String s1 = String.format("%s　上の金額を%s日にご指定の　\n",ck, j_yymmdd );
                        packet.mywriteSJIS(s1);
                        String s2 = String.format("%s　口座より振替させていただきます。　\n",ck );
                        packet.mywriteSJIS(s2);
                        if (ConfOpt.holiday == 1) {
                            String s3 = String.format("%s　振替日が金融機関休業日の場合は、　\n",ck );
                            packet.mywriteSJIS(s3);
                            String s4 = String.format("%s　翌営業日になります。　　　　　　　\n",ck );
                            packet.mywriteSJIS(s4);
                        }
                    }

                    if (ConfOpt.keisen.equals("non")) {
                        String sjis4koza = String.format("%s%s", ck2, Ksn.map.get("4koza"));
                        packet.mywriteSJIS(sjis4koza);
                    }

                }
                packet.mywrite(line_inch0);

            }

            // Points print for modes 0, 5 and 7, and for receipts only when isJustNow is 0. They
            // also need print_point 1 and the customer's omit flag "0".
            if ((modeNum == 0 || modeNum == 5 || modeNum == 7 || (modeNum == 1 && isJustNow == 0))) {
               if (ConfOpt.print_point == 1 ) {
                   if (CstmList.getOmitPt(cstmId).equals("0")) {
                       String head1 = "今回のポイント（予定）";
                       String head2 ="累  計ポイント（予定）";
                       if (ConfOpt.lpwidth == 58) {
                            head1 = "今回ポイント予定";
                            head2 = "累計ポイント予定";
                       }
                       String s3 = String.format("%s%s", ck2, Ksn.map.get("kst"));
                       packet.mywriteSJIS(s3);
                       //@formatter:off
                            s3 = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), head1,Ksn.map.get("lm"),zz[41],Ksn.map.get("pt"),Ksn.map.get("l") );
                        //@formatter:on
                       packet.mywriteSJIS(s3);
                       s3 = String.format("%s%s", ck2, Ksn.map.get("ksm"));
                       packet.mywriteSJIS(s3);
                       //@formatter:off
                            s3 = String.format("%s%s%s%s%s%s%s\n", ck2, Ksn.map.get("l"), head2,Ksn.map.get("lm"),zz[42],Ksn.map.get("pt"),Ksn.map.get("l") );
                            //@formatter:on
                       packet.mywriteSJIS(s3);
                       s3 = String.format("%s%s", ck2, Ksn.map.get("ksb"));
                       packet.mywriteSJIS(s3);

                   }
                }
            }

            // This blank line replaces the tank table for rank 100 customers and for oil.
            if (gas_rank.equals("100") || Aken.lpgOil.equals("oil")) {
                packet.mywriteSJIS("\n");
            }

            // tank table
            if (!gas_rank.equals("100") && Aken.lpgOil.equals("lpg") && (modeNum == 0 || modeNum == 7 || (modeNum == 1 && isJustNow == 0))) {

                // Rows use tankLen indexes 1 to 8 and then 10, skipping 9, each paired with label
                // tnknItem[11]; this table is indented with ck rather than ck2.
                String tankLen[] = CstmData.getTnknData(cstmId);
                packet.mywriteSJIS(String.format("%s%s", ck, Ksn.map.get("ktt")));
                packet.mywriteSJIS(String.format("%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[0], Ksn.map.get("l")));
                packet.mywriteSJIS(String.format("%s%s", ck, Ksn.map.get("ktmt")));
                //@formatter:off
                String ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[1],tnknItem[11],Ksn.map.get("lm"),tankLen[1],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[2],tnknItem[11],Ksn.map.get("lm"),tankLen[2],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[3], tnknItem[11],Ksn.map.get("lm"),tankLen[3],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[4], tnknItem[11],Ksn.map.get("lm"),tankLen[4],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[5], tnknItem[11],Ksn.map.get("lm"),tankLen[5],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[6], tnknItem[11],Ksn.map.get("lm"),tankLen[6],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[7],tnknItem[11],Ksn.map.get("lm"),tankLen[7],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[8], tnknItem[11],Ksn.map.get("lm"),tankLen[8],Ksn.map.get("l") );
                //@formatter:on
                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktm")) );
                //@formatter:off
                ko = String.format("%s%s%s%s%s%s%s\n", ck, Ksn.map.get("l"), tnknItem[10],tnknItem[11],Ksn.map.get("lm"),tankLen[10],Ksn.map.get("l") );
                //@formatter:on

                packet.mywriteSJIS(ko);
                packet.mywriteSJIS(String.format("%s%s",ck, Ksn.map.get("ktb")));
            }

            // shop name, address and person in charge
            String[] yagobox = {"","","","","","","",""};
            int yagoLong = 0;

            if (modeNum == 0 || modeNum == 1 || modeNum == 7) {
                packet.mywrite(line_inch2);

                if (!yago[1].equals("")) {
                    if (!Aken.bp100) {
                        String s = String.format("%s%s\n", ck, yago[1]);
                        yagobox[1] = s;
                    } else {
                        // bp100 centring: a 10-character line gives (24 - 10) / 2 = 7 pairs of
                        // spaces; a line longer than 24 gets a negative count and no padding.
                        int spcnum = (24 - yago[1].length()) / 2;
                        for (int i = 0 ; i < spcnum ; i ++) {
                            yagobox[1] = yagobox[1] + "  ";
                        }

                        yagobox[1] = yagobox[1] + yago[1] + "\n";
                    }
                }

                if (!yago[2].equals("")) {
                    // A name longer than 10 characters sets yagoLong, which later prints it in
                    // fontL instead of the enlarged by4 style.
                    if (yago[2].length() >10) {
                        if (!Aken.bp100) {
                            String s = yago[2] + "\n";
                            yagobox[2] = s;
                        } else {
                            int spcnum = (18 - yago[2].length()) / 2;
                            for (int i = 0; i < spcnum; i++) {
                                yagobox[2] = yagobox[2] + "  ";
                            }
                            yagobox[2] = yagobox[2] + " " + yago[2] + "\n";
                        }
                        yagoLong = 1;
                    } else {
                        if (!Aken.bp100) {
                            String s = yago[2] + "\n";
                            yagobox[2] = s;
                        } else {
                            // A short name is centred on 12 positions with full-width spaces,
                            // since it prints enlarged.
                            int spcnum = (12 - yago[2].length()) / 2;
                            for (int i = 0; i < spcnum; i++) {
                                yagobox[2] = yagobox[2] + "　";
                            }
                            yagobox[2] = yagobox[2] + " " + yago[2] + "\n";
                        }
                    }
                }

                if (!yago[3].equals("")) {
                    if (!Aken.bp100) {
                        String s = String.format("%s%s\n", ck, yago[3]);
                        yagobox[3] = s;
                    } else {
                        int spcnum = (24 - yago[3].length()) / 2;
                        for (int i = 0 ; i < spcnum ; i ++) {
                            yagobox[3] = yagobox[3] + "  ";
                        }

                        yagobox[3] = yagobox[3] + yago[3] + "\n";
                    }
                }

                if (!yago[4].equals("")) {
                    if (!Aken.bp100) {
                        String s = String.format("%s%s\n", ck, yago[4]);
                        yagobox[4] = s;
                    } else {
                        int spcnum = (24 - yago[4].length()) / 2;
                        for (int i = 0 ; i < spcnum ; i ++) {
                            yagobox[4] = yagobox[4] + "  ";
                        }

                        yagobox[4] = yagobox[4] + yago[4] + "\n";
                    }
                }

                if (!yago[5].equals("")) {
                    if (!Aken.bp100) {
                        String s = String.format("%s%s\n", ck, yago[5]);
                        yagobox[5] = s;
                    } else {
                        int spcnum = (48 - yago[5].length()) / 2;
                        for (int i = 0 ; i < spcnum ; i ++) {
                            yagobox[5] = yagobox[5] + " ";
                        }

                        yagobox[5] = yagobox[5] + yago[5] + "\n";
                    }
                }

                if (!tnt.equals("")) {
                    String tnt2;
                    if (!Aken.bp100) {
                        tnt2 = String.format("%s担当者：%s\n", ck, tnt);
                        yagobox[6] = tnt2;
                    } else {
                        // The person line is centred on 24 positions using full-width spaces; an
                        // empty tnt leaves slot 6 empty.
                        tnt2 = "担当者：" + tnt;
                        int spcnum = (24 - tnt2.length()) / 2;
                        for (int i = 0 ; i < spcnum ; i ++) {
                            yagobox[6] = yagobox[6] + "　";
                        }

                        yagobox[6] = yagobox[6] + tnt2 + "\n";
                    }
                }
            }

            String gyoushitu = "\n\n\n";

            // Copies get five trailing line feeds instead of three, and addfoot is appended to
            // both.
            if (modeNum == 5) gyoushitu = "\n\n\n\n\n";

            gyoushitu += addfoot;

            // The shop block is written in its own spacing, with the name centred and enlarged,
            // before the alignment returns to left for the message.
            packet.mywrite(line_inch2);
            packet.mywriteSJIS(yagobox[1]);
            packet.mywrite(line_inch22);
            packet.mywrite(x1bm);
            packet.mywrite(center);

            if (yagoLong != 0) {
                packet.mywrite(fontL);
                packet.mywriteSJIS(yagobox[2]);
                packet.mywrite(fontM);
            } else {
                packet.mywrite(by4);
                packet.mywriteSJIS(yagobox[2]);
                packet.mywrite(by4e);
            }

            packet.mywrite(line_inch1);
            packet.mywriteSJIS(yagobox[3]);
            packet.mywriteSJIS(yagobox[4]);
            packet.mywriteSJIS(yagobox[5]);

            packet.mywriteSJIS(yagobox[6]);
            packet.mywrite(left);

            packet.mywriteSJIS(qg);

            if (modeNum == 0 || modeNum == 1) {
                // Receivables text prints only on bills and receipts; mode 2 also needs a nonzero
                // previous balance, which noZan 1 forces to zero.
                if (modeUrikake == 1) {
                    packet.mywriteSJIS(Urikake.getUrikakeTxt(cstmId, "", true));
                } else if (modeUrikake == 2 && zen_zan != 0) {
                    packet.mywriteSJIS(Urikake.getUrikakeTxt(cstmId, "", true));
                }
            }


            if (Aken.lpgOil.equals("lpg")) {
                packet.mywriteSJIS(comment.toString());
            }
            packet.mywriteSJIS(gyoushitu);

            // myfinish must close a bp100 packet before the output is flushed.
            if(Aken.bp100)packet.myfinish();

            Bt.output.flush();
            // Clearing packet means the next call builds a new one.
            packet = null;
        } catch (IOException e) {
            // An IOException during writing is logged and clears result, so callers can detect the
            // failed print.
            System.out.println("prncmd.java 4 :" + e);
            result = false;
        }
    }


}
