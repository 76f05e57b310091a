/*
 * Shows one customer's saved reading record again so that a bill, slip, receipt or copy can be
 * printed from it. A spinner picks the customer. readData loads the record rows through CstmData
 * into the shared data array and fills the on-screen fields. calc recomputes consumption, charges,
 * tax, totals and change from those fields, and saveCstmData writes the array back to the
 * customer's data file. The readflag field set by readData gates the number-pad edits, and each
 * print button runs calc, then saveCstmData, then a print call, then a dialog whose OK re-enables
 * the button.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/******************************************
 * 再発行
 ******************************************/
public class ReIssue extends Activity implements View.OnClickListener {
    /**
     * Row height in pixels for buttons and check boxes, set in onCreate to the window height
     * divided by 13.5; for an 800-pixel window that is 59.
     */
    int BH;
    Spinner spinner;

    /**
     * Holds the customer entries from NumName.getNumName(); readData takes the first
     * ConfOpt.cstm_keta characters of the selected entry as the customer key.
     */
    ArrayAdapter<String>AA01;
    /**
     * Carried-over receivable included in the total. readData sets it and forces 0 for OIL
     * customers whose urk_lpg_oil is not "1", or when the earlier row's field 43 is "-1". calc
     * adds it to every sum.
     */
    private int  urk = 0;

    /**
     * Buttons ending in E display values; in onClick only oth1E, oth2E, oth3E, nyukinE and
     * azukariE open the number pad.
     */
    Button meterE, readB, pmeterE, calcB, calcB2;
    Button syohiE, saveB, rateE;
    Button nyukinB,oth1E, billB,denpyoB;
    Button oth2E,rctB;
    Button oth3E,hikaeB;
    Button oth4E,urkE, hoanB;
    Button sumE, keiE;
    Button nyukinE, azukariE, oturiE;
    Button zan2E;
    Button closeB;

    TextView rometerL,kdayL,pdayL,rankL;
    TextView syohiL,psyohiL,rateL,oth1L,oth2L;
    TextView kikanL,oth3L,oth4L,urkL,sumL,keiL;
    TextView nyukinL,azukariL,oturiL,zan2L;
    TextView dmy2,dmy3,dmy4,dmy5;
    TextView mchngL,mcsyohiL,mcsyohi;
    TextView urkView;

    /**
     * Request codes for the Tenkey number pad; onActivityResult matches them to decide which field
     * receives the returned "num" value.
     */
    final int OTH1 = 3,OTH2 = 4,OTH3 = 5,NYUKIN = 6,AZUKARI = 7;
    /**
     * Set to true once the inspection download has run from this screen.
     */
    boolean hoantnkn = false;

    /**
     * Read per customer from CstmList in readData; for OIL work only the value "1" lets the
     * receivable count in the total and enables the bill button.
     */
    String urk_lpg_oil = "0"; //OIL売掛チェック用

    /**
     * Print options. Their states are restored from ConfOpt.com1 to com5 in onCreate and written
     * back by setCom1234.
     */
    CheckBox cb1,cb2,cb3,cb4,cb5;
    /**
     * calcGrp chooses which rate formula is printed when cb3 is on, and prtUrkGrp chooses whether
     * a zero receivable is printed when cb4 is on; setCom1234 folds these choices into com3 and
     * com4.
     */
    RadioGroup calcGrp,prtUrkGrp;
    RadioButton calcStd,calcEch,prtUrk0,prtUrk1;

    /**
     * Customer key, also used as the data file name by saveCstmData.
     */
    String cstm;
    /**
     * Rows returned by CstmData.getCstmData. Row 1 is the record being reissued; when there are
     * two rows, row 0 is the earlier one, which saveCstmData writes back unchanged ahead of it.
     */
    String[][] cstmdata;
    String rank;
    /**
     * 0 after a spinner change and 1 once readData has filled the fields; the number-pad entries
     * are refused while it is 0.
     */
    int readflag = 0;
    /**
     * 1 when the loaded record shows a meter exchange; calc then adds the old meter's usage from
     * data[31] to the consumption.
     */
    int mChng = 0;
    /**
     * The current record as 47 fields, which are written back comma-separated. readData rejects
     * shorter rows because fields up to index 46 are read and written.
     */
    String[] data = new String[47];
    /**
     * Loaded from data[23] and data[22]. Receipt printing sets rctFlag to "1", and bill and slip
     * printing set seikyuFlag to "1" and "2"; saveCstmData stores both back.
     */
    String rctFlag = "";
    String seikyuFlag = "";
    /**
     * Account-transfer code from CstmList. "0" means payment is taken on the spot; any other value
     * disables the payment fields.
     */
    String koza = "";
    /**
     * Point counts kept as strings; calc sets gotpt to the points earned and totalpt to prept plus
     * that.
     */
    String prept = "0";
    String gotpt = "0";
    String totalpt = "0";
    /**
     * Print flags passed to the print calls, filled by setCom1234 from the check boxes and radio
     * groups.
     */
    int com1 = 0, com2 = 0, com3 = 0, com4 = 0, com5 = 0;


