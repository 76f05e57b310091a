/*
 * Builds a plain-text meter-reading summary report for all customers or a selected group, and
 * returns it as one string. NumName is set up first, and its customer-number list and display-name
 * list are then read in step by index. Each customer becomes one entry in thirteen parallel column
 * lists, with running totals kept at the same time. The columns are then printed side by side in
 * blocks of 4, 3 or 2 customers, chosen by ConfOpt.lpwidth, and a block of grand totals follows.
 */
package com.brarara.lpg;

import java.util.ArrayList;

public class SyukeiKen{
    
    /**
     * mode 1 keeps only records whose field 24 is "1". Any other mode keeps every record, and
     * marks the ones without "1".
     */
    public static String syukei(String select, int mode){
        // Only the widths 110, 80 and 58 print customer blocks. Any other width gives just the
        // header and the totals.
        int lpwidth=ConfOpt.lpwidth;
        // The exact label string selects every customer. Any other value is passed to
        // NumName.confNumName as the selection.
        if (select.equals("A : すべて")   ){
            NumName.confNumNameAll();
        } else {
            NumName.confNumName( select);
        }

        String today = ConfOpt.today;
        String oitms_1 = ConfOpt.oitms_1;  //その他の項目名 1
        String oitms_2 = ConfOpt.oitms_2;  //その他の項目名 2
        String oitms_3 = ConfOpt.oitms_3;  //その他の項目名 3
        String oitms_4 = ConfOpt.oitms_4;  //その他の項目名 4
        // When sotoZei is 1, the fourth extra item always prints under the fixed label 消費税,
        // whatever oitms_4 holds.
        if(ConfOpt.sotoZei==1){
            oitms_4 = "消費税";
        }
        int enable4other = ConfOpt.enable4other;
        ArrayList<String> cstmNumAry = NumName.getCstmNumAry();
        ArrayList<String> numName = NumName.getNumName();
        int error = 0;
        String tmp;
        // The customer number is the first cstm_keta characters of each numName entry. The name
        // starts 3 characters after the number ends.
        int cstm_keta = ConfOpt.cstm_keta;

        // fill data
        int namemax=6;
        // Names are cut to 5 characters on the narrow 58 layout, and to 6 on the others.
        if( lpwidth==58){
            namemax=5;
        }
        // These lists stay parallel. Index k in every one of them belongs to the same printed
        // customer, because each branch below adds to all thirteen lists together.
        ArrayList<String> lbl=new ArrayList<String>();
        ArrayList<String> name=new ArrayList<String>();
        ArrayList<String> mesaDate=new ArrayList<String>();
        ArrayList<String> syosin=new ArrayList<String>();
        ArrayList<String> suryo=new ArrayList<String>();
        ArrayList<String> ryokin=new ArrayList<String>();
        ArrayList<String> item1=new ArrayList<String>();
        ArrayList<String> item2=new ArrayList<String>();
        ArrayList<String> item3=new ArrayList<String>();
        ArrayList<String> item4=new ArrayList<String>();
        ArrayList<String> sales=new ArrayList<String>();
        ArrayList<String> total=new ArrayList<String>();
        ArrayList<String> nyukin=new ArrayList<String>();
        // Only records whose field 24 is "1" feed these totals. Starred and "!" rows are printed
        // but never summed.
        double suryo_total=0d;
        int count=0;
        int ryokin_total=0;
        int total_total=0;
        int sales_total=0;
        int item1_total=0;
        int item2_total=0;
        int item3_total=0;
        int item4_total=0;
        int nyukin_total=0;
                        
        // The loop assumes numName has at least as many entries as cstmNumAry, in the same order.
        for(int p=0;p<cstmNumAry.size();p++){
            tmp = numName.get(p).substring(0,cstm_keta);
            StringBuilder lname = new StringBuilder(numName.get(p).substring(cstm_keta+3));
            lname = new StringBuilder(lname.toString().replaceAll(" ",""));
            if(lname.length()> namemax){
                lname = new StringBuilder(lname.substring(0,namemax));
            }

            // Every name is padded to namemax+1 full-width characters. For example, a 4-character
            // name with namemax 6 gets i=2, so the loop runs for j=0..2 and adds 3 spaces, making
            // 7. Truncation above keeps i at 0 or more.
            int i = namemax-lname.length();
            if(i>= 0){
                for(int j=0;j<=i;j++){
                    lname.append("　");
                }
            }

            // A customer with no data still gets a row marked "!" with empty cells, counted like
            // the others so that the print loops reach every row.
            if ( !MySub.cstmDataExist(cstmNumAry.get(p), Aken.lpgOil) ){
                // no cstm data
                lbl.add(String.format("! %s",tmp));
                name.add(lname.toString());
                mesaDate.add("");
                syosin.add("");
                suryo.add("");
                ryokin.add("");
                item1.add("");
                item2.add("");
                item3.add("");
                item4.add("");
                sales.add("");
                total.add("");
                nyukin.add("");
                count++;
                continue;
            }

            String[][] cstmData = CstmData.getCstmData(cstmNumAry.get(p),Aken.lpgOil);
            String[] data;
            // A two-row result uses the second row. Any other length uses the first.
            if (cstmData.length==2){
                data=cstmData[1];
            } else {
                data=cstmData[0];
            }

            // Records without field 39, read below, get an "!" row.
            if(data.length <40){
                // data error
                lbl.add(String.format("! %s",tmp));
                name.add(lname.toString());
                mesaDate.add("");
                syosin.add("");
                suryo.add("");
                ryokin.add("");
                item1.add("");
                item2.add("");
                item3.add("");
                item4.add("");
                sales.add("");
                total.add("");
                nyukin.add("");
                count++;

            } else if ( (mode!=1) || (mode==1 && data[24].equals("1") ) ) {
                
                // The reading date comes from characters 5 to 9 of field 0, with any dots turned
                // into slashes.
                String mesa = data[0].substring(5,10);
                mesa = mesa.replaceAll("\\.","/");
                // Empty fields 39 and 13 are set to "0" in the record array, so the parse below
                // and the printed cells both see 0.
                if(data[39].equals("")){
                    data[39]="0";
                }
                if(data[13].equals("")){
                    data[13]="0";
                }
                int s_total=0;
                // If a field fails to parse, error is set and s_total keeps only the sum built up
                // before that field.
                try {
                    s_total = 0 + Integer.parseInt(data[13]);
                    s_total= s_total+ Integer.parseInt(data[4]);
                    s_total= s_total+ Integer.parseInt(data[36]); //その他項目 1
                    s_total= s_total+ Integer.parseInt(data[37]); //その他項目 2
                    s_total= s_total+ Integer.parseInt(data[38]); //その他項目 3
                    s_total= s_total+ Integer.parseInt(data[39]); //その他項目 4
                } catch (NumberFormatException e) {
                    error=1;
                }
                // A blank two-character mark means the row counts toward the totals. "* " flags a
                // row that is printed but not summed.
                String mark = new String();
                if(data[24].equals("1")){
                    mark="  ";
                } else {
                    mark="* ";
                }
                lbl.add(String.format("%s%s",mark,tmp));
                name.add(lname.toString());
                mesaDate.add(mesa);
                total.add(Integer.toString(s_total));  
                sales.add(data[13]);
                
                syosin.add(data[1]);
                suryo.add(data[2]);
                ryokin.add(data[4]);
                item1.add(data[36]); //その他項目1
                item2.add(data[37]); //その他項目2
                item3.add(data[38]);   //その他項目3
                item4.add(data[39]); //その他項目4
                nyukin.add(data[18]);
                if(data[24].equals("1")){
                    try {
                        suryo_total= suryo_total+Double.parseDouble(data[2]);
                        ryokin_total= ryokin_total+Integer.parseInt(data[4]);
                        item1_total= item1_total+Integer.parseInt(data[36]);
                        item2_total= item2_total+Integer.parseInt(data[37]);
                        item3_total=item3_total+Integer.parseInt(data[38]);
                        // Item 4 is summed only when four extra items are enabled, which matches
                        // whether its line is printed.
                        if(enable4other ==4 ){
                            item4_total=item4_total+Integer.parseInt(data[39]);
                        }
                        sales_total = sales_total+Integer.parseInt(data[13]);
                        total_total=total_total+s_total;
                        nyukin_total=nyukin_total+Integer.parseInt(data[18]);
                    } catch (NumberFormatException e) {
                        error=1;
                    }
                    
                }
                // Counts every printed data row, starred or not, as the "!" rows are.
                count++;
            }
        }

        // No rows gives an empty report, with no header or totals.
        if(count==0){
            return("");
        }

        // Five blank entries are added so that each block can read up to three neighbours past the
        // last real row without going out of range. The empty label also stops printing once a
        // block would start inside the padding.
        for(int p=count;p<=(count+4);p++){
            lbl.add("");
            name.add("");
            mesaDate.add("");
            syosin.add("");
            suryo.add("");
            ryokin.add("");
            item1.add("");
            item2.add("");
            item3.add("");
            item4.add("");
            sales.add("");
            total.add("");
            nyukin.add("");
        }
        
        // The header carries ConfOpt.today, and blank lines separate it from the first block.
        StringBuilder result = new StringBuilder(String.format("   検針結果の集計  %s\n\n",today));
        
        // Four customers are printed per block. For example, with count 5, i=0 prints rows 0 to 3.
        // i=4 prints row 4 next to three blank padding columns, and i=8 ends the loop.
        if (lpwidth==110){
            for(int i=0;i<=count;i=i+4){
                if(!lbl.get(i).equals("")){
                    int i1=i+1; int i2=i+2; int i3=i+3;
                    result.append(String.format("No.%11s%14s%14s%14s\n",lbl.get(i),lbl.get(i1),lbl.get(i2),lbl.get(i3)));
                    result.append(String.format("氏  名  %s%s%s%s\n",name.get(i),name.get(i1),name.get(i2),name.get(i3)));
                    result.append(String.format("検針日%14s%14s%14s%14s\n",mesaDate.get(i),mesaDate.get(i1),mesaDate.get(i2),mesaDate.get(i3)));
                    result.append(String.format("指  針%14s%14s%14s%14s\n",syosin.get(i),syosin.get(i1),syosin.get(i2),syosin.get(i3)));
                    result.append(String.format("消費量%14s%14s%14s%14s\n",suryo.get(i),suryo.get(i1),suryo.get(i2),suryo.get(i3)));
                    result.append(String.format("料  金%14s%14s%14s%14s\n",ryokin.get(i),ryokin.get(i1),ryokin.get(i2),ryokin.get(i3)));
                    result.append(String.format("%s%14s%14s%14s%14s\n",oitms_1,item1.get(i),item1.get(i1),item1.get(i2),item1.get(i3)));
                    result.append(String.format("%s%14s%14s%14s%14s\n",oitms_2,item2.get(i),item2.get(i1),item2.get(i2),item2.get(i3)));                        
                    result.append(String.format("%s%14s%14s%14s%14s\n",oitms_3,item3.get(i),item3.get(i1),item3.get(i2),item3.get(i3)));
                    if (enable4other == 4){
                        result.append(String.format("%s%14s%14s%14s%14s\n",oitms_4,item4.get(i),item4.get(i1),item4.get(i2),item4.get(i3)));
                    }
                    result.append(String.format("売　掛%14s%14s%14s%14s\n", sales.get(i), sales.get(i1), sales.get(i2), sales.get(i3)));
                    result.append(String.format("合  計%14s%14s%14s%14s\n", total.get(i), total.get(i1), total.get(i2), total.get(i3)));
                    result.append(String.format("入金額%14s%14s%14s%14s\n",nyukin.get(i),nyukin.get(i1),nyukin.get(i2),nyukin.get(i3)));
                    result.append("\n");
                }
            }
        }
        // Three customers are printed per block, with the same 14-character right-aligned cells.
        if (lpwidth==80){
            for(int i=0;i<=count;i=i+3){
                if(!lbl.get(i).equals("")){
                    int i1=i+1; int i2=i+2;
                    result.append(String.format("No.%11s%14s%14s\n",lbl.get(i),lbl.get(i1),lbl.get(i2)));
                    result.append(String.format("氏  名  %s%s%s\n",name.get(i),name.get(i1),name.get(i2)));
                    result.append(String.format("検針日%14s%14s%14s\n",mesaDate.get(i),mesaDate.get(i1),mesaDate.get(i2)));
                    result.append(String.format("指  針%14s%14s%14s\n",syosin.get(i),syosin.get(i1),syosin.get(i2)));
                    result.append(String.format("消費量%14s%14s%14s\n",suryo.get(i),suryo.get(i1),suryo.get(i2)));
                    result.append(String.format("料  金%14s%14s%14s\n",ryokin.get(i),ryokin.get(i1),ryokin.get(i2)));
                    result.append(String.format("%s%14s%14s%14s\n",oitms_1,item1.get(i),item1.get(i1),item1.get(i2)));
                    result.append(String.format("%s%14s%14s%14s\n",oitms_2,item2.get(i),item2.get(i1),item2.get(i2)));                        
                    result.append(String.format("%s%14s%14s%14s\n",oitms_3,item3.get(i),item3.get(i1),item3.get(i2)));
                    if (enable4other == 4){
                        result.append(String.format("%s%14s%14s%14s\n",oitms_4,item4.get(i),item4.get(i1),item4.get(i2)));
                    }
                    result.append(String.format("売　掛%14s%14s%14s\n", sales.get(i), sales.get(i1), sales.get(i2)));
                    result.append(String.format("合  計%14s%14s%14s\n", total.get(i), total.get(i1), total.get(i2)));
                    result.append(String.format("入金額%14s%14s%14s\n", nyukin.get(i), nyukin.get(i1), nyukin.get(i2)));
                    result.append("\n");
                }
            }
        } 
        // Two customers are printed per block, with 13-character cells and a space between the
        // names so they fit the narrow width.
        if (lpwidth==58){
            for(int i=0;i<=count;i=i+2){
                if(!lbl.get(i).equals("")){
                    int i1=i+1;
                    result.append(String.format("No.%11s%13s\n",lbl.get(i),lbl.get(i1)));
                    result.append(String.format("氏  名  %s %s\n",name.get(i),name.get(i1)));
                    result.append(String.format("検針日%13s%13s\n",mesaDate.get(i),mesaDate.get(i1)));
                    result.append(String.format("指  針%13s%13s\n",syosin.get(i),syosin.get(i1)));
                    result.append(String.format("消費量%13s%13s\n",suryo.get(i),suryo.get(i1)));
                    result.append(String.format("料  金%13s%13s\n",ryokin.get(i),ryokin.get(i1)));
                    result.append(String.format("%s%13s%13s\n",oitms_1,item1.get(i),item1.get(i1)));
                    result.append(String.format("%s%13s%13s\n",oitms_2,item2.get(i),item2.get(i1)));
                    result.append(String.format("%s%13s%13s\n",oitms_3,item3.get(i),item3.get(i1)));
                    if (enable4other == 4){
                        result.append(String.format("%s%13s%13s\n",oitms_4,item4.get(i),item4.get(i1)));
                    }
                    result.append(String.format("売　掛%13s%13s\n",sales.get(i),sales.get(i1)));
                    result.append(String.format("合  計%13s%13s\n",total.get(i),total.get(i1)));
                    result.append(String.format("入金額%13s%13s\n",nyukin.get(i),nyukin.get(i1)));

                    result.append("\n");
                }
            }
        }
        // The grand totals are printed for every layout, including item 4 when it is enabled. The
        // consumption total is formatted through MySub.formatDouble because it is summed as a
        // double.
        result.append(String.format("合計 消費量 %7s\n", MySub.formatDouble(suryo_total)));
        result.append(String.format("合計 料  金 %7d\n", ryokin_total));
        result.append(String.format("合計 %s %7d\n", oitms_1, item1_total));
        result.append(String.format("合計 %s %7d\n", oitms_2, item2_total));
        result.append(String.format("合計 %s %7d\n", oitms_3, item3_total));
        if (enable4other == 4){
            result.append(String.format("合計 %s %7d\n", oitms_4,item4_total));
        }
        result.append(String.format("合計 売　掛%8d\n", sales_total));
        result.append(String.format("合計 合  計%8d\n",total_total));
        result.append(String.format("合計 入金額%8d\n",nyukin_total));
        
        result.append("\n\n\n");
        // The warning line appears when any numeric field in a kept record failed to parse,
        // whether the record was summed or not.
        if(error!=0){
            result.append("*** 異常なデータがあります ***\n");
        }
        result.append("\n\n\n");
        return(result.toString());
    }
}
