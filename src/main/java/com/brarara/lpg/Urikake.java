/*
 * Builds the text of a customer's accounts-receivable statement for the screen or the printer and
 * leaves the computed amounts in static fields. getUrikakeTxt checks the customer's gas/kerosene
 * flag and meter records from CstmData, copies the saved balance lines from the customer's file
 * under Aken.sd, then appends rows for cash received, kerosene charges and, in "col" or "rct"
 * mode, the current charge, and ends with a total. The amount fields are reset on each call and
 * hold that call's figures, so callers read them right after getUrikakeTxt. The printing form
 * switches to a narrower layout when ConfOpt.lpwidth is 58.
 */
package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Urikake{
    /**
     * Amounts from the last call; seikyu is the total billed, built from the others at the end of
     * getUrikakeTxt.
     */
    public static int data18, data18a, data20, urk,seikyu, gryokin, int4tax, gryokin2, int4tax2;
    /**
     * Date labels of the last kerosene charge and kerosene payment rows; unlike the amounts they
     * are not reset per call.
     */
    public static String day17a="", kdate4oil="";

    /** 売掛金データを取得（画面表示用） */
    public static String getUrikakeTxt(String cNum, String mode) {
        return getUrikakeTxt(cNum, mode, false);
    }

    /** 売掛金データを取得　printFlag が true なら印字用の書式にする */
    public static String getUrikakeTxt(String cNum, String mode, boolean printFlag) {
        // Printing on widths other than 58 indents each line by six spaces; the 58 layout instead
        // trims lines and uses narrower columns.
        String indent = (printFlag && ConfOpt.lpwidth != 58) ? "      " : "";

        gryokin = 0;
        int4tax = 0;
        data18 = 0;
        data20 = 0;
        urk = 0;
        seikyu = 0;
        // 灯油も使う場合も含む

        gryokin2=0;
        int4tax2=0;
        data18a=0;

        StringBuilder buffer=new StringBuilder("\n");
        String lpgOil = CstmList.getUrkLpgOil(cNum);

        // In kerosene mode only customers whose flag is "1" are handled; printing then gets an
        // empty string so nothing is printed, while the screen gets the message.
        if(Aken.lpgOil.equals("oil")&&!lpgOil.equals("1")) {
            buffer.append("　　ガス検針の顧客の売掛金は、\n")
                    .append("　　灯油では扱えません。\n");
            if(printFlag) return "";
            else return buffer.toString();
        }

        // cstmdataから情報を取得する
        String[][] odata=CstmData.getCstmData(cNum,Aken.lpgOil);

        // Two records with the first marked "-1" mean a second reading took place; the message is
        // returned even when printing.
        if (odata.length==2 && odata[0][43].equals("-1")){
            if (Aken.lpgOil.equals("lpg")) buffer.append("　　２度目の検針が行われました\n");
            else buffer.append("　　２度目の検針/給油が行われました\n");

            buffer.append("　　売掛金はここでは扱えません\n");
            return buffer.toString();
        }


        // Each line of the customer's saved balance file is copied unchanged apart from the
        // 58-wide trimming.
        File sdpath = new File(Aken.sd + "zlpg4/data/u" + cNum);
        try {
            String str;
            BufferedReader in = new BufferedReader(new FileReader(sdpath));
            while ((str = in.readLine()) != null) {
                // For 58-wide paper this drops the first leading space, four of the spaces just
                // before the first digit or minus that follows at least four spaces, and the first
                // "----".
                if(printFlag && ConfOpt.lpwidth == 58) {
                    str = str.replaceFirst("^ ", "")
                            .replaceFirst(" {4}([-0-9])", "$1")
                            .replaceFirst("----", "");
                }

                buffer.append(indent);
                buffer.append(str);
                buffer.append("\n");
            }
            in.close();

            int count=0;
            // With two records the second, newer one supplies the amounts; with one record the
            // first is used.
            String[] data=odata[0];

            if(odata.length==2) {
                data=odata[1];
            }

            // Index 44 is the balance the total starts from, and index 20 is the cash received,
            // printed dated by index 19.
            urk = Integer.parseInt(data[44]);
            data20 = Integer.parseInt(data[20]);

            // In "col" mode the cash entry of a single record is ignored.
            if(odata.length==1 && mode.equals("col")) data20=0;

            if (data20 > 0){
                if(printFlag && ConfOpt.lpwidth == 58) {
                    buffer.append(indent);
                    // substring(5, 10) keeps characters 5 to 9 of the stored date, e.g. "MM.DD"
                    // from a "YYYY.MM.DD" value; payment amounts are printed with a leading minus.
                    buffer.append(String.format("%s 現金入金%17s\n", data[19].substring(5, 10), String.format("-%,d", data20)));
                }else{
                    buffer.append(indent);
                    buffer.append(String.format(" %s 現金入金%21s\n", data[19].substring(5, 10), String.format("-%,d", data20)));
                }
                count++;
            }




        // 灯油の料金・入金があれば加える
            if (lpgOil.equals("2")) {
                // For customers flagged "2" the kerosene record adds its own charge, tax and cash
                // rows, but only when it has two records and the first isn't marked "-1".
                String[][] odata2 = CstmData.getCstmData(cNum,"oil");
                if(odata2.length==2 && !odata2[0][43].equals("-1")) {
                    // The charge sums indices 4 and 36 to 38 and the tax is index 39, e.g. 3,000 +
                    // 200 + 0 + 0 gives a 3,200 row.
                    gryokin2 = Integer.parseInt(odata2[1][4]);
                    gryokin2 += Integer.parseInt(odata2[1][36]);
                    gryokin2 += Integer.parseInt(odata2[1][37]);
                    gryokin2 += Integer.parseInt(odata2[1][38]);
                    int4tax2 = Integer.parseInt(odata2[1][39]);
                    if (gryokin2 > 0) {
                        kdate4oil = odata2[1][0].substring(5, 10).replace(".", "/");
                        if(printFlag && ConfOpt.lpwidth == 58) {
                            buffer.append(indent);
                            buffer.append(String.format("%s 灯油料金他%15s\n", kdate4oil, String.format("%,d", gryokin2)));
                            if (int4tax2 > 0) {
                                buffer.append(indent);
                                buffer.append(String.format("%s 　消費税%17s\n", kdate4oil, String.format("%,d", int4tax2)));
                            }
                        }else{
                            buffer.append(indent);
                            buffer.append(String.format(" %s 灯油料金他%19s\n", kdate4oil, String.format("%,d", gryokin2)));
                            if (int4tax2 > 0) {
                                buffer.append(indent);
                                buffer.append(String.format(" %s 　消費税%21s\n", kdate4oil, String.format("%,d", int4tax2)));
                            }
                        }

                        count++;
                    }
                    data18a = Integer.parseInt(odata2[1][18]);
                    if (data18a > 0) {
                        day17a = odata2[1][17].substring(5, 10);
                        if(printFlag && ConfOpt.lpwidth == 58) {
                            buffer.append(indent);
                            buffer.append(String.format("%s 現金入金%17s\n", day17a, String.format("-%,d", data18a)));
                        }else{
                            buffer.append(indent);
                            buffer.append(String.format(" %s 現金入金%21s\n", day17a, String.format("-%,d", data18a)));
                        }
                        count++;
                    }
                }
            }

            // The current record's charge is listed only in "col" or "rct" mode and only with two
            // records; "rct" also lists the cash at index 18, dated by index 17.
            if (mode.equals("col") || mode.equals("rct")) {
                if(odata.length==2) {
                    gryokin = Integer.parseInt(data[4]);
                    gryokin += Integer.parseInt(data[36]);
                    gryokin += Integer.parseInt(data[37]);
                    gryokin += Integer.parseInt(data[38]);

                    int4tax = Integer.parseInt(data[39]);
                    data18 = Integer.parseInt(data[18]);

                    if (gryokin > 0) {
                        String date=data[0].substring(5, 10).replace(".", "/");
                        if(printFlag && ConfOpt.lpwidth == 58) {
                            if (Aken.lpgOil.equals("lpg")) {
                                buffer.append(indent);
                                buffer.append(String.format("%s ガス料金他%15s\n", date, String.format("%,d", gryokin)));
                            } else {
                                buffer.append(indent);
                                buffer.append(String.format("%s 灯油料金他%15s\n", date, String.format("%,d", gryokin)));
                            }
                            if (int4tax > 0) {
                                buffer.append(indent);
                                buffer.append(String.format("%s 　消費税%17s\n", date, String.format("%,d", int4tax)));
                            }
                        }else{
                            if (Aken.lpgOil.equals("lpg")) {
                                buffer.append(indent);
                                buffer.append(String.format(" %s ガス料金他%19s\n", date, String.format("%,d", gryokin)));
                            } else {
                                buffer.append(indent);
                                buffer.append(String.format(" %s 灯油料金他%19s\n", date, String.format("%,d", gryokin)));
                            }
                            if (int4tax > 0) {
                                buffer.append(indent);
                                buffer.append(String.format(" %s 　消費税%21s\n", date, String.format("%,d", int4tax)));
                            }
                        }

                        count++;
                    }

                    if (mode.equals("rct")){
                        if(data18 > 0) {
                            String date=data[17].substring(5, 10).replace(".", "/");
                            if(printFlag && ConfOpt.lpwidth == 58) {
                                buffer.append(indent);
                                buffer.append(String.format("%s 現金入金%17s\n", date, String.format("-%,d", data18)));
                            }else{
                                buffer.append(indent);
                                buffer.append(String.format(" %s 現金入金%21s\n", date, String.format("-%,d", data18)));
                            }
                            count++;
                        }
                    }

                }
            } else {
                // Other modes drop the current charge and payment, though kerosene amounts from
                // the flag "2" branch still count.
                gryokin = 0;
                int4tax = 0;
                data18 = 0;
            }

            // E.g. urk 5,000, gryokin 3,000, int4tax 300, data20 2,000 and no kerosene give 6,300;
            // in "rct" mode a data18 of 1,000 lowers it to 5,300.
            seikyu = urk
                    + gryokin
                    + int4tax
                    - data20
                    + gryokin2
                    + int4tax2
                    - data18a;

            if (mode.equals("rct")){
                seikyu = seikyu-data18;
            }

            // The total line appears only when at least one row was added after the file lines;
            // seikyu is set either way.
            if (count > 0) {
                if(printFlag && ConfOpt.lpwidth == 58) {
                    buffer.append(indent);
                    buffer.append("--------------------------------\n");
                    buffer.append(indent);
                    buffer.append(String.format("      合　計%19s\n", String.format("%,d", seikyu)));
                }else{
                    buffer.append(indent);
                    buffer.append(" -----------------------------------\n");
                    buffer.append(indent);
                    buffer.append(String.format("       合　計%23s\n", String.format("%,d", seikyu)));
                }
            }

            buffer.append("\n");
        } catch (Exception e) {
            // A read or parse failure is only logged; the partly built text is returned and the
            // static fields keep whatever was set before the failure.
            System.out.println("urikake.java :" + e);  // 例外の確認
        }
        return buffer.toString();
    }
}