    /**
     * Builds the whole screen in code: a fixed spinner above a scroll view holding sixteen rows of
     * label, value and button columns, followed by the receivable text and the print options. The
     * initial enable states match a freshly selected customer with nothing read yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Widths are fractions of the window width. For a 480-pixel width, WT is 99, WM 155, WB
        // 109 and WL 219, so a label, a value and two buttons fill about 99 percent of a row.
        BH = (int)(Aken.wHeigth / 13.5);
        int WT  = (int)(Aken.wWidth * 0.208);
        int WM  = (int)(Aken.wWidth * 0.323);
        int WB  = (int)(Aken.wWidth * 0.229);
        int WL  = (int)(Aken.wWidth * 0.458);

        float fsize = Aken.fsize;
        float ksize = Aken.ksize;
        float ksize2 = Aken.ksize2;
        float ksize3= ksize - 6; //urkView

        //タイトルバーの非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ScrollView scroll = new ScrollView(this);

        spinner = new Spinner(this);
        // Aken.dell selects between two pairs of spinner item layouts.
        if (Aken.dell)
            AA01 = new ArrayAdapter<String>(this,R.layout.my_simple_spinner_item);
        else
            AA01 = new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);

        if (Aken.dell)
            AA01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
        else
            AA01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);

        // Each customer entry from NumName becomes a spinner item; readData later cuts the key out
        // of the selected text.
        ArrayList<String> itms1 = NumName.getNumName();
        for (String numName : itms1) {
            AA01.add(numName);
        }
        spinner.setAdapter(AA01);
        spinner.setOnItemSelectedListener(//１回以上の選択、または空の選択が、選択された
                new AdapterView.OnItemSelectedListener(){
                    // Any selection, including choosing the same customer again, discards the
                    // loaded view. readflag goes back to 0, the fields are emptied and only read
                    // and calc stay enabled, so the next customer must be read before saving or
                    // printing.
                    public void onItemSelected(AdapterView<?> parent,
                                               View view,int pos,long id){
                        readflag = 0;
                        setEmpty();
                        readB.setEnabled(true);
                        calcB.setEnabled(true);
                        calcB2.setEnabled(true);
                        saveB.setEnabled(false);
                        nyukinB.setEnabled(false);
                        billB.setEnabled(false);
                        denpyoB.setEnabled(false);
                        rctB.setEnabled(false);
                        hikaeB.setEnabled(false);
                        hoanB.setEnabled(false);
                    }

                    // Same reset as for a new selection.
                    public void onNothingSelected(AdapterView<?> parent){
                        setEmpty();
                        readB.setEnabled(true);
                        calcB.setEnabled(true);
                        calcB2.setEnabled(true);
                        saveB.setEnabled(false);
                        nyukinB.setEnabled(false);
                        billB.setEnabled(false);
                        denpyoB.setEnabled(false);
                        rctB.setEnabled(false);
                        hikaeB.setEnabled(false);
                        hoanB.setEnabled(false);
                    }
                });

        //表示
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        // Only linearLayout1 scrolls; the spinner stays fixed above it.
        scroll.addView(linearLayout1);

        setLLParamsFP(spinner);
        TextView sapceT = new TextView(this);
        TextView sapceT2 = new TextView(this);
        sapceT.setTextSize(5);
        sapceT2.setTextSize(5);
        // Small empty text views pad the spinner above and below.
        linearLayout.addView(sapceT);
        linearLayout.addView(spinner);
        linearLayout.addView(sapceT2);

        linearLayout.addView(scroll);

        setContentView(linearLayout);

        meterE  = new Button(this);
        readB   = new Button(this);
        pmeterE = new Button(this);
        calcB   = new Button(this);
        calcB2  = new Button(this);
        syohiE  = new Button(this);
        saveB   = new Button(this);
        rateE   = new Button(this);
        nyukinB = new Button(this);
        oth1E   = new Button(this);
        billB   = new Button(this);
        denpyoB = new Button(this);
        oth2E   = new Button(this);
        rctB    = new Button(this);
        oth3E   = new Button(this);
        hikaeB  = new Button(this);
        oth4E   = new Button(this);
        urkE    = new Button(this);
        hoanB   = new Button(this);
        sumE    = new Button(this);
        keiE    = new Button(this);
        nyukinE = new Button(this);
        azukariE= new Button(this);
        oturiE  = new Button(this);
        zan2E   = new Button(this);
        closeB  = new Button(this);
        rometerL= new TextView(this);
        kdayL   = new TextView(this);
        pdayL   = new TextView(this); 
        rankL   = new TextView(this);
        syohiL  = new TextView(this);
        psyohiL = new TextView(this);
        rateL   = new TextView(this);
        oth1L   = new TextView(this);
        oth2L   = new TextView(this);
        kikanL  = new TextView(this);
        oth3L   = new TextView(this);
        oth4L   = new TextView(this);
        urkL    = new TextView(this);
        sumL    = new TextView(this);
        keiL    = new TextView(this);
        nyukinL = new TextView(this);
        azukariL= new TextView(this);
        oturiL  = new TextView(this);
        zan2L   = new TextView(this);

        dmy2    = new TextView(this);
        dmy3    = new TextView(this);
        dmy4    = new TextView(this);
        dmy5    = new TextView(this);

        mchngL  = new TextView(this);
        mcsyohiL= new TextView(this);
        mcsyohi = new TextView(this);

        cb1    =new CheckBox(this);
        cb2    =new CheckBox(this);
        cb3    =new CheckBox(this);
        cb4    =new CheckBox(this);
        cb5    =new CheckBox(this);

        calcGrp =new RadioGroup(this);
        calcEch =new RadioButton(this);
        calcStd =new RadioButton(this);

        prtUrkGrp =new RadioGroup(this);
        prtUrk0=new RadioButton(this); //印字する
        prtUrk1=new RadioButton(this); //印字しない

        // Shows the receivable text produced by Urikake.getUrikakeTxt; the monospace face keeps
        // its columns aligned.
        urkView = new TextView(this);
        urkView.setMaxLines(50);
        urkView.setTypeface(Typeface.MONOSPACE);

        syohiL.setText("消費量");
        rateL.setText("料　金");
        // Labels for the three extra charge rows come from ConfOpt, with separate sets for LPG and
        // OIL; for LPG, readData replaces them with the customer's own item names.
        if (Aken.lpgOil.equals("lpg")) {
            oth1L.setText(ConfOpt.oitms_1);
            oth2L.setText(ConfOpt.oitms_2);
            oth3L.setText(ConfOpt.oitms_3);
        } else {
            oth1L.setText(ConfOpt.oitmsOIL_1);
            oth2L.setText(ConfOpt.oitmsOIL_2);
            oth3L.setText(ConfOpt.oitmsOIL_3);
        }
        oth4L.setText("消費税");
        urkL.setText("売　掛");
        sumL.setText("合　計");
        keiL.setText("小　計");
        nyukinL.setText("入金額");
        azukariL.setText("お預り");
        oturiL.setText("おつり");
        zan2L.setText("差引残");

        readB.setText("読込");
        calcB.setText("計算");
        calcB2.setText("計算");
        saveB.setText("保存");
        nyukinB.setText("入金");
        billB.setText("請求");
        denpyoB.setText("伝票");
        rctB.setText("領収");
        hikaeB.setText("控え");
        hoanB.setText("点検");
        closeB.setText("閉じる");
        cb1.setText( " 共通のコメント");
        cb2.setText( " 個別のコメント");
        cb3.setText( " 下の料金の計算式を印字する");
        cb4.setText( " 売掛金明細を印字する");
        cb5.setText( " 振替予告日を印字しない");
        
        calcEch.setText( " 個別の料金の計算式");
        calcStd.setText( " 標準の料金の計算式");
        prtUrk0.setText( " 0円の時も印字する");
        prtUrk1.setText( " 0円の時は印字しない");
        
	    // Fixed ids are needed because RadioGroup.check selects a button by its id.
	    calcEch.setId(R.id.calcEachId);
	    calcStd.setId(R.id.calcStdId);
	    prtUrk0.setId(R.id.prtUrk0Id);
	    prtUrk1.setId(R.id.prtUrk1Id);
		
        readB.setWidth(WB);
        calcB.setWidth(WB);
        calcB2.setWidth(WB);
        saveB.setWidth(WB);
        nyukinB.setWidth(WB);
        billB.setWidth(WB);
        denpyoB.setWidth(WB);
        rctB.setWidth(WB);
        hikaeB.setWidth(WB);
        hoanB.setWidth(WB);
        closeB.setWidth(WM);
        meterE.setWidth(WM);
        pmeterE.setWidth(WM);
        syohiE.setWidth(WM);
        rateE.setWidth(WM);
        oth1E.setWidth(WM);
        oth2E.setWidth(WM);
        oth3E.setWidth(WM);
        oth4E.setWidth(WM);
        urkE.setWidth(WM);
        sumE.setWidth(WM);
        keiE.setWidth(WM);
        nyukinE.setWidth(WM);
        azukariE.setWidth(WM);
        oturiE.setWidth(WM);
        zan2E.setWidth(WM);
        rometerL.setWidth(WB);
        rankL.setWidth(WL);
        psyohiL.setWidth(WB);
        kikanL.setWidth(WB);

        mchngL.setWidth(WB);
        mcsyohiL.setWidth(WB);
        mcsyohi.setWidth(WB);

        dmy2.setWidth(WB);
        dmy3.setWidth(WB);
        dmy4.setWidth(WB);
        dmy5.setWidth(WB);

        kdayL.setWidth(WT);
        pdayL.setWidth(WT);
        syohiL.setWidth(WT);
        rateL.setWidth(WT);
        oth1L.setWidth(WT);
        oth2L.setWidth(WT);
        oth3L.setWidth(WT);
        oth4L.setWidth(WT);
        urkL.setWidth(WT);
        sumL.setWidth(WT);
        keiL.setWidth(WT);
        nyukinL.setWidth(WT);
        azukariL.setWidth(WT);
        oturiL.setWidth(WT);
        zan2L.setWidth(WT);
                
        readB.setTextSize(ksize);
        calcB.setTextSize(ksize);
        calcB2.setTextSize(ksize);
        saveB.setTextSize(ksize);
        nyukinB.setTextSize(ksize);
        billB.setTextSize(ksize);
        denpyoB.setTextSize(ksize);
        rctB.setTextSize(ksize);
        hikaeB.setTextSize(ksize);
        hoanB.setTextSize(ksize);
        closeB.setTextSize(ksize2);
        cb1.setTextSize( ksize );
        cb2.setTextSize( ksize );
        cb3.setTextSize( ksize );
        cb4.setTextSize( ksize );
        cb5.setTextSize( ksize );
        
        calcEch.setTextSize( ksize );
        calcStd.setTextSize( ksize );
        prtUrk0.setTextSize( ksize );
        prtUrk1.setTextSize( ksize );
                
        kdayL.setTextSize(fsize);
        rometerL.setTextSize(fsize);
        pdayL.setTextSize(fsize);
        psyohiL.setTextSize(fsize);
        rankL.setTextSize(ksize);
        syohiL.setTextSize(ksize);
        rateL.setTextSize(ksize);
        kikanL.setTextSize(ksize);

        mchngL.setTextSize(ksize);
        mcsyohiL.setTextSize(ksize);
        mcsyohi.setTextSize(fsize);
        oth1L.setTextSize(ksize);
        oth2L.setTextSize(ksize);
        oth3L.setTextSize(ksize);
        oth4L.setTextSize(ksize);
        urkL.setTextSize(ksize);
        sumL.setTextSize(ksize);
        keiL.setTextSize(ksize);
        nyukinL.setTextSize(ksize);
        azukariL.setTextSize(ksize);
        oturiL.setTextSize(ksize);
        zan2L.setTextSize(ksize);

        urkView.setTextSize(ksize3);

        meterE.setTextSize(fsize);
        pmeterE.setTextSize(fsize);
        syohiE.setTextSize(fsize);
        rateE.setTextSize(fsize);
        oth1E.setTextSize(fsize);
        oth2E.setTextSize(fsize);
        oth3E.setTextSize(fsize);
        oth4E.setTextSize(fsize);
        urkE.setTextSize(fsize);
        sumE.setTextSize(fsize);
        keiE.setTextSize(fsize);
        nyukinE.setTextSize(fsize);
        azukariE.setTextSize(fsize);
        oturiE.setTextSize(fsize);
        zan2E.setTextSize(fsize);
                
        rometerL.setGravity(Gravity.CENTER);
        kdayL.setGravity(Gravity.RIGHT);
        meterE.setGravity(Gravity.RIGHT);
        rankL.setGravity(Gravity.LEFT);
        pdayL.setGravity(Gravity.RIGHT);
        pmeterE.setGravity(Gravity.RIGHT);
        syohiL.setGravity(Gravity.RIGHT);
        psyohiL.setGravity(Gravity.CENTER);
        syohiE.setGravity(Gravity.RIGHT);
        rateL.setGravity(Gravity.RIGHT);
        rateE.setGravity(Gravity.RIGHT);
        oth1L.setGravity(Gravity.RIGHT);
        oth1E.setGravity(Gravity.RIGHT);
        oth2L.setGravity(Gravity.RIGHT);
        oth2E.setGravity(Gravity.RIGHT);
        kikanL.setGravity(Gravity.CENTER);

        mchngL.setGravity(Gravity.CENTER);
        mcsyohiL.setGravity(Gravity.CENTER);
        mcsyohi.setGravity(Gravity.CENTER);

        oth3L.setGravity(Gravity.RIGHT);
        oth3E.setGravity(Gravity.RIGHT);
        oth4L.setGravity(Gravity.RIGHT);
        oth4E.setGravity(Gravity.RIGHT);
        urkL.setGravity(Gravity.RIGHT);
        urkE.setGravity(Gravity.RIGHT);
        sumL.setGravity(Gravity.RIGHT);
        keiL.setGravity(Gravity.RIGHT);
        sumE.setGravity(Gravity.RIGHT);
        keiE.setGravity(Gravity.RIGHT);
        nyukinL.setGravity(Gravity.RIGHT);
        zan2L.setGravity(Gravity.RIGHT);
        oturiL.setGravity(Gravity.RIGHT);
        azukariL.setGravity(Gravity.RIGHT);
        nyukinE.setGravity(Gravity.RIGHT);
        azukariE.setGravity(Gravity.RIGHT);
        oturiE.setGravity(Gravity.RIGHT);
        zan2E.setGravity(Gravity.RIGHT);

        // Value and action buttons get WRAP_CONTENT width and BH height; the setWidth calls above
        // supply their actual width.
        setLLParams(meterE);
        setLLParams(readB);
        setLLParams(pmeterE);
        setLLParams(calcB);
        setLLParams(calcB2);
        setLLParams(syohiE);
        setLLParams(saveB);
        setLLParams(rateE);
        setLLParams(nyukinB);
        setLLParams(oth1E);
        setLLParams(billB);
        setLLParams(denpyoB);
        setLLParams(oth2E);
        setLLParams(rctB);
        setLLParams(oth3E);
        setLLParams(hikaeB);
        setLLParams(oth4E);
        setLLParams(urkE);
        setLLParams(hoanB);
        setLLParams(sumE);
        setLLParams(keiE);
        setLLParams(nyukinE);
        setLLParams(azukariE);
        setLLParams(oturiE);
        setLLParams(zan2E);
        setLLParams(closeB);
        // Check boxes and radio buttons span the full row width at the row height BH.
        setLLParams(cb1,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(cb2,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(cb3,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(cb4,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(cb5,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        
        setLLParams(calcEch,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(calcStd,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(prtUrk0,LinearLayout.LayoutParams.MATCH_PARENT, BH);
        setLLParams(prtUrk1,LinearLayout.LayoutParams.MATCH_PARENT, BH);
               
        // Default choices are the customer-specific formula and not printing zero receivables.
        calcGrp.addView(calcEch);
        calcGrp.addView(calcStd);
        calcGrp.check(R.id.calcEachId);
        
        prtUrkGrp.addView(prtUrk0);
        prtUrkGrp.addView(prtUrk1);
        prtUrkGrp.check(R.id.prtUrk1Id);

        // Every listener is this activity, and onClick tells the buttons apart by comparing the
        // view against each field.
        closeB.setOnClickListener(this);
        readB.setOnClickListener(this);
        calcB.setOnClickListener(this);
        calcB2.setOnClickListener(this);
        nyukinB.setOnClickListener(this);
        billB.setOnClickListener(this);
        denpyoB.setOnClickListener(this);
        rctB.setOnClickListener(this);
        hikaeB.setOnClickListener(this);
        saveB.setOnClickListener(this);
        hoanB.setOnClickListener(this);

        meterE.setOnClickListener(this);
        rateE.setOnClickListener(this);
        oth1E.setOnClickListener(this);
        oth2E.setOnClickListener(this);
        oth3E.setOnClickListener(this);

        nyukinE.setOnClickListener(this);
        azukariE.setOnClickListener(this);

        readB.setEnabled(true);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(false);
        nyukinB.setEnabled(false);
        billB.setEnabled(false);
        denpyoB.setEnabled(false);
        rctB.setEnabled(false);
        hikaeB.setEnabled(false);
        hoanB.setEnabled(false);

        LinearLayout linearLayout2 = new LinearLayout(this);
        LinearLayout linearLayout3 = new LinearLayout(this);
        LinearLayout linearLayout4 = new LinearLayout(this);
        LinearLayout linearLayout5 = new LinearLayout(this);
        LinearLayout linearLayout6 = new LinearLayout(this);
        LinearLayout linearLayout7 = new LinearLayout(this);
        LinearLayout linearLayout8 = new LinearLayout(this);
        LinearLayout linearLayout9 = new LinearLayout(this);
        LinearLayout linearLayout10 = new LinearLayout(this);
        LinearLayout linearLayout11 = new LinearLayout(this);
        LinearLayout linearLayout12 = new LinearLayout(this);
        LinearLayout linearLayout13 = new LinearLayout(this);
        LinearLayout linearLayout14 = new LinearLayout(this);
        LinearLayout linearLayout15 = new LinearLayout(this);
        LinearLayout linearLayout16 = new LinearLayout(this);
        LinearLayout linearLayout17 = new LinearLayout(this);


        // Each row holds a label, a value and one or two side items. dmy2 to dmy4 are empty
        // button-width spacers that keep the columns aligned, and linearLayout13 holds only a
        // spacer.
        linearLayout2.addView(kdayL);
        linearLayout2.addView(meterE);
        linearLayout2.addView(rometerL);
        linearLayout2.addView(readB);

        linearLayout3.addView(pdayL);
        linearLayout3.addView(pmeterE);
        linearLayout3.addView(rankL);

        linearLayout4.addView(syohiL);
        linearLayout4.addView(syohiE);
        linearLayout4.addView(psyohiL);
        linearLayout4.addView(calcB);

        linearLayout5.addView(rateL);
        linearLayout5.addView(rateE);
        linearLayout5.addView(kikanL);

        linearLayout6.addView(oth1L);
        linearLayout6.addView(oth1E);
        linearLayout6.addView(denpyoB);
        linearLayout6.addView(billB);

        linearLayout7.addView(oth2L);
        linearLayout7.addView(oth2E);
        linearLayout7.addView(mcsyohiL);
        linearLayout7.addView(mcsyohi);

        linearLayout8.addView(oth3L);
        linearLayout8.addView(oth3E);
        linearLayout8.addView(saveB);
        linearLayout8.addView(nyukinB);

        linearLayout9.addView(oth4L);
        linearLayout9.addView(oth4E);
        linearLayout10.addView(keiL);
        linearLayout10.addView(keiE);
        linearLayout10.addView(hoanB);
        linearLayout10.addView(rctB);

        linearLayout11.addView(urkL);
        linearLayout11.addView(urkE);

        linearLayout11.addView(dmy2);
        linearLayout12.addView(sumL);
        linearLayout12.addView(sumE);

        linearLayout12.addView(dmy3);
        linearLayout12.addView(hikaeB);
        linearLayout13.addView(dmy4);

        linearLayout14.addView(azukariL);
        linearLayout14.addView(azukariE);
        linearLayout15.addView(nyukinL);
        linearLayout15.addView(nyukinE);
        linearLayout15.addView(calcB2);
        linearLayout15.addView(closeB);
        linearLayout16.addView(oturiL);
        linearLayout16.addView(oturiE);
        linearLayout17.addView(zan2L);
        linearLayout17.addView(zan2E);

        linearLayout1.addView(linearLayout2);
        linearLayout1.addView(linearLayout3);
        linearLayout1.addView(linearLayout4);
        linearLayout1.addView(linearLayout5);
        linearLayout1.addView(linearLayout6);
        linearLayout1.addView(linearLayout7);
        linearLayout1.addView(linearLayout8);
        linearLayout1.addView(linearLayout9);
        linearLayout1.addView(linearLayout10);
        linearLayout1.addView(linearLayout11);
        linearLayout1.addView(linearLayout12);
        linearLayout1.addView(linearLayout13);
        linearLayout1.addView(linearLayout14);
        linearLayout1.addView(linearLayout15);
        linearLayout1.addView(linearLayout16);
        linearLayout1.addView(linearLayout17);

        linearLayout1.addView(urkView);
        linearLayout1.addView(cb1);
        linearLayout1.addView(cb2);
        linearLayout1.addView(cb3);

        linearLayout1.addView(calcGrp);
        linearLayout1.addView(cb4);

        linearLayout1.addView(prtUrkGrp);
        linearLayout1.addView(cb5);

        //★チェックボックス状態のセット★
        if (ConfOpt.com1 == 1  ) cb1.setChecked(true);
        if (ConfOpt.com2 == 1  ) cb2.setChecked(true);
        if (ConfOpt.com3 == 1  ) cb3.setChecked(true);
        if (ConfOpt.com4 == 1  ) cb4.setChecked(true);
        if (ConfOpt.com5 == 1  ) cb5.setChecked(true);

        // Shows today's date without its first five characters, the same cut readData applies to
        // data[0].
        kdayL.setText(ConfOpt.today.substring(5));

        //LPG/OIL入金処理分け
        if(Aken.lpgOil.equals("lpg")){
            //★（LPG）★
            hoanB.setEnabled(true);         //点検あり

            oth2E.setEnabled(true);
            oth3E.setEnabled(true);
            urkE.setEnabled(true);
        }else{
            //★（OIL）★
            oth2E.setEnabled(true);
            oth3E.setEnabled(true);

            hoanB.setEnabled(false);        //点検なし
            // OIL records relabel consumption as refuelled quantity and turn off the receivable
            // field and the comment and receivable print options.
            syohiL.setText("給油量");
            urkE.setEnabled(false);

            cb1.setEnabled(false);          //共通文章
            cb2.setEnabled(false);          //個別文章
            cb4.setEnabled(false);          //売掛金明細
            prtUrk0.setEnabled(false);      //0円の時も印字する
            prtUrk1.setEnabled(false);      //0円の時は印字しない
            prtUrkGrp.setEnabled(false);
        }
    }

    /**
     * Handles every button with independent if blocks, so only the branches whose view matches do
     * any work. The save and print branches recalculate before saving, so the stored and printed
     * figures match the screen.
     */
    @Override
    public void onClick(View view) {
        if (view == closeB){
            // Saving the option states to ConfOpt here lets the next opening of the screen restore
            // them.
            setCom1234();   //共通文章セット

            finish();
        }

        if(view == oth1E){
            // Number-pad edits are allowed only after readData has filled the fields.
            if (readflag == 0) return;
            String num =  (String)oth1E.getText();

            // The current value is handed to Tenkey as the starting number. The result returns
            // through onActivityResult with request code OTH1, which stores it and reruns calc.
            Intent intent = new Intent(ReIssue.this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no"); //小数点入力不可
            intent.putExtra("minus","yes"); //マイナス入力
            startActivityForResult(intent, OTH1);
        }

        // Same pattern for the second extra charge, returning under OTH2.
        if(view == oth2E){
            if (readflag == 0) return;
            String num =  (String)oth2E.getText();

            Intent intent = new Intent(ReIssue.this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes"); //マイナス入力
            startActivityForResult(intent, OTH2);
        }

        // Same pattern for the third extra charge, returning under OTH3.
        if(view == oth3E){
            if (readflag == 0) return;
            String num =  (String)oth3E.getText();

            Intent intent = new Intent(ReIssue.this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes"); //マイナス入力
            startActivityForResult(intent, OTH3);
        }

        // Same pattern for the payment amount, returning under NYUKIN, where the handed-over
        // amount is adjusted too.
        if(view == nyukinE){
            if (readflag == 0) return;
            String num =  (String)nyukinE.getText();

            Intent intent = new Intent(ReIssue.this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes"); //マイナス入力
            startActivityForResult(intent, NYUKIN);
        }

        // Same pattern for the handed-over amount, returning under AZUKARI, where the payment is
        // adjusted too.
        if(view == azukariE){
            if (readflag == 0) return;
            String num =  (String)azukariE.getText();

            Intent intent = new Intent(ReIssue.this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes"); //マイナス入力
            startActivityForResult(intent, AZUKARI);
        }

        //計算ボタン（readflagにかかわらず押せる）
        if(view == calcB) calc();
        if(view == calcB2) calc();

        // Treats the bill as paid in full: the total becomes both the handed-over amount and the
        // payment, so calc yields zero change and zero balance. With a total of 7520, both fields
        // become 7520, and oturi and zan2 become 0.
        if(view == nyukinB){
            String A = (String)sumE.getText();
            azukariE.setText(A);
            nyukinE.setText(A);
            calc();
        }

        if(view == readB){
            // Any non-zero code leaves every action except read disabled. readData may already
            // have enabled controls before a later check failed, so this block turns them off
            // again.
            int rcode = readData();
            if(rcode != 0){
                if(rcode ==-1){ //データがない
                    showDialog(this,"\n\nデータがありません\n\n");
                }else if(rcode ==-2){ //データが異常
                    showDialog(this,"\n\nデータが異常です\n\n");
                }else if(rcode ==-3){ //料金ランク異常
                    showDialog(this,"\n\n料金ランクが異常です\n\n");
                }

                readB.setEnabled(true);
                calcB.setEnabled(false);
                calcB2.setEnabled(false);
                saveB.setEnabled(false);
                nyukinB.setEnabled(false);
                billB.setEnabled(false);
                denpyoB.setEnabled(false);
                rctB.setEnabled(false);
                hikaeB.setEnabled(false);
                hoanB.setEnabled(false);

                meterE.setEnabled(false);
                rateE.setEnabled(false);
                oth1E.setEnabled(false);
                oth2E.setEnabled(false);
                oth3E.setEnabled(false);
                oth4E.setEnabled(false);

                cb1.setEnabled(false);    //共通文章
                cb2.setEnabled(false);    //個別文章
                cb3.setEnabled(false);
                cb4.setEnabled(false);
                cb5.setEnabled(false);

                calcEch.setEnabled(false);
                calcStd.setEnabled(false);

                calcGrp.setEnabled(false);

                prtUrk0.setEnabled(false);
                prtUrk1.setEnabled(false);
                prtUrkGrp.setEnabled(false);
                return;
            }
        }

        if(view == saveB){
            //保存の前に再計算
             calc();
             saveCstmData();
        }

        if(view == hoanB){
            // Runs the inspection download for the current customer key and records that it ran in
            // hoantnkn.
            HoanDL hoanDL = new HoanDL();
            hoanDL.dl(this, cstm);
            hoantnkn = true;
        }

        if(view == denpyoB){
            // Slip printing marks seikyuFlag as "2" before the save, so the stored record carries
            // it.
            calc();
            seikyuFlag = "2";

            saveCstmData();
            setCom1234();   //共通文章セット

            denpyoB.setEnabled(false);//印刷ダイアログを閉じるまで無効
            // The slip call passes 0 in the slot where the bill call passes com4.
            PrnCmdPrnBill.print_bill(this,cstm,7,0,com1,com2,com3,0,com5);

            // The dialog's OK re-enables the button and closes the printer output.
            showDialog4Prn(this, denpyoB);
        }

        if(view == billB){
            // Bill printing stores seikyuFlag "1" and passes all five print flags.
            calc();
            seikyuFlag = "1";

            saveCstmData();
            setCom1234();   //共通文章セット

            billB.setEnabled(false);//印刷ダイアログを閉じるまで無効
            PrnCmdPrnBill.print_bill(this,cstm,0,0,com1,com2,com3,com4,com5);

            showDialog4Prn(this, billB);
        }

        if(view == rctB){
            // calc runs first, so an empty payment field has already been rewritten as "0" when it
            // is tested below.
            calc();

            if (nyukinE.getText().equals("0")) { //入金額ゼロならエラー
                showDialog(this,"\n\n入金がありません\n\n");
                return;
            }

            // The receipt flag is set only after the payment check, so a refused receipt leaves
            // rctFlag as it was loaded.
            rctFlag = "1";

            saveCstmData();
            setCom1234();   //共通文章セット

            rctB.setEnabled(false);
            // The receipt call also receives the row count of cstmdata.
            PrnCmdPrnRct.print_rct(this,this.cstm,1,0,com1,com2,com3,com4,cstmdata.length);

            showDialog4Prn(this, rctB);
        }

        if(view == hikaeB){
            // The copy prints with every comment flag zeroed except com5. setCom1234 is not called
            // here, so com5 holds whatever it last stored, or 0 if it has not run.
            calc();

            saveCstmData();

            hikaeB.setEnabled(false);
            
            PrnCmdPrnBill.print_bill(this,cstm,5,0,0,0,0,0,com5);
            
            showDialog4Prn(this, hikaeB);
        }
    }
    
    /**
     * Loads the selected customer's record and fills the screen. It returns 0 on success, -1 when
     * the customer has no data, -2 for a short record, bad dates or non-numeric amounts, and -3
     * when no rate rank is found. Fields and enable states are filled before the date and number
     * checks, so a -2 from those checks leaves the loaded values visible.
     */
    private int readData(){
        cstm = (String)spinner.getSelectedItem();
        // The spinner text begins with the customer key of ConfOpt.cstm_keta characters; the rest
        // of the text is dropped.
        cstm = cstm.substring(0,ConfOpt.cstm_keta);
        urk_lpg_oil = CstmList.getUrkLpgOil(cstm);
        
        if (!MySub.cstmDataExist(cstm,Aken.lpgOil) ) {
            return -1;
        }
        // The current record is row 1. When there are two rows, row 0 is the earlier one, used for
        // its consumption and its receivable marker.
        cstmdata = CstmData.getCstmData(cstm,Aken.lpgOil);
        
        data = cstmdata[1];

        // Fields 44 to 46 are read below, so a shorter record is taken as corrupt.
        if( data.length < 47) return -2; //配列不足

        // LPG customers have their own names for the three extra items, taken from
        // CstmData.getCstmOitems at indexes 1 to 3; OIL uses the fixed ConfOpt names.
        String[] oitms = CstmData.getCstmOitems(cstm);
        if(Aken.lpgOil.equals("lpg")){
            oth1L.setText(oitms[1]);
            oth2L.setText(oitms[2]);
            oth3L.setText(oitms[3]);
        }else{
            oth1L.setText(ConfOpt.oitmsOIL_1);
            oth2L.setText(ConfOpt.oitmsOIL_2);
            oth3L.setText(ConfOpt.oitmsOIL_3);
        }
        oth4L.setText("消費税");

        // The receivable text goes to urkView; the Urikake fields used just below are read after
        // this call.
        String view = Urikake.getUrikakeTxt(cstm, "");
        urkView.setText(view);

        // The receivable counts for LPG and for OIL customers flagged "1". It is zero when there
        // are two rows and field 43 of the earlier row is "-1". Otherwise it is data[44] plus
        // Urikake.gryokin2 and Urikake.int4tax2, minus Urikake.data20 and Urikake.data18a; for
        // example, 3000 + 2000 + 200 - 1000 - 500 = 3700.
        if(!Aken.lpgOil.equals("oil")||urk_lpg_oil.equals("1")){
            if(cstmdata.length == 2 && cstmdata[0][43].equals("-1") ){
                urk = 0;
            }else{
                urk = Integer.parseInt(data[44]) + Urikake.gryokin2 + Urikake.int4tax2 - Urikake.data20 - Urikake.data18a;
            }
        }else{
            urk = 0;
        }

        // Previous reading date and previous meter; a meter exchange replaces the displayed
        // previous meter below.
        String pday = data[14];
        String pmeter = data[16];

        seikyuFlag = data[22];
        rctFlag = data[23];

        //M交換表示 「旧消費」
        if(!data[26].equals("") && data[32].equals("") ){
            // A meter exchange is taken as data[26] set and data[32] empty. Then data[30] becomes
            // the previous meter shown, and data[31] is shown as the old usage and later added by
            // calc.
            mChng = 1;
            mchngL.setText("M交換");
            mcsyohiL.setText("旧消費");
            mcsyohi.setText(data[31]);
            pmeter = data[30];
        }else mChng = 0;

	   	koza = CstmList.getKoza(cstm);

        //口座振替の場合は入金不可
        if(!koza.equals("0")){
            // Transfer customers get a relabelled payment button, and their payment, handed-over,
            // change and balance fields are disabled.
            nyukinB.setText("振替");
            nyukinB.setEnabled(false);
            nyukinE.setEnabled(false);
            azukariE.setEnabled(false);
            oturiE.setEnabled(false);
            zan2E.setEnabled(false);
        }else{
            nyukinB.setText("入金");
            nyukinB.setEnabled(true);
            nyukinE.setEnabled(true);
            azukariE.setEnabled(true);
            oturiE.setEnabled(true);
            zan2E.setEnabled(true);
        }

        rank = CstmList.getRank(cstm);
        //ＯＩＬの場合はＯＩＬ用のランク
        if(Aken.lpgOil.equals("oil")){
            rank = CstmList.getRankOil(cstm);
        }

        // A missing rank returns -3 before any amount is shown.
        if (rank == null) return -3;

        // The rank number indexes ConfOpt.grankname for OIL and ConfOpt.rankname for LPG, except
        // that LPG rank 100 is labelled 簡易ガス directly, outside the table.
        String srank ;
        if(Aken.lpgOil.equals("oil")){
        	 srank = "  " + ConfOpt.grankname[Integer.parseInt(rank)];
        }else{
             if (Integer.parseInt(rank) == 100) 
                srank = "  簡易ガス" ;
             else 
                srank = "  " + ConfOpt.rankname[Integer.parseInt(rank)];

        }

        String kikan = data[15];

        // Display fields are filled from record indexes: 1 meter, 2 consumption, 4 rate, 36 to 39
        // the extra items and tax, 18 payment, 45 handed over and 46 change.
        kdayL.setText(data[0].substring(5));
        pdayL.setText(pday);

        meterE.setText(data[1]);
        pmeterE.setText(pmeter);
        syohiE.setText(data[2]);
        rateE.setText(data[4]);
        oth1E.setText(data[36]);
        oth2E.setText(data[37]);
        oth3E.setText(data[38]);
        oth4E.setText(data[39]);
        urkE.setText(Integer.toString(urk));
        nyukinE.setText(data[18]);
        azukariE.setText(data[45]);
        oturiE.setText(data[46]);

        // Field 11 is shown beside the meter only for LPG.
        if(Aken.lpgOil.equals("lpg"))
        rometerL.setText(data[11]);

        rankL.setText(srank);

        // The earlier row's consumption is shown for comparison when that row exists.
        if(cstmdata.length == 2) psyohiL.setText(cstmdata[0][2]);
        kikanL.setText(kikan + "日");

        // Reading counts as done from here on, so number-pad edits are open even if a later check
        // returns -2.
        readflag = 1;
        readB.setEnabled(true);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(true);
		// OIL bills are possible only for customers with the receivable flag "1".
		if(Aken.lpgOil.equals("lpg")){
            billB.setEnabled(true);
        }else{
            billB.setEnabled(urk_lpg_oil.equals("1"));
        }
		
        denpyoB.setEnabled(true);
        rctB.setEnabled(true);
        hikaeB.setEnabled(true);

        if(Aken.lpgOil.equals("lpg")){
            //★（LPG）★
            hoanB.setEnabled(true);
        }else{
            //★（OIL）★
            hoanB.setEnabled(false);
        }

        // Validation starts here; field 0 must pass MyDate.checkDate.
        if( !MyDate.checkDate(data[0]) ) return -2;

        // The previous date holds only month and day, so a fixed year prefix lets MyDate.checkDate
        // test it in the same full form as field 0.
        String p31 = "2016." + pday;
        if( !MyDate.checkDate(p31) ) {
            pdayL.setText(pday);
            return -2;//月日異常
        }

        //0埋め
        String pMonth = pday.substring(0,2);
        // pday is read as month in characters 0-1 and day in characters 3-4. After the numeric
        // check, spaces are removed and both parts are reformatted with two digits, so "05.07"
        // redisplays as "05.07" and a space-padded part gains its leading zero.
        String pDay   = pday.substring(3,5);

        if( !MySub.isNum(pMonth) ) {
            pdayL.setText(pday);
            return -2;//数字以外
        }

        if( !MySub.isNum(pDay) ) {
            pdayL.setText(pday);
            return -2;//数字以外
        }
        pMonth = pMonth.replaceAll(" ", "");
        pDay   = pDay.replaceAll(" ", "");

        int pMonthInt = Integer.parseInt(pMonth);
        int pDayInt   = Integer.parseInt(pDay);
        
        String pp = String.format("%02d" + "." + "%02d",pMonthInt,pDayInt);
        pdayL.setText(pp);

        // data[13] is only checked here, not shown.
        if( !MySub.isNum(data[13]) ) return -2;//数字以外

        if( !MySub.isNum( data[4] )) return -2;//数字以外
        if( !MySub.isNum( data[36])) return -2;//数字以外
        if( !MySub.isNum( data[37])) return -2;//数字以外
        if( !MySub.isNum( data[38])) return -2;//数字以外
        if( !MySub.isNum( data[39])) return -2;//数字以外
        // The subtotal is the rate plus the three extra items plus tax; for example, 5000 + 200 +
        // 0 + 0 + 520 = 5720.
        int kei = 0 ;
        kei = kei + Integer.parseInt( data[4])+ Integer.parseInt( data[36])+ Integer.parseInt( data[37])
                  + Integer.parseInt( data[38])+ Integer.parseInt( data[39]);
        keiE.setText(Integer.toString(kei));
        
        // The total adds the receivable for LPG and for OIL customers flagged "1"; for example,
        // 5720 + 3700 = 9420.
        int sum = kei;
        if(Aken.lpgOil.equals("lpg")){
            //★（LPG）★
            sum += urk;
        }else{
            //★（OIL）★
            if(urk_lpg_oil.equals("1"))
                sum += urk;
        }
        sumE.setText(Integer.toString(sum));

        // The remaining balance is the total minus the payment received; with a payment of 9000,
        // 9420 - 9000 = 420.
        int zan = sum - Integer.parseInt(data[18]);
        zan2E.setText(Integer.toString(zan));

        return 0;
    }

    /**
     * Recomputes every amount from the displayed fields and writes the results back, turning
     * blanks into 0. It does nothing without a meter reading and stops with a message when the
     * reading is below the previous one. After a run the read button stays disabled until a new
     * spinner selection re-enables it.
     */
    private void calc() {
        if(meterE.getText().equals("")) return;
        double meter2 = Double.parseDouble((String)meterE.getText());
        // Consumption is the current meter minus the previous one, for example 1234.5 - 1200.0 =
        // 34.5. A meter exchange adds data[31], so with 12.0 there the result is 46.5.
        double syohi = meter2 - Double.parseDouble((String)pmeterE.getText());
        if(syohi < 0 ){
            showDialog(this,"\n\n　　 マイナスです　　\n\n");
            return;
        }

        if(mChng == 1){
            double t = Double.parseDouble(data[31]);
            syohi += t;
        }

        int rate;
        // A blank rate is decided by the formula for the rank, CalcRate for LPG and CalcOil for
        // OIL; an entered or loaded rate is kept as it is.
        String rate2 = (String)rateE.getText();
        if(rate2.equals("")) {
            //料金未入力なら計算式で算出
            if (Aken.lpgOil.equals("lpg")){
                rate = CalcRate.calc_rate(syohi, rank);
            }else{
                rate = CalcOil.calc_rate(syohi, rank);
            }
        }else
            rate = Integer.parseInt(rate2);

        // Blank extra items count as 0, so parseInt is never handed an empty string here.
        String oth12 = (String)oth1E.getText();
        if(oth12.equals("") ) oth12 = "0";
        int oth1 = Integer.parseInt(oth12);

        String oth22 = (String)oth2E.getText();
        if(oth22.equals("") ) oth22 = "0";
        int oth2 = Integer.parseInt(oth22);

        String oth32 = (String)oth3E.getText();
        if(oth32.equals("") ) oth32 = "0";
        int oth3 = Integer.parseInt(oth32);

        String oth42 = (String)oth4E.getText();
        if(oth42.equals("") ) oth42 = "0";
        int oth4 = Integer.parseInt(oth42);

        // With ConfOpt.sotoZei at 1, the tax field is recomputed from the rate and the three
        // items, using ConfOpt.tax as a multiplier. For 5200 and 1.1 this gives 5200 × 0.1 = 520,
        // and the cast drops any fraction. Otherwise the displayed tax is kept.
        if(ConfOpt.sotoZei == 1){
            oth4 = (int)((rate + oth1 + oth2 + oth3) * (ConfOpt.tax - 1));
        }

        String nyukin2 = (String)nyukinE.getText();
        if(nyukin2.equals("") ) nyukin2 = "0";
        int nyukin = Integer.parseInt(nyukin2);

        String azukari2 = (String)azukariE.getText();
        if(azukari2.equals("") ) azukari2 = "0";
        int azukari = Integer.parseInt(azukari2);

        int oturi = azukari - nyukin;//お釣り=お預かり-入金

        // The subtotal excludes the receivable, the total adds it, and the balance is the total
        // less the payment. With kei 5720, urk 3700 and a payment of 9000, sum is 9420 and zan2 is
        // 420; 10000 handed over gives a change of 1000.
        int kei = rate + oth1 + oth2 + oth3 + oth4;
        int sum = urk + kei;

        int zan2 = sum - nyukin;
        
        // Points are the integer quotient by ConfOpt.per_point, taken from all charges including
        // tax when calc_point is 1, and from the rate alone otherwise. With per_point 200, rate
        // 5000 and other charges of 720, that is 28 or 25.
        String PT ;
        //ポイント計算
        if(ConfOpt.calc_point == 1){
            //料金と他の項目の合計から
            PT =Integer.toString((oth1+oth2+oth3+oth4+rate)/ConfOpt.per_point);
        }else{
            //料金のみから
            PT =Integer.toString(rate/ConfOpt.per_point);
        }

        gotpt = PT;

        String prept2 = prept;
        // totalpt adds the points earned to prept.
        totalpt = Integer.toString(Integer.parseInt(prept2) + Integer.parseInt(PT));

        // Writing the values back normalises the display; for example, blank extra items now show
        // "0".
        meterE.setText(MySub.formatDouble(meter2));
        syohiE.setText(MySub.formatDouble(syohi));
        rateE.setText(Integer.toString(rate));
        oth1E.setText(Integer.toString(oth1));
        oth2E.setText(Integer.toString(oth2));
        oth3E.setText(Integer.toString(oth3));
        oth4E.setText(Integer.toString(oth4));
        sumE.setText(Integer.toString(sum));
        keiE.setText(Integer.toString(kei));
        nyukinE.setText(Integer.toString(nyukin));
        azukariE.setText(Integer.toString(azukari));

        oturiE.setText(Integer.toString(oturi));
        zan2E.setText(Integer.toString(zan2));

        // Read stays disabled after a calculation, so reloading needs a new spinner selection,
        // which re-enables it.
        readB.setEnabled(false);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(true);
		if(Aken.lpgOil.equals("lpg")){
            billB.setEnabled(true);
        }else{
            //★（OIL）★
            billB.setEnabled(urk_lpg_oil.equals("1"));
        }

        denpyoB.setEnabled(true);
        rctB.setEnabled(true);
        hikaeB.setEnabled(true);
        if(Aken.lpgOil.equals("lpg")){
            //★（LPG）★
            hoanB.setEnabled(true);     //点検
        }else{
            //★（OIL）★
            hoanB.setEnabled(false);
        }
        // Payment is re-enabled only for non-transfer customers, matching readData.
        if(koza.equals("0")) nyukinB.setEnabled(true);
    }

    /**
     * Copies the displayed amounts and flags into data, then rewrites the customer's data file
     * from scratch: the earlier row first when there are two rows, then the current row, each as
     * comma-joined fields on one line. Read and save are disabled first, so a second save needs
     * calc, which re-enables save.
     */
    private void saveCstmData(){
        readB.setEnabled(false);
        saveB.setEnabled(false);


        data[18] = nyukinE.getText().toString();//入金額

        //入金があれば入金日をセット
        if(!data[18].equals("0")){
            // The payment date is today with its dots turned into slashes; a zero payment clears
            // it.
            data[17] = ConfOpt.today.replaceAll("\\.", "/"); //入金日
        }else{
            data[17] = "";
        }

        // Field 21 stores the total, which includes the receivable.
        data[21] = sumE.getText().toString();//請求額

        data[22] = seikyuFlag;

        data[23] = rctFlag;

        data[36] = oth1E.getText().toString();
        data[37] = oth2E.getText().toString();
        data[38] = oth3E.getText().toString();
        data[39] = oth4E.getText().toString();
		data[45] = azukariE.getText().toString();


        data[46] = oturiE.getText().toString();

        try {
            PrintWriter pw;
            // OIL records use a file with a .oil suffix beside the LPG file of the same customer
            // key. FileWriter without append replaces the old content.
            if (Aken.lpgOil.equals("oil")) {
                pw = new PrintWriter(new BufferedWriter(
                        new FileWriter(Aken.sd + "zlpg4/data/"+ cstm +".oil")));
            } else {
                pw = new PrintWriter(new BufferedWriter(
                        new FileWriter(Aken.sd + "zlpg4/data/"+ cstm)));
            }

            if(cstmdata.length == 2){
                //一行目
                pw.print(cstmdata[0][0]);
                //データ項目
                for (int k = 1; k < cstmdata[0].length ; k++){
                    pw.print("," + cstmdata[0][k]);
                }
                pw.println();
            }

            //今回分の行
            pw.print(data[0]);
            //データ項目
            for(int i = 1; i < data.length; i++){
                pw.print("," + data[i]);
            }

            pw.println();
            pw.close();
        } catch (Exception E) {
            // On any failure a dialog reports that the data could not be saved; the data array
            // keeps the values copied in above.
            System.out.println("collect.java 1 :" + E);
            showDialog(this,"\n\nデータを保存できません\n\n");
        }
    }

    /**
     * Clears every value display and the meter-exchange state. The extra-item labels, the data
     * array and the customer key are left as they are.
     */
    private void setEmpty(){
        urkView.setText("");
        kdayL.setText("");
        pdayL.setText("");
        meterE.setText("");
        pmeterE.setText("");
        syohiE.setText("");
        rateE.setText("");
        oth1E.setText("");
        oth2E.setText("");
        oth3E.setText("");
        oth4E.setText("");
        urkE.setText("");
        keiE.setText("");
        sumE.setText("");
        nyukinE.setText("");
        azukariE.setText("");
        oturiE.setText("");
        zan2E.setText("");

        rometerL.setText("");
        rankL.setText("");
        psyohiL.setText("");
        kikanL.setText("");

        //M交換
        mchngL.setText("");
        mcsyohiL.setText("");
        mcsyohi.setText("");
        mChng=0;
    }

    //共通文章セット（isChecked()の判定をフラグ）
    private void setCom1234(){
        // com3 becomes 2 when the standard formula is chosen, and com4 becomes 2 when zero
        // receivables are not printed. ConfOpt.com3 and ConfOpt.com4 store only 1 for checked,
        // because they hold the check-box states that onCreate restores.
        if (cb1.isChecked()) {
            com1=1;         //共通
            ConfOpt.com1= 1;
        }else{
            com1=0;
            ConfOpt.com1= 0;
        }

        if (cb2.isChecked()) {
            com2=1;         //個別
            ConfOpt.com2= 1;
        }else{
            com2=0;
            ConfOpt.com2= 0;
        }

        if (cb3.isChecked()) {
            com3=1;    //計算式を印字する
            ConfOpt.com3= 1;
            if (calcStd.isChecked()) { //標準計算式
                com3=2;

            }
        }else{
            com3=0;
            ConfOpt.com3= 0;
        }
        
        if (cb4.isChecked()) {
            com4=1;    //売掛金明細
            ConfOpt.com4= 1;
            if (prtUrk0.isChecked()) { //0円の時も印字する
                com4=1;
            }else{	//0円の時は印字しない
            com4=2;
            }
        }else{
            com4=0;
            ConfOpt.com4= 0;
        }

        if (cb5.isChecked()) {
            com5=1;         //振替
            ConfOpt.com5= 1;
        }else{
            com5=0;
            ConfOpt.com5= 0;
        }
    }

    /**
     * Default size for row items: natural width and BH height.
     */
    private void setLLParams(View v) {
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                BH));
    }

    /**
     * Explicit width and height, used to give check boxes and radio buttons the full row width.
     */
    private void setLLParams(View v,int w,int h) {
        v.setLayoutParams(new LinearLayout.LayoutParams(
               w,h));
    }

    /**
     * Full width and natural height; used for the spinner.
     */
    private void setLLParamsFP(View v) {
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Applies a Tenkey result to the field named by the request code and reruns calc. Results
     * without extras, or with a code other than RESULT_OK, are ignored.
     */
    @Override
    protected void onActivityResult(
        int requestCode,int resultCode,Intent intent){
	
        Bundle bundle = (intent == null) ? null : intent.getExtras();

        if (bundle != null) {
            if (resultCode == Activity.RESULT_OK) {
                if(requestCode == OTH1){
                    String num = bundle.getString("num");
                    oth1E.setText(num);
                    calc();
                }

                if(requestCode == OTH2){
                    String num = bundle.getString("num");
                    oth2E.setText(num);
                    calc();
                }

                if(requestCode == OTH3){
                    String num = bundle.getString("num");
                    oth3E.setText(num);
                    calc();
                }

                // A payment keeps the handed-over amount at least as large: a "0" handed-over
                // becomes the payment, and a smaller one is raised to it. With handed-over 0 and a
                // payment of 5000, both end at 5000 and calc shows a change of 0.
                if(requestCode == NYUKIN){
                    String num = bundle.getString("num");
                    nyukinE.setText(num);

                    // azukari2 is read before any update, so the comparison below uses the old
                    // handed-over value.
                    String azukari2 = (String)azukariE.getText();
                    String nyukin2 = (String)nyukinE.getText();

                    if(azukari2.equals("0")) azukariE.setText(bundle.getString("num"));
                    int nyukin =  Integer.parseInt(nyukin2);
                    int azukari = Integer.parseInt(azukari2);
                    if(azukari<nyukin) azukariE.setText(nyukin2);
                    calc();
                }

                // A handed-over amount adjusts the payment. With no payment yet, the payment
                // becomes the smaller of the total and the handed-over amount, so a total of 7520
                // with 10000 handed over gives a payment of 7520 and a change of 2480. A payment
                // above the handed-over amount is cut down to it.
                if(requestCode == AZUKARI){
                    String num = bundle.getString("num");
                    azukariE.setText(num);

                    String sumStr = (String)sumE.getText();
                    String nyukinStr = (String)nyukinE.getText();
                    String azukariStr = bundle.getString("num");

                    int nyukin =  Integer.parseInt(nyukinStr);
                    int azukari = Integer.parseInt(azukariStr);
                    int sum = Integer.parseInt(sumStr);

                    if(nyukin == 0){
                        if(sum < azukari){
                            nyukinE.setText(sumStr);
                        }else{
                            nyukinE.setText(azukariStr);
                        }
                    }else if(azukari<nyukin) nyukinE.setText(azukariStr);
                    calc();
                }
            }
        }
    }

    /**
     * Shows the print result: an error text when PrnCmd.result is false, otherwise Aken.prnmsg. On
     * OK it closes Bt.output, clears it and re-enables the print button that was disabled before
     * printing.
     */
    private void showDialog4Prn(final Activity activity,final Button obj) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        if (!PrnCmd.result) {
            dialog.setMessage("\n\n印刷エラー\n\n");
        } else {
            dialog.setMessage(Aken.prnmsg);
        }
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.setResult(Activity.RESULT_OK);
                //印刷終了後ソケットを破棄
                if (Bt.output != null) {
                    try {
                        Bt.output.close();
                        Bt.output = null;
                    } catch (IOException ope) {
                        Bt.output = null;
                    }
                }
                Bt.output = null;

                obj.setEnabled(true);
                }
        });
        dialog.setCancelable(false); // only OK closes the printer stream
        dialog.create();
        dialog.show();
    }

    /**
     * Plain message box whose OK only sets RESULT_OK on the activity.
     */
    private void showDialog(final Activity activity, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                activity.setResult(Activity.RESULT_OK);
            }
        });
        dialog.create();
        dialog.show();
    }
}
