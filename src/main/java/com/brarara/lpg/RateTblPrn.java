/*
 * Builds a screen where the user picks a rate type and a print range, then prints a rate
 * quick-reference table as text through PrnCmd. onCreate fills two spinners whose items start with
 * a right-aligned three-digit number. onClick parses that number back out of the selected items,
 * builds the table with mkrate_tbl or mkrate_tbl2 from CalcRate.calc_rate, and sends it to the
 * printer. The pressed button stays disabled until OK in the result dialog closes Bt.output and
 * enables it again.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;

public class RateTblPrn extends Activity implements View.OnClickListener {
    
    /**
     * spin1 lists the rate types and spin2 the print ranges; onClick reads both selections, so
     * both need a selected item when a print button is pressed.
     */
    Spinner spin1, spin2;
    Button clsB, prtB, prtB2;

    ArrayAdapter<String> adapter01, adapter02;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    

        float ksize = Aken.ksize;
        int h = Aken.wHeigth / 12;    //buttonの高さ
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        setContentView(main);


        spin1 = new Spinner(this);
        spin2 = new Spinner(this);
        // Aken.dell picks which pair of spinner item layouts both adapters use; the items added
        // below are the same either way.
        if(Aken.dell){
        	adapter01 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
            adapter01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
            
            adapter02 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
            adapter02.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
            
        }else{
        	adapter01 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
            adapter01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
            
            adapter02 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
            adapter02.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
        }

        //料金の種類
        for(int i=0; i<ConfOpt.rankname.length;i++){
            // Only named rate types are listed, but each item keeps its array index as a
            // three-digit prefix, so gaps in the array do not shift ranks: entry 7 appears as "  7
            // : name" and onClick parses 7 back.
            if(ConfOpt.rankname[i] != null){
                adapter01.add(String.format("%3d", i)+" : "+ConfOpt.rankname[i]);
            }
        }
        
        //印刷範囲
        for(int i=1; i<=20;i++){
            // Item i is labelled as the range 0 to i*5 and carries i as its prefix; onClick
            // multiplies the parsed i by 5 again, so item 4 prints rows up to 20.
            adapter02.add(String.format("%3d", i)+" : "+"0\uff0d"+String.format("%3d", i*5));
        }

        spin1.setAdapter(adapter01);
        spin1.setPrompt("料金種別");        
        spin2.setAdapter(adapter02);
        spin2.setPrompt("印刷範囲");

        clsB = new Button(this);
        prtB = new Button(this);
        prtB2 = new Button(this);
        clsB.setText("　閉じる　");
        prtB.setText("料金早見表の印刷");
        prtB2.setText("料金早見表の印刷２");
        clsB.setTextSize(ksize);
        prtB.setTextSize(ksize);
        prtB2.setTextSize(ksize);
        setLLParams(clsB, LinearLayout.LayoutParams.WRAP_CONTENT, h);
        setLLParams(prtB, LinearLayout.LayoutParams.FILL_PARENT, h);
        setLLParams(prtB2, LinearLayout.LayoutParams.FILL_PARENT, h);
        clsB.setOnClickListener(this);
        prtB.setOnClickListener(this);
        prtB2.setOnClickListener(this);

        // The eight empty TextViews only add vertical gaps between the buttons and spinners, in
        // the order they are added below.
        TextView tv1 = new TextView(this);
        TextView tv2 = new TextView(this);
        TextView tv3 = new TextView(this);
        TextView tv4 = new TextView(this);
        TextView tv5 = new TextView(this);
        TextView tv6 = new TextView(this);
        TextView tv7 = new TextView(this);
        TextView tv8 = new TextView(this);
        
        main.addView(clsB);
        main.addView(tv1);
        main.addView(tv2);
        main.addView(spin1);
        main.addView(tv3);
        main.addView(tv4);
        main.addView(spin2);
        main.addView(tv5);
        main.addView(tv6);
        main.addView(prtB);
        main.addView(tv7);
        main.addView(tv8);
        main.addView(prtB2);

    }
    
    @Override
    public void onClick(View v) {
        // The three button checks are separate ifs; v matches at most one of them.
        if (v == clsB){
            RateTblPrn.this.finish();

        }

        // 料金テーブルの印刷
        if (v == prtB) {
            // The index is the first three characters of the selected item with spaces removed,
            // matching the %3d prefix written in onCreate; an item " 12 : name" gives 12.
            int rank = Integer.parseInt(((String) spin1.getSelectedItem())
                    .substring(0, 3).replaceAll(" ", ""));
            int range = Integer.parseInt(((String) spin2.getSelectedItem())
                    .substring(0, 3).replaceAll(" ", ""));
            // The button stays disabled until OK in showDialog4PrnPrt enables it again, so further
            // presses do nothing while the result dialog is open.
            prtB.setEnabled(false);
            PrnCmd.print_txt(RateTblPrn.this, mkrate_tbl(rank, range * 5));
            // Builds the same table a second time, with the same arguments, for standard output.
            System.out.println(mkrate_tbl(rank, range * 5));
            showDialog4PrnPrt(RateTblPrn.this, prtB);
         
        }
        // 料金テーブルの印刷２
        if (v == prtB2) {
            int rank = Integer.parseInt(((String) spin1.getSelectedItem())
                    .substring(0, 3).replaceAll(" ", ""));
            int range = Integer.parseInt(((String) spin2.getSelectedItem())
                    .substring(0, 3).replaceAll(" ", ""));
            // Same flow as prtB, but the table comes from mkrate_tbl2, whose rows step by tens
            // instead of by units.
            prtB2.setEnabled(false);
            PrnCmd.print_txt(RateTblPrn.this, mkrate_tbl2(rank, range * 5));
            System.out.println(mkrate_tbl2(rank, range * 5));
            showDialog4PrnPrt(RateTblPrn.this, prtB2);
        

        }
    }
    
    void setLLParams(View v, int w, int h){
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(w, h);
        v.setLayoutParams(LP);
    }

    /**
     * Each row i from 0 to range starts with i and lists the rates for i+0.0 through i+0.9, with
     * the sixth value onward on an indented second line. With range 20 this gives 21 rows covering
     * 0.0 to 20.9, followed by six blank lines.
     */
    String mkrate_tbl(int rank, int range) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");

        // Index 100 gets a fixed heading instead of a ConfOpt.rankname entry; the rate itself is
        // still looked up with the index as a decimal string.
        if (rank == 100) {
            sb.append(String.format("            料金早見表(%s)\n\n",
                    "簡易ガス"));
        } else {
            sb.append(String.format("            料金早見表(%s)\n\n",
                    ConfOpt.rankname[rank]));
        }
        
        for (int i = 0; i <= range; i++) {
            sb.append(String.format("%3d", i));
            for (double j = 0; j <= 0.9; j += 0.1) {
                // The break comes once per row, before the sixth value, and its three spaces line
                // the second half up past the three-character row label.
                if (j == 0.5)
                    sb.append("\n   ");
                sb.append(String
                        .format("%8d",
                                CalcRate.calc_rate((i + j), Integer
                                                .toString(rank))));
            }
            sb.append("\n");
        }
        // Feed 紙の送り (必要なだけほど送っておく)
        for (int i = 0; i < 6; i++) {
            sb.append("\n");
        }
        return sb.toString();
    }
    /**
     * Like mkrate_tbl, but each row covers ten whole units: row i starts at j = i*10 and lists the
     * rates for j through j+9. With range 20 the rows are 0, 10, ... 200, so the table covers 0 to
     * 209.
     */
    String mkrate_tbl2(int rank, int range) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");

        if (rank == 100) {
            sb.append(String.format("            料金早見表(%s)\n\n",
                    "簡易ガス"));
        } else {
            sb.append(String.format("            料金早見表(%s)\n\n",
                    ConfOpt.rankname[rank]));
        }
        
        for (int i = 0; i <= range; i++) {
            int j = i * 10;
            sb.append(String.format("%3d", j));
            for (double k= 0; k <= 0.9; k += 0.1) {
                if (k == 0.5)
                    sb.append("\n   ");
                sb.append(String
                        .format("%8d",
                                CalcRate.calc_rate((j + 10*k), Integer
                                                .toString(rank))));
            }
            sb.append("\n");
        }
        // Feed 紙の送り (必要なだけほど送っておく)
        for (int i = 0; i < 6; i++) {
            sb.append("\n");
        }
        return sb.toString();
    }
    
    /**
     * Shows the outcome recorded in PrnCmd.result by the print call just made. Both print buttons
     * end here, because only this dialog's OK closes the printer stream and enables the button
     * passed in.
     */
    void  showDialog4PrnPrt(final Activity activity, final Button btn) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);

        if (PrnCmd.result == false) {
            ad.setMessage("\n\n印刷エラー\n\n");
        } else {
            ad.setMessage(Aken.prnmsg);
        }

        ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                activity.setResult(RESULT_OK);
                // Bt.output ends up null whether close succeeds or throws, so the next print does
                // not reuse the old stream.
                if (Bt.output != null) {
                    try {
                        Bt.output.close();
                        Bt.output = null;
                    } catch (IOException e) {
                        Bt.output = null;
                    }

                }
                Bt.output = null;
                btn.setEnabled(true);

            }

        });

        ad.setCancelable(false); // only OK closes the printer stream
        ad.create();
        ad.show();
    }

}
