/*
 * Drives one screen for entering a customer's meter reading or fuel amount, computing the charges,
 * then saving and printing them; Aken.lpgOil switches between the "lpg" and "oil" variants
 * throughout. The user picks a customer in the spinner and taps Read, and readData loads the
 * customer file into data and the on-screen fields. Values are typed in the Tenkey activity, come
 * back through onActivityResult, and each one reruns calc. Save and the print buttons run calc and
 * then saveCstmData, which rewrites the file as the previous record plus this visit's. Button
 * enabling, readflag and kensinSumi keep the order select, read, enter, save.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * A single onClick serves every button by comparing the clicked view with each field, and a single
 * onActivityResult routes keypad results by request code.
 */
public class Kensin extends Activity implements View.OnClickListener {

    /**
     * Action buttons; their enabled states are switched together at each stage (select, read,
     * calc, save) so that only the next valid steps can be tapped.
     */
    Button closeB, readB, retryB, calcB, calcB2, saveB,
            nyukinB, billB, denpyoB, rctB, hikaeB, hoanB, haisoB;
    /**
     * Buttons used as value displays; meterE, rateE and oth1E to oth3E open the keypad when
     * tapped, and the rest are written only by readData and calc.
     */
    Button meterE, pmeterE, sumE, keiE, syohiE, rateE,
            oth1E, oth2E, oth3E, oth4E, urkE;
    /**
     * Payment fields: nyukinE holds the amount paid, azukariE the amount tendered, oturiE the
     * change (tendered minus paid) and zan2E the remaining balance (total minus paid).
     */
    Button nyukinE, azukariE, oturiE, zan2E;
    TextView oturiL, zan2L;
    TextView syohiL, rateL, oth1L, oth2L, oth3L, oth4L,
            urkL, keiL, sumL, nyukinL, azukariL;
    TextView rometerL, pdayL, kdayL, rankL, psyohiL, kikanL;
    TextView mchngL, mcsyohiL, mcsyohi;
    TextView dmy2, dmy3, dmy4, dmy5, dmy6, dmy7, dmy8;
    Spinner spinner;
    ArrayAdapter<String> adapter01;
    TextView urkView;

    /**
     * Row height in pixels shared by every button row, set in onCreate from the screen height.
     */
    int BH;

    CheckBox cb1, cb2, cb3, cb4, cb5;
    RadioGroup calcGrp, prtUrkGrp;
    RadioButton calcEch, calcStd;
    RadioButton prtUrk0, prtUrk1;
    /**
     * Print option flags filled from the check boxes by setCom1234 just before a print call; com3
     * and com4 can also take the value 2.
     */
    int com1 = 0, com2 = 0, com3 = 0, com4 = 0, com5 = 0;

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches on them to decide
     * which field the returned "num" goes into.
     */
    final int METER = 1;
    final int RATE = 2;
    final int OTH1 = 3;
    final int OTH2 = 4;
    final int OTH3 = 5;
    final int NYUKIN = 6;
    final int AZUKARI = 7;
    final int HAISO = 13;
    /**
     * Receivable carried over, computed in readData and shown in urkE unless readData forces it to
     * 0.
     */
    int urk = 0;
    /**
     * pbomb, which and rbomb start from fields 6, 7 and 8 of the loaded record, can be replaced by
     * the Haiso result, and are written back to the same fields by saveCstmData.
     */
    String  rank,  cstm, pbomb = "", rbomb = "";
    String which = "", urk_lpg_oil = "0";
    /**
     * Lines of the customer file as string arrays; two lines mean this visit's record has already
     * been saved after the previous one.
     */
    String[][] cstmdata ;
    /**
     * Set once hoanB has run HoanDL for this customer; when still false at save time, saveCstmData
     * writes a default tenken file instead.
     */
    boolean hoantnkn = false;
    /**
     * Default text colour of the Read button, used to restore the bill or slip button after the
     * other one has been marked red.
     */
    int onColor;
    int offColor;
    /**
     * 0 until readData succeeds; while 0 the keypad fields and haisoB ignore taps, and choosing
     * another spinner entry resets it to 0.
     */
    int readflag=0;
    int mChng = 0; // 1 when the meter was exchanged

    /**
     * The record that the screen edits; readData replaces this 47-slot default with the last line
     * of the customer file.
     */
    String[] data = new String[47];
    /**
     * rctFlag and seikyuFlag become fields 23 and 22 of the saved record; readData clears both and
     * the receipt, bill and slip handlers set them just before saving.
     */
    String rctFlag="";
    String seikyuFlag="";
    /**
     * koza is compared with "0": any other value disables manual payment entry. prept, gotpt and
     * totalpt are the point balance before, earned now and after, stored in fields 40 to 42.
     */
    String koza="", prept="0", gotpt="0", totalpt="0";
    /**
     * True when the loaded record's field 24 is "1", the value saveCstmData writes; the meter
     * field then refuses new input until Retry.
     */
    boolean kensinSumi = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout sizes scale with the screen: for an 800 high and 480 wide screen BH is 59, and
        // labels, buttons, small buttons and the wide rank label get 99, 155, 109 and 219 pixels.
        BH = (int)(Aken.wHeigth/13.5);
        int wlabel = (int)(Aken.wWidth*0.208) ;
        int wbutton = (int)(Aken.wWidth*0.323);
        int wsbutton = (int)(Aken.wWidth*0.229);
        int wbutton3 = (int)(Aken.wWidth*0.458);

        float fsize = Aken.fsize;
        float ksize = Aken.ksize;
        float ksize2 = Aken.ksize2;
        // Smaller font for the monospaced receivable text in urkView.
        float f22 = ksize - 6;

        requestWindowFeature(Window.FEATURE_NO_TITLE);	//title none

        ScrollView   sv		= new ScrollView (this);

        spinner = new Spinner(this);
        // Aken.dell chooses between two spinner item layouts; the entries are the same strings in
        // either case.
        if(Aken.dell){
            adapter01 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
            adapter01.setDropDownViewResource
                    (R.layout.my_simple_spinner_dropdown_item);
        }else{
            adapter01 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
            adapter01.setDropDownViewResource
                    (R.layout.mysimple_spinner_dropdown_item);
        }

        // Each spinner entry is one string from NumName; readB and readData later keep only its
        // first ConfOpt.cstm_keta characters as the customer key.
        ArrayList<String> numname = NumName.getNumName();
        for (String aNumname : numname) {
            adapter01.add(aNumname);
        }
        spinner.setAdapter(adapter01);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking another customer invalidates the loaded record: readflag returns to 0,
                // every field is cleared and only Read and the calc buttons stay enabled, so no
                // save or print can use the old data.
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
                haisoB.setEnabled(false);
                retryB.setEnabled(false);
            }

            // Same reset as a selection, except readflag is left as it was.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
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
                haisoB.setEnabled(false);
                retryB.setEnabled(false);
            }
        });

        // mainLL keeps the spinner fixed above the ScrollView, while every row of fields scrolls
        // inside ll.
        LinearLayout mainLL = new LinearLayout(this);
        mainLL.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        // ll is attached to the ScrollView before its rows exist; they are added further down.
        sv.addView (ll);

        setLLParamsFP(spinner);

        // Text size 5 makes these two empty views act as thin spacers around the spinner.
        TextView dmyTV1 = new TextView(this);
        TextView dmyTV2 = new TextView(this);
        dmyTV1.setTextSize(5);
        dmyTV2.setTextSize(5);
        mainLL.addView(dmyTV1);
        mainLL.addView(spinner);
        mainLL.addView(dmyTV2);
        mainLL.addView(sv);
        setContentView(mainLL);

        meterE = new Button(this);
        readB = new Button(this);
        pmeterE = new Button(this);
        calcB = new Button(this);
        calcB2 = new Button(this);
        syohiE = new Button(this);
        saveB = new Button(this);
        rateE = new Button(this);

        nyukinB = new Button(this);

        oth1E = new Button(this);
        billB = new Button(this);
        denpyoB = new Button(this);
        oth2E = new Button(this);
        rctB = new Button(this);
        oth3E = new Button(this);
        hikaeB= new Button(this);
        oth4E = new Button(this);
        urkE= new Button(this);
        hoanB = new Button(this);

        haisoB = new Button(this);
        keiE = new Button(this);
        sumE = new Button(this);

        retryB  = new Button(this);

        nyukinE = new Button(this);
        azukariE = new Button(this);
        oturiE  = new Button(this);
        zan2E  = new Button(this);
        closeB = new Button(this);

        rometerL= new TextView(this);
        kdayL= new TextView(this);
        pdayL= new TextView(this);
        rankL= new TextView(this);
        syohiL= new TextView(this);
        psyohiL= new TextView(this);
        rateL= new TextView(this);
        oth1L= new TextView(this);
        oth2L= new TextView(this);
        kikanL = new TextView(this);
        oth3L= new TextView(this);
        oth4L= new TextView(this);
        urkL= new TextView(this);
        keiL= new TextView(this);
        sumL= new TextView(this);
        nyukinL = new TextView(this);
        azukariL = new TextView(this);

        oturiL = new TextView(this);
        zan2L = new TextView(this);


        dmy2= new TextView(this);
        dmy3= new TextView(this);
        dmy4= new TextView(this);
        dmy5= new TextView(this);
        dmy6= new TextView(this);
        dmy7= new TextView(this);
        dmy8= new TextView(this);

        mchngL= new TextView(this);
        mcsyohiL = new TextView(this);
        mcsyohi = new TextView(this);

        cb1 = new CheckBox(this);
        cb2 = new CheckBox(this);
        cb3 = new CheckBox(this);
        cb4 = new CheckBox(this);
        cb5 = new CheckBox(this);

        calcGrp = new RadioGroup(this);
        calcEch = new RadioButton(this);
        calcStd = new RadioButton(this);

        prtUrkGrp = new RadioGroup(this);
        prtUrk0 = new RadioButton(this);
        prtUrk1 = new RadioButton(this);

        urkView = new TextView(this);
        urkView.setMaxLines( 50 );
        urkView.setTypeface( Typeface.MONOSPACE );


        syohiL.setText("消費量");
        rateL.setText("料　金");
        // Labels for the three extra charge rows come from ConfOpt here; for "lpg" readData later
        // replaces them with the customer's own item names.
        if (Aken.lpgOil.equals("lpg")){
            oth1L.setText(ConfOpt.oitms_1);
            oth2L.setText(ConfOpt.oitms_2);
            oth3L.setText(ConfOpt.oitms_3);
        }else{
            oth1L.setText(ConfOpt.oitmsOIL_1);
            oth2L.setText(ConfOpt.oitmsOIL_2);
            oth3L.setText(ConfOpt.oitmsOIL_3);
        }
        oth4L.setText("消費税");
        urkL.setText("売　掛");
        keiL.setText("小　計");
        sumL.setText("合　計");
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
        haisoB.setText("配送");
        retryB.setText("Retry");
        closeB.setText("閉じる");

        cb1.setText(" 共通のコメント");
        cb2.setText(" 個別のコメント");
        cb3.setText(" 下の料金の計算式を印字する");
        cb4.setText(" 売掛金明細を印字する");
        cb5.setText(" 振替予告日を印字しない");

        calcEch.setText(" 個別の料金の計算式");
        calcStd.setText(" 標準の料金の計算式");

        prtUrk0.setText(" 0円の時も印字する");
        prtUrk1.setText(" 0円の時は印字しない");

        // The ids let calcGrp.check and prtUrkGrp.check select the radio buttons by resource id
        // below.
        calcEch.setId(R.id.calcEachId);
        calcStd.setId(R.id.calcStdId);
        prtUrk0.setId(R.id.prtUrk0Id);
        prtUrk1.setId(R.id.prtUrk1Id);


        readB.setWidth(wsbutton);
        calcB.setWidth(wsbutton);
        calcB2.setWidth(wsbutton);
        saveB.setWidth(wsbutton);
        nyukinB.setWidth(wsbutton);
        billB.setWidth(wsbutton);
        denpyoB.setWidth(wsbutton);
        rctB.setWidth(wsbutton);
        hikaeB.setWidth(wsbutton);
        hoanB.setWidth(wsbutton);
        haisoB.setWidth(wsbutton);
        retryB.setWidth(wsbutton);

        closeB.setWidth(wbutton);
        meterE.setWidth(wbutton);
        pmeterE.setWidth(wbutton);
        syohiE.setWidth(wbutton);
        rateE.setWidth(wbutton);
        oth1E.setWidth(wbutton);
        oth2E.setWidth(wbutton);
        oth3E.setWidth(wbutton);
        oth4E.setWidth(wbutton);
        urkE.setWidth(wbutton);
        keiE.setWidth(wbutton);
        sumE.setWidth(wbutton);
        nyukinE.setWidth(wbutton);
        azukariE.setWidth(wbutton);
        oturiE.setWidth(wbutton);
        zan2E.setWidth(wbutton);

        rometerL.setWidth(wsbutton);
        rankL.setWidth(wbutton3);
        psyohiL.setWidth(wsbutton);
        kikanL.setWidth(wsbutton);

        mchngL.setWidth(wsbutton);
        mcsyohiL.setWidth(wsbutton);
        mcsyohi.setWidth(wsbutton);

        dmy2.setWidth(wsbutton);
        dmy3.setWidth(wsbutton);
        dmy4.setWidth(wsbutton);
        dmy5.setWidth(wsbutton);
        dmy6.setWidth(wsbutton);
        dmy7.setWidth(wsbutton);
        dmy8.setWidth(wsbutton);

        kdayL.setWidth(wlabel);
        pdayL.setWidth(wlabel);
        syohiL.setWidth(wlabel);
        rateL.setWidth(wlabel);
        oth1L.setWidth(wlabel);
        oth2L.setWidth(wlabel);
        oth3L.setWidth(wlabel);
        oth4L.setWidth(wlabel);
        urkL.setWidth(wlabel);
        keiL.setWidth(wlabel);
        sumL.setWidth(wlabel);
        nyukinL.setWidth(wlabel);
        azukariL.setWidth(wlabel);
        oturiL.setWidth(wlabel);
        zan2L.setWidth(wlabel);


        readB.setTextSize( ksize );
        calcB.setTextSize( ksize );
        calcB2.setTextSize( ksize );
        saveB.setTextSize( ksize );
        nyukinB.setTextSize( ksize );
        billB.setTextSize( ksize );
        denpyoB.setTextSize(ksize);
        rctB.setTextSize( ksize );
        hikaeB.setTextSize( ksize );
        hoanB.setTextSize( ksize );
        haisoB.setTextSize( ksize );
        retryB.setTextSize( ksize );
        closeB.setTextSize( ksize2 );

        cb1.setTextSize(ksize);
        cb2.setTextSize(ksize);
        cb3.setTextSize(ksize);
        cb4.setTextSize(ksize);
        cb5.setTextSize(ksize);

        calcEch.setTextSize(ksize);
        calcStd.setTextSize(ksize);

        prtUrk0.setTextSize(ksize);
        prtUrk1.setTextSize(ksize);

        kdayL.setTextSize( fsize );
        rometerL.setTextSize( fsize );
        pdayL.setTextSize( fsize );
        psyohiL.setTextSize( fsize );
        rankL.setTextSize( ksize );
        syohiL.setTextSize( ksize );
        rateL.setTextSize( ksize );
        kikanL.setTextSize( ksize );

        mchngL.setTextSize( ksize );
        mcsyohiL.setTextSize( ksize );
        mcsyohi.setTextSize(fsize);

        oth1L.setTextSize( ksize );
        oth2L.setTextSize( ksize );
        oth3L.setTextSize( ksize );
        oth4L.setTextSize( ksize );
        urkL.setTextSize( ksize );
        keiL.setTextSize( ksize );
        sumL.setTextSize( ksize );
        nyukinL.setTextSize( ksize );
        azukariL.setTextSize( ksize );
        oturiL.setTextSize( ksize );
        zan2L.setTextSize( ksize );

        urkView.setTextSize(f22);

        meterE.setTextSize( fsize );
        pmeterE.setTextSize( fsize );
        syohiE.setTextSize( fsize );
        rateE.setTextSize( fsize );
        oth1E.setTextSize( fsize );
        oth2E.setTextSize( fsize );
        oth3E.setTextSize( fsize );
        oth4E.setTextSize( fsize );
        urkE.setTextSize( fsize );
        keiE.setTextSize( fsize );
        sumE.setTextSize( fsize );
        nyukinE.setTextSize( fsize );
        azukariE.setTextSize( fsize );
        oturiE.setTextSize( fsize );
        zan2E.setTextSize( fsize );

        rometerL.setGravity( Gravity.CENTER );
        kdayL.setGravity( Gravity.RIGHT );
        meterE.setGravity( Gravity.RIGHT );
        rankL.setGravity( Gravity.LEFT );
        pdayL.setGravity( Gravity.RIGHT );
        pmeterE.setGravity( Gravity.RIGHT );
        syohiL.setGravity( Gravity.RIGHT );
        psyohiL.setGravity( Gravity.CENTER );
        syohiE.setGravity( Gravity.RIGHT );
        rateL.setGravity( Gravity.RIGHT );
        rateE.setGravity( Gravity.RIGHT );
        oth1L.setGravity( Gravity.RIGHT );
        oth1E.setGravity( Gravity.RIGHT );
        oth2L.setGravity( Gravity.RIGHT );
        oth2E.setGravity( Gravity.RIGHT );
        kikanL.setGravity( Gravity.CENTER );
        mchngL.setGravity( Gravity.CENTER );
        mcsyohiL.setGravity( Gravity.CENTER );
        mcsyohi.setGravity( Gravity.CENTER );
        oth3L.setGravity( Gravity.RIGHT );
        oth3E.setGravity( Gravity.RIGHT );
        oth4L.setGravity( Gravity.RIGHT );
        oth4E.setGravity( Gravity.RIGHT );
        urkL.setGravity( Gravity.RIGHT );
        urkE.setGravity( Gravity.RIGHT );
        keiL.setGravity( Gravity.RIGHT );
        sumL.setGravity( Gravity.RIGHT );
        keiE.setGravity( Gravity.RIGHT );
        sumE.setGravity( Gravity.RIGHT );
        nyukinL.setGravity( Gravity.RIGHT );
        azukariL.setGravity( Gravity.RIGHT );
        oturiL.setGravity( Gravity.RIGHT );
        zan2L.setGravity( Gravity.RIGHT );

        nyukinE.setGravity( Gravity.RIGHT );
        azukariE.setGravity( Gravity.RIGHT );
        oturiE.setGravity( Gravity.RIGHT );
        zan2E.setGravity( Gravity.RIGHT );


        // Fixed row height BH and content width for every button; the check boxes and radio
        // buttons get the same height through the three-argument overload.
        setLLParams( meterE );
        setLLParams( readB );

        setLLParams( pmeterE );
        setLLParams( calcB );
        setLLParams( calcB2 );

        setLLParams( syohiE );
        setLLParams( saveB );

        setLLParams( rateE );
        setLLParams( nyukinB );

        setLLParams( oth1E );
        setLLParams( billB );

        setLLParams( denpyoB );

        setLLParams( oth2E );
        setLLParams( rctB );

        setLLParams( oth3E );
        setLLParams( hikaeB );

        setLLParams( oth4E );
        setLLParams( urkE );

        setLLParams( hoanB );

        setLLParams( haisoB );

        setLLParams( keiE );
        setLLParams( sumE );
        setLLParams( retryB );

        setLLParams( nyukinE );
        setLLParams( azukariE );

        setLLParams( oturiE );
        setLLParams( zan2E );

        setLLParams( closeB );

        setLLParams( cb1, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( cb2, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( cb3, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( cb4, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( cb5, LinearLayout.LayoutParams.WRAP_CONTENT,BH );

        setLLParams( calcEch, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( calcStd, LinearLayout.LayoutParams.WRAP_CONTENT,BH );

        setLLParams( prtUrk0, LinearLayout.LayoutParams.WRAP_CONTENT,BH );
        setLLParams( prtUrk1, LinearLayout.LayoutParams.WRAP_CONTENT,BH );

        // Standard formula choice: the per-customer formula is preselected, and setCom1234 turns a
        // checked calcStd into com3 = 2.
        calcGrp.addView(calcEch);
        calcGrp.addView(calcStd);
        calcGrp.check(R.id.calcEachId);

        prtUrkGrp.addView(prtUrk0);
        prtUrkGrp.addView(prtUrk1);
        // Printing the receivable detail defaults to skipping zero amounts, which setCom1234 maps
        // to com4 = 2.
        prtUrkGrp.check(R.id.prtUrk1Id);

        // oth4E, urkE, keiE, sumE, oturiE and zan2E get no listener, so they only show values
        // placed by readData and calc.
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
        retryB.setOnClickListener(this);
        hoanB.setOnClickListener(this);
        haisoB.setOnClickListener(this);

        meterE.setOnClickListener(this);
        rateE.setOnClickListener(this);
        oth1E.setOnClickListener(this);
        oth2E.setOnClickListener(this);
        oth3E.setOnClickListener(this);

        nyukinE.setOnClickListener(this);
        azukariE.setOnClickListener(this);

        // Initial state before any read: only Read and the two calc buttons can be tapped; calc
        // returns at once while meterE is empty.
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
        haisoB.setEnabled(false);
        retryB.setEnabled(false);

        LinearLayout ll1 = new LinearLayout(this);
        LinearLayout ll2 = new LinearLayout(this);
        LinearLayout ll3 = new LinearLayout(this);
        LinearLayout ll4 = new LinearLayout(this);
        LinearLayout ll5 = new LinearLayout(this);
        LinearLayout ll6 = new LinearLayout(this);
        LinearLayout ll7 = new LinearLayout(this);
        LinearLayout ll8 = new LinearLayout(this);
        LinearLayout ll9 = new LinearLayout(this);
        LinearLayout ll10 = new LinearLayout(this);
        LinearLayout ll11 = new LinearLayout(this);
        LinearLayout ll12 = new LinearLayout(this);
        LinearLayout ll13 = new LinearLayout(this);
        LinearLayout ll14 = new LinearLayout(this);
        LinearLayout ll15 = new LinearLayout(this);
        LinearLayout ll16 = new LinearLayout(this);

        // Sixteen horizontal rows, each a label, its value and up to two buttons; the dmy views
        // are blank fillers that keep columns aligned.
        ll1.addView(kdayL);
        ll1.addView(meterE);
        ll1.addView(rometerL);
        ll1.addView(readB);

        ll2.addView(pdayL);
        ll2.addView(pmeterE);
        ll2.addView(rankL);

        ll3.addView(syohiL);
        ll3.addView(syohiE);
        ll3.addView(psyohiL);
        ll3.addView(calcB);

        ll4.addView(rateL);
        ll4.addView(rateE);
        ll4.addView(kikanL);

        ll5.addView(oth1L);
        ll5.addView(oth1E);
        ll5.addView(denpyoB);
        ll5.addView(billB);

        ll6.addView(oth2L);


        ll6.addView(oth2E);
        ll6.addView(mcsyohiL);
        ll6.addView(mcsyohi);

        ll7.addView(oth3L);
        ll7.addView(oth3E);
        ll7.addView(saveB);
        ll7.addView(nyukinB);

        ll8.addView(oth4L);
        ll8.addView(oth4E);

        ll9.addView(keiL);
        ll9.addView(keiE);
        ll9.addView(hoanB);
        ll9.addView(rctB);

        ll10.addView(urkL);

        ll10.addView(urkE);
        ll10.addView(dmy4);
        ll11.addView(sumL);

        ll11.addView(sumE);
        ll11.addView(haisoB);
        ll11.addView(hikaeB);
        ll12.addView(dmy5);

        ll13.addView(azukariL);
        ll13.addView(azukariE);
        ll13.addView(dmy6);

        ll14.addView(nyukinL);
        ll14.addView(nyukinE);
        ll14.addView(calcB2);
        ll14.addView(closeB);
        ll15.addView(oturiL);
        ll15.addView(oturiE);
        ll15.addView(dmy7);

        ll16.addView(zan2L);
        ll16.addView(zan2E);
        ll16.addView(retryB);
        ll16.addView(dmy8);

        // Rows are stacked top to bottom, then the receivable text and the print options follow.
        ll.addView(ll1);
        ll.addView(ll2);
        ll.addView(ll3);
        ll.addView(ll4);
        ll.addView(ll5);
        ll.addView(ll6);
        ll.addView(ll7);
        ll.addView(ll8);
        ll.addView(ll9);
        ll.addView(ll10);
        ll.addView(ll11);
        ll.addView(ll12);
        ll.addView(ll13);
        ll.addView(ll14);
        ll.addView(ll15);
        ll.addView(ll16);
        ll.addView(urkView);
        ll.addView(cb1);
        ll.addView(cb2);
        ll.addView(cb3);
        ll.addView(calcGrp);
        ll.addView(cb4);
        ll.addView(prtUrkGrp);
        ll.addView(cb5);

        // The check boxes start from the ConfOpt values that setCom1234 stored at the last print
        // or close, so choices carry over between customers.
        if (ConfOpt.com1==1) cb1.setChecked(true);
        if (ConfOpt.com2==1) cb2.setChecked(true);
        if (ConfOpt.com3==1) cb3.setChecked(true);
        if (ConfOpt.com4==1) cb4.setChecked(true);
        if (ConfOpt.com5==1) cb5.setChecked(true);


        String today = ConfOpt.today;
        // Only the part of today's date after its first five characters is shown.
        kdayL.setText( today.substring(5) );

        // Grey is kept in offColor; the red marking in the Read handler restores onColor.
        onColor = readB.getTextColors().getDefaultColor();
        offColor = android.graphics.Color.GRAY;

        // The "oil" variant has no safety check, delivery or common and individual comments, and
        // receivable entry stays off until a read finds urk_lpg_oil "1".
        if (Aken.lpgOil.equals("lpg")){
            hoanB.setEnabled(true);
            haisoB.setEnabled(true);
        }else{
            hoanB.setEnabled(false);
            haisoB.setEnabled(false);
            // The consumption label is renamed to a fuel amount label in the oil variant.
            syohiL.setText("給油量");
            urkE.setEnabled(false);

            cb1.setEnabled(false);
            cb2.setEnabled(false);

            cb4.setEnabled(false);
            prtUrk0.setEnabled(false);
            prtUrk1.setEnabled(false);
            prtUrkGrp.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        // Saves the check box choices to ConfOpt before closing; the remaining comparisons below
        // cannot match closeB, so nothing else runs.
        if (v == closeB) {
            setCom1234();
            finish();
        }
        if (v == oth1E ){
            // Keypad fields stay inert until a successful read, because calc needs the record,
            // rank and previous reading loaded by readData.
            if(readflag==0) return;

            String num = (String) oth1E.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            // The extras tell Tenkey whether to allow a decimal point and a minus sign: charges
            // are signed integers, the meter is an unsigned decimal.
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, OTH1);
        }
        if (v == oth2E ) {
            if(readflag==0) return;
            String num = (String) oth2E.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, OTH2);
        }
        if (v == oth3E ) {
            if(readflag==0) return;
            String num = (String) oth3E.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, OTH3);
        }
        if (v == azukariE  ) {
            if(readflag==0) return;
            // Manual payment entry is blocked when koza is not "0"; readData also disables these
            // fields in that case.
            if (!koza.equals("0")) return;

            String num = (String) azukariE.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, AZUKARI);
        }
        if (v == nyukinE ) {
            if(readflag==0) return;
            if (!koza.equals("0")) return;

            String num = (String) nyukinE.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, NYUKIN);
        }
        // Both calc buttons run the same calculation; calcB2 sits next to the payment rows.
        if (v == calcB ){
            calc();
        }
        if (v == calcB2 ){
            calc();
        }
        if (v == nyukinB  ) {

            // Copies the total into both paid and tendered, so calc then shows change 0 and a
            // remaining balance of 0.
            String sum = (String) sumE.getText();
            azukariE.setText(sum);
            nyukinE.setText(sum);
            calc();
        }
        if (v == meterE) {
            if(readflag==0) return;
            // A record already marked finished cannot get a new reading until Retry reloads the
            // previous one.
            if (kensinSumi) return;

            // Clearing the derived values first means a cancelled keypad leaves no stale amounts;
            // when "num" comes back, onActivityResult reruns calc and refills them.
            syohiE.setText("");
            rateE.setText("");
            sumE.setText("");

            String num = (String) meterE.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","yes");
            intent.putExtra("minus","no");
            startActivityForResult(intent, METER);

            // Back to the post-read state: save and all printing wait until calc has produced a
            // result from the new reading.
            readB.setEnabled(true);
            calcB.setEnabled(true);
            calcB2.setEnabled(true);
            saveB.setEnabled(false);
            nyukinB.setEnabled(false);
            billB.setEnabled(false);
            denpyoB.setEnabled(false);
            rctB.setEnabled(false);
            hikaeB.setEnabled(false);
            if (Aken.lpgOil.equals("lpg")){
                hoanB.setEnabled(true);
                haisoB.setEnabled(true);
            }
        }
        if (v == rateE ) {
            if(readflag==0) return;
            String num = (String) rateE.getText();

            Intent intent = new Intent(this, Tenkey.class);
            intent.putExtra("num",num);
            intent.putExtra("dot","no");
            intent.putExtra("minus","yes");
            startActivityForResult(intent, RATE);
        }

        if (v == readB) {

            // Only the first ConfOpt.cstm_keta characters of the spinner text form the customer
            // key used for file names and lookups.
            cstm = spinner.getSelectedItem().toString();
            cstm = cstm.substring(0,ConfOpt.cstm_keta);

            // An absent customer file stops here with a no-data dialog before readData is called.
            if (!MySub.cstmDataExist(cstm,Aken.lpgOil)){
                showDialog(this,"\n\nデータがありません。\n\n");
                return;
            }

            // readData returns 0 on success, -1 for no data, -2 for a malformed record and -3 for
            // a missing rate rank; any failure disables calculation, printing and value entry
            // until another read succeeds.
            int ret =  readData();
            if (ret != 0){
                if (ret == -1){
                    showDialog(this,"\n\nデータがありません\n\n");
                }
                else if (ret == -2){
                    showDialog(this,"\n\nデータが異常です\n\n");
                }
                else if (ret == -3){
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
                haisoB.setEnabled(false);
                retryB.setEnabled(false);

                meterE.setEnabled(false);
                rateE.setEnabled(false);
                oth1E.setEnabled(false);
                oth2E.setEnabled(false);
                oth3E.setEnabled(false);
                oth4E.setEnabled(false);
                return;
            }
            // The entry fields come back on only after a successful read, since a failed one
            // turned them off.
            meterE.setEnabled(true);
            rateE.setEnabled(true);
            oth1E.setEnabled(true);
            oth2E.setEnabled(true);
            oth3E.setEnabled(true);
            // In the oil variant the slip button, receivable field and receivable print options
            // depend on urk_lpg_oil being "1" for this customer.
            if (Aken.lpgOil.equals("oil")){
                if (urk_lpg_oil.equals("1")){
                    denpyoB.setEnabled(true);
                    urkE.setEnabled(true);
                    cb4.setEnabled(true);
                    prtUrk0.setEnabled(true);
                    prtUrk1.setEnabled(true);
                    prtUrkGrp.setEnabled(true);
                }else{
                    denpyoB.setEnabled(false);
                    urkE.setEnabled(false);
                    cb4.setEnabled(false);
                    prtUrk0.setEnabled(false);
                    prtUrk1.setEnabled(false);
                    prtUrkGrp.setEnabled(false);
                }
            }else{
                // In the lpg variant exactly one of bill and slip is shown in red, chosen by
                // CstmList.getRedButton being "1" or not.
                if (CstmList.getRedButton(cstm).equals("1")){
                    billB.setTextColor(onColor);
                    denpyoB.setTextColor(Color.RED);
                }else {
                    billB.setTextColor(Color.RED);
                    denpyoB.setTextColor(onColor);
                }
            }


            oth4E.setEnabled(true);

            kensinSumi = false;
            // Field 24 "1" is written by saveCstmData, so this dialog appears when the loaded
            // record is a visit already saved; the message points to the Retry button.
            if (data[24].equals("1")) {
                showDialog(this,
                        "\n\n\n検針/給油済です\n新しい入力はできません。\nやり直す場合は\nRetry ボタンをタップします\n\n\n");
                kensinSumi=true;
                return;
            }

        }

        if (v == saveB) {
            // calc first so the saved record holds the current screen values; saveCstmData then
            // disables Save and Read and enables Retry.
            calc();
            saveCstmData();
        }

        if (v == hoanB ) {

            // Marks the check as done so saveCstmData skips writing its default tenken file.
            HoanDL hd = new HoanDL();
            hd.dl(this, cstm);
            hoantnkn = true;
        }

        if (v == haisoB ) {
            if(readflag==0) return;
            // Save is enabled right away, since a delivery entry is worth saving even without a
            // new calc.
            saveB.setEnabled(true);
            Intent intent = new Intent(this, Haiso.class);
            intent.putExtra("pbomb",data[6]);
            intent.putExtra("rbomb",data[8]);
            intent.putExtra("which",data[7]);
            startActivityForResult(intent, HAISO);
        }

        if (v == retryB ) {

            // Retry rewrites the customer file, so it asks first; only the positive answer calls
            // retry and the negative one does nothing.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("ReTry");
            dialog.setMessage("\n\n\n検針をやり直しますか？\n\n\n");
            dialog.setPositiveButton("はい",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton){
                            retry();
                        }});
            dialog.setNegativeButton("いいえ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton){
                        }});
            dialog.setCancelable(true);
            dialog.create().show();
        }

        if (v == denpyoB) {

            calc();

            // Sets the flag written to field 22 before saving, so the record shows which kind of
            // bill went out: "2" here, "1" for the bill button.
            seikyuFlag="2";
            saveCstmData();

            setCom1234();
            denpyoB.setEnabled(false);
            // The button stays disabled until the print result dialog's OK re-enables it, which
            // prevents a second print while the first is under way; the slip passes 0 in place of
            // com4.
            PrnCmdPrnBill.print_bill(this,cstm,7,0, com1,com2,com3,0,com5);
            showDialog4Prn(this,denpyoB);

        }
        if (v == billB) {

            calc();

            seikyuFlag="1";
            saveCstmData();

            setCom1234();
            billB.setEnabled(false);

            PrnCmdPrnBill.print_bill(this,cstm,0,0, com1,com2,com3,com4,com5);
            showDialog4Prn(this,billB);
        }
        if (v == rctB) {

            calc();
            // A receipt needs a nonzero payment; calc has just normalised an empty payment to "0",
            // which is what the check compares against.
            if (nyukinE.getText().equals("0")){
                showDialog(this,"\n\n入金がありません\n\n");
                return;
            }
            rctFlag="1";
            saveCstmData();

            setCom1234();
            rctB.setEnabled(false);
            PrnCmdPrnRct.print_rct(this,cstm,1,0, com1,com2,com3,com4,2);
            showDialog4Prn(this,rctB);
        }
        if (v == hikaeB) {

            calc();
            saveCstmData();

            hikaeB.setEnabled(false);
            // The copy print ignores the comment check boxes and passes only com5, and it does not
            // change seikyuFlag or rctFlag.
            PrnCmdPrnBill.print_bill(this,cstm,5,0, 0,0,0,0,com5);
            showDialog4Prn(this,hikaeB);
        }
    }

    /**
     * Undoes a saved visit by rewriting the customer file from cstmdata[0], then resets the
     * buttons and reloads through readData; with one line left, readData takes that record and
     * leaves Retry disabled.
     */
    private void retry(){
        // write back only the previous record, dropping this visit's one
        PrintWriter out = null;
        try{
            // The oil variant keeps its records in a file with the ".oil" suffix, the lpg variant
            // in one named by the bare customer key; saveCstmData uses the same rule.
            if (Aken.lpgOil.equals("oil")){
                out = new PrintWriter(new BufferedWriter
                        (new FileWriter(Aken.sd + "zlpg4/data/"+ cstm+".oil")));
            }else{
                out = new PrintWriter(new BufferedWriter
                        (new FileWriter(Aken.sd + "zlpg4/data/"+ cstm)));
            }
            // Fields are joined with commas and no quoting, matching the layout saveCstmData
            // writes.
            out.print(cstmdata[0][0]);
            for(int i = 1 ; i < cstmdata[0].length ; i ++){
                out.print("," + cstmdata[0][i]);
            }
            out.println();
            out.close();

        }catch(Exception e){
            System.out.println("kensin.java 1 :"+ e);
            showDialog(this,"\n\nデータを保存できません\n\n");
        }

        // A write failure is reported but the reload below still runs.
        readB.setEnabled(true);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(false);
        nyukinB.setEnabled(true);
        denpyoB.setEnabled(true);
        rctB.setEnabled(true);
        hikaeB.setEnabled(true);
        if (Aken.lpgOil.equals("lpg")){
            billB.setEnabled(true);
            hoanB.setEnabled(true);
            haisoB.setEnabled(true);
        }else{
            // In the oil variant billing depends on urk_lpg_oil as in calc; safety check and
            // delivery stay off.
            billB.setEnabled(urk_lpg_oil.equals("1"));

            hoanB.setEnabled(false);
            haisoB.setEnabled(false);
        }

        // Clearing before readData also resets mChng to 0, so a meter change is flagged again only
        // if the reloaded record has "chng" in field 32.
        setEmpty();

        // On failure the dialog is shown and the buttons enabled above stay as they are; readData
        // has not set readflag in that case.
        int ret =  readData();
        if (ret == -1){
            showDialog(this,"\n\nデータがありません\n\n");
            return;
        }
        else if (ret == -2){
            showDialog(this,"\n\nデータが異常です\n\n");
            return;
        }
        else if (ret == -3){
            showDialog(this,"\n\n料金ランクが異常です\n\n");
            return;
        }
        // Manual payment stays locked for customers whose koza is not "0".
        if (!koza.equals("0")) nyukinB.setEnabled(false);

        kensinSumi = false;
        if (data[24].equals("1")) {
            showDialog(this,
                    "\n\n\n検針/給油済です\n新しい入力はできません。\n\n\n");
            kensinSumi = true;
            return;
        }

    }

    /**
     * Loads the selected customer's file and fills the screen. The last line of the file is the
     * working record and its fields feed the labels, previous reading and charges; field
     * validation happens after the fields are filled, so a -2 result can leave partly filled
     * fields behind. Returns 0, -1, -2 or -3 as handled by the Read button.
     */
    private int readData() {
        cstm = spinner.getSelectedItem().toString();
        cstm = cstm.substring(0,ConfOpt.cstm_keta);

        // Read before the existence check so urk_lpg_oil is current even when the read fails.
        urk_lpg_oil = CstmList.getUrkLpgOil(cstm);

        // A missing file gives -1 before any field or button is touched.
        if (!MySub.cstmDataExist(cstm,Aken.lpgOil)) return -1;

        // For "lpg" the extra item labels come from the customer's own item list, entries 1 to 3;
        // the oil variant always uses the ConfOpt names.
        cstmdata = CstmData.getCstmData(cstm,Aken.lpgOil);
        String[] oitms = CstmData.getCstmOitems(cstm);
        if (Aken.lpgOil.equals("lpg")){
            oth1L.setText(oitms[1]);
            oth2L.setText(oitms[2]);
            oth3L.setText(oitms[3]);
        }else{
            oth1L.setText(ConfOpt.oitmsOIL_1);
            oth2L.setText(ConfOpt.oitmsOIL_2);
            oth3L.setText(ConfOpt.oitmsOIL_3);
        }
        oth4L.setText("消費税");

        // With two lines the second is this visit's saved record and becomes the working one; the
        // first is kept in cstmdata[0] for retry.
        if (cstmdata.length == 2) {
            data = cstmdata[1];
        }else{
            data = cstmdata[0];
        }

        // A record without field 44, read below, is rejected as corrupt.
        if (data.length < 45) return -2;

        // When CstmList.getOilKenOrHaitatu gives "1", the previous reading is forced to 0.0, so
        // calc treats the entered value itself as the amount: entering 120.0 gives 120.0.
        if (Aken.lpgOil.equals("oil")){
            if (CstmList.getOilKenOrHaitatu(cstm).equals("1"))
                data[1] = "0.0";
        }

        urkView.setText(Urikake.getUrikakeTxt(cstm,""));
        // The receivable combines field 44 of the record with four Urikake values read after
        // getUrikakeTxt has built the text for urkView; for example 5000 + 3000 + 240 - 2000 -
        // 1000 gives 5240.
        urk = Integer.parseInt(data[44])+ 
                Urikake.gryokin2 + Urikake.int4tax2-
                Urikake.data20-Urikake.data18a;

        // A fresh read forgets any earlier safety check, so saving writes the default tenken file
        // unless hoanB is used again.
        hoantnkn = false;

        readflag = 1;
        seikyuFlag="";
        rctFlag="";

        readB.setEnabled(true);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(false);
        nyukinB.setEnabled(false);
        billB.setEnabled(false);
        rctB.setEnabled(false);
        hikaeB.setEnabled(false);
        if (Aken.lpgOil.equals("lpg")){
            hoanB.setEnabled(true);
            haisoB.setEnabled(true);
        }else{
            hoanB.setEnabled(false);
            haisoB.setEnabled(false);
        }
        // Retry is offered only when a saved visit record exists to be dropped.
        if (cstmdata.length == 2)
            retryB.setEnabled(true);
        else
            retryB.setEnabled(false);

        pbomb = data[6];
        which = data[7];
        rbomb = data[8];

        String lastD=data[0];
        String lastG=data[1];

        // After a meter exchange, the previous date and reading come from fields 27 and 30, and
        // field 31 is shown and later added to the consumption by calc.
        if (data[32].equals("chng")){
            mChng = 1;
            mchngL.setText("M交換");
            mcsyohiL.setText("旧消費");
            String chngFee=data[31];
            mcsyohi.setText(chngFee);
            lastD = data[27];
            lastG = data[30];
        }

        koza  = CstmList.getKoza(cstm);
        String oth1 = CstmList.getOth1(cstm);
        String oth2 = CstmList.getOth2(cstm);
        String oth3 = CstmList.getOth3(cstm);

        int sotoZeiVal = ConfOpt.sotoZei;

        // The oil variant looks up its own rank; the rank string indexes ConfOpt.grankname or
        // ConfOpt.rankname, except that lpg rank 100 uses a fixed name.
        rank = CstmList.getRank(cstm);
        if (Aken.lpgOil.equals("oil")) 
            rank = CstmList.getRankOil(cstm);
        // A missing rank gives -3 after the fields above are already set.
        if (rank == null) return - 3;
        String rankName;
        if (Aken.lpgOil.equals("oil")){
            rankName = "  "+ConfOpt.grankname[Integer.parseInt(rank)];
        }else{
            // A non-numeric rank string makes Integer.parseInt throw here rather than return an
            // error code.
            if (Integer.parseInt(rank) == 100){
                rankName = "  簡易ガス";	
            }else{
                rankName = "  "+ConfOpt.rankname[Integer.parseInt(rank)];
            }
        }

        kdayL.setText( ConfOpt.today.substring(5) );
        // Shows the previous date without its first five characters, as done for today's date.
        String pday = lastD.substring(5);
        pdayL.setText( pday );
        pmeterE.setText( lastG );
        meterE.setText( "" );
        syohiE.setText( "" );
        rateE.setText( "" );
        oth1E.setText( oth1 );
        oth2E.setText( oth2 );
        oth3E.setText( oth3 );
        oth4E.setText( "0" );
        sumE.setText( "" );
        nyukinE.setText( "" );
        azukariE.setText( "0" );
        oturiE.setText( "0" );
        zan2E.setText( "" );

        if (Aken.lpgOil.equals("lpg")){
            rometerL.setText( data[11] );
        }

        // The carried receivable is forced to 0 when there are two lines and the first already has
        // field 43 "-1", the value saveCstmData writes there; otherwise lpg customers, and oil
        // customers with urk_lpg_oil "1", show urk.
        if (cstmdata.length == 2 && cstmdata[0][43].equals("-1")){
            urkE.setText( "0" );
        }else if (Aken.lpgOil.equals("lpg") ||  urk_lpg_oil.equals("1")){
            urkE.setText( Integer.toString(urk) );
        }else{
            urkE.setText( "0" );
        }
        rankL.setText( rankName );

        psyohiL.setText( data[2] );
        // The previous point balance comes from field 42, which saveCstmData fills with the
        // running total, so points accumulate from visit to visit.
        prept =  data[42];

        // A koza other than "0" relabels the payment button and disables every payment field; the
        // "0" branch restores both.
        if (!koza.equals("0")){
            nyukinB.setText("振替");
            nyukinB.setEnabled(false);
            nyukinE.setEnabled(false);
            azukariE.setEnabled(false);
            oturiE.setEnabled(false);
            zan2E.setEnabled(false);
        }else{
            nyukinB.setText("入金");
            nyukinE.setEnabled(true);
            azukariE.setEnabled(true);
            oturiE.setEnabled(true);
            zan2E.setEnabled(true);
        }

        // Validity checks on the record: a bad date, a non-decimal previous reading or a
        // non-integer extra charge gives -2, as does an lpg rank with no name, which ends up as
        // the text "  null".
        if (!MyDate.checkDate(data[0])) return -2;
        if (!MySub.isDouble(lastG)) return -2;
        if (!MySub.isNum(oth1)) return -2;
        if (!MySub.isNum(oth2)) return -2;
        if (!MySub.isNum(oth3)) return -2;
        if (!MySub.isNum("0")) return -2;

        if (rankName.equals("  null")) return -2;

        // Days since the record's date are shown with a unit suffix and saved as field 15 once the
        // suffix is stripped; a negative count still returns 0 after a warning dialog.
        int kk = MyDate.date_diff(ConfOpt.today, data[0] );

        kikanL.setText( String.format("%d日",kk) );
        if (kk < 0) showDialog(this,"\n\n検針日が前回より前になっています。\n\n");

        return 0;
    }

    /**
     * Recomputes every amount from the fields and writes them back, so each field holds a
     * normalised integer or decimal text afterwards. It needs readData to have run, since it reads
     * pmeterE, rank, data[31] and prept. On success it enables saving and printing.
     */
    private void calc(){

        // Without a reading nothing is computed; the keypad results for other fields still call
        // calc, which then changes nothing.
        if ( meterE.getText().equals("") ) return;

        double meterG = Double.parseDouble((String)meterE.getText());
        double pmeter = Double.parseDouble((String)pmeterE.getText());

        // Consumption is the difference of the readings, for example 1234.5 - 1220.0 = 14.5; a
        // negative result shows a dialog and leaves every field and button unchanged.
        double shohiG = meterG - pmeter;

        if (shohiG < 0) {
            showDialog(this,"\n\n"+"　　"+" マイナスです　　"+"\n\n");
            return;
        }
        // After a meter exchange the old meter's consumption in field 31 is added: a new meter at
        // 12.0 from 0.0 with 8.5 in field 31 gives 20.5.
        if(mChng==1){
            shohiG = shohiG + Double.parseDouble(data[31]);
        }


        String orgx =  (String)rateE.getText();
        int shokei = 0;


        // An empty charge is computed from the consumption and the rank by CalcRate or CalcOil; a
        // charge typed on the keypad is used as is, and meter entry clears the charge so the next
        // calc recomputes it.
        if (orgx.equals("")){
            if (Aken.lpgOil.equals("lpg")){
                shokei = CalcRate.calc_rate(shohiG,rank);
            }
            else{
                shokei = CalcOil.calc_rate(shohiG,rank);
            }
        }else{
            shokei = Integer.parseInt(orgx);
        }

        // Empty extra charges count as 0.
        String orgstr = (String)oth1E.getText() ;
        if (orgstr.equals("")) orgstr="0";
        int of1 = Integer.parseInt(orgstr);
        String orgstr2 = (String)oth2E.getText() ;
        if (orgstr2.equals("")) orgstr2="0";
        int of2 = Integer.parseInt(orgstr2);
        String orgstr3 = (String)oth3E.getText() ;
        if (orgstr3.equals("")) orgstr3="0";
        int of3 = Integer.parseInt(orgstr3);
        String orgstrZ = (String)oth4E.getText() ;
        if (orgstrZ.equals("")) orgstrZ="0";
        int ofZ = Integer.parseInt(orgstrZ);

        // Tax is (ConfOpt.tax - 1) times the charge plus the three extras, truncated toward zero
        // by the int cast; with a factor of 1.1 a base of 1234 gives 123.
        double shouhizeiD = ((shokei + of1 +of2 +of3)*(ConfOpt.tax-1));

        // Only when ConfOpt.sotoZei is 1 is the tax replaced by the computed value; otherwise
        // oth4E keeps its text, which has no listener here and is "0" after readData.
        if (ConfOpt.sotoZei == 1) ofZ = (int) shouhizeiD;

        String azukari_txt = (String)azukariE.getText() ;
        String nyukin_txt = (String)nyukinE.getText() ;

        if(nyukin_txt.equals("")) nyukin_txt="0";
        int nyukinG = Integer.parseInt(nyukin_txt);

        // The tendered amount must already be an integer text; readData sets it to "0" and every
        // later write is an integer.
        int azukariG = Integer.parseInt(azukari_txt) ;

        // Worked example: charge 3000, extra 200 and tax 320 give a subtotal of 3520; a receivable
        // of 1000 makes the total 4520; paying 4000 leaves 520; tendering 5000 gives change 1000.
        int oturi = azukariG - nyukinG;

        // The total adds the receivable shown in urkE, so a forced "0" there leaves it out.
        int urkE2 = Integer.parseInt((String)urkE.getText());
        int keiG = shokei + of1 +of2 +of3 +ofZ;
        int sum = urkE2 + keiG;
        int zan2 = sum - nyukinG;

        // ConfOpt.calc_point 1 awards points on the whole subtotal including tax, any other value
        // only on the charge.
        int pointBase;
        if (ConfOpt.calc_point==1){
            pointBase = shokei+of1+of2+of3+ofZ;
        }else{
            pointBase = shokei;
        }

        // Points use integer division: a base of 4500 with ConfOpt.per_point 200 earns 22, added
        // to prept; the oil variant stores 0 for both.
        if (Aken.lpgOil.equals("lpg")){
            gotpt = Integer.toString(pointBase/ConfOpt.per_point);
            totalpt =  Integer.toString(Integer.parseInt(prept)+Integer.parseInt(gotpt));
        }else{
            gotpt = "0";
            totalpt =  "0";
        }


        // Writing back normalises every field, so later saves and printing read the same numbers
        // used here.
        meterE.setText(MySub.formatDouble(meterG));
        syohiE.setText(MySub.formatDouble(shohiG ));
        rateE.setText(Integer.toString(shokei));
        oth1E.setText(Integer.toString(of1));
        oth2E.setText(Integer.toString(of2));
        oth3E.setText(Integer.toString(of3));
        oth4E.setText(Integer.toString(ofZ));
        sumE.setText(Integer.toString(sum));
        keiE.setText(Integer.toString(keiG));
        nyukinE.setText(Integer.toString(nyukinG));
        azukariE.setText(Integer.toString(azukariG));
        oturiE.setText(Integer.toString(oturi));
        zan2E.setText(Integer.toString(zan2));

        // Once a result exists Read is disabled, so the record cannot be reloaded over unsaved
        // work; Retry is off until a save writes a second record.
        readB.setEnabled(false);
        calcB.setEnabled(true);
        calcB2.setEnabled(true);
        saveB.setEnabled(true);
        denpyoB.setEnabled(true);
        rctB.setEnabled(true);
        hikaeB.setEnabled(true);
        if (Aken.lpgOil.equals("lpg")){
            billB.setEnabled(true);
            hoanB.setEnabled(true);
            haisoB.setEnabled(true);
        }else{
            billB.setEnabled(urk_lpg_oil.equals("1"));
            hoanB.setEnabled(false);
            haisoB.setEnabled(false);
        }
        retryB.setEnabled(false);

        // A reading and consumption exist on every path that reaches here, so these checks never
        // stop it; the payment button follows koza as in readData.
        if ( meterE.getText().equals("") ) return;
        if ( syohiE.getText().equals("") ) return;
        denpyoB.setEnabled(true);
        if (koza.equals("0"))
            nyukinB.setEnabled(true);
        else
            nyukinB.setEnabled(false);

    }


    /**
     * Writes the customer file as two lines: the working record unchanged, then a new 47-field
     * record built from the screen. Afterwards Read and Save are disabled and Retry is enabled, so
     * the saved visit can be undone.
     */
    void saveCstmData(){

        readB.setEnabled(false);
        saveB.setEnabled(false);

        // Billing is available after a save for lpg customers and for oil customers whose
        // urk_lpg_oil is "1".
        if (Aken.lpgOil.equals("lpg") || urk_lpg_oil.equals("1")) 
            billB.setEnabled(true);
        retryB.setEnabled(true);

        // Slots not assigned below stay null and become empty strings when written.
        String[] wdt = new String[47];
        wdt[0]=ConfOpt.today;
        wdt[1]=meterE.getText().toString();
        wdt[2]=syohiE.getText().toString();
        wdt[4]=rateE.getText().toString();

        // The delivery date in field 5 is today only when a delivery value is set.
        if (!pbomb.equals("")) wdt[5]=ConfOpt.today;
        wdt[6] = pbomb;
        wdt[7] = which;
        wdt[8] = rbomb;

        // Fields 1 and 10 both get the new reading; field 11 is copied from the working record.
        wdt[10]=wdt[1];
        wdt[11]=data[11];
        wdt[13]=urkE.getText().toString();
        // Dots in the shown previous date become slashes in field 14.
        wdt[14]=pdayL.getText().toString().replaceAll("\\.","/");
        // Strips the day suffix that readData added, keeping the bare count.
        wdt[15]=kikanL.getText().toString().replace("日","");
        wdt[16]=pmeterE.getText().toString();
        wdt[18]=nyukinE.getText().toString();

        // The payment date in field 17 is set only for a nonzero payment.
        if (!wdt[18].equals("0"))
            wdt[17]=ConfOpt.today.replaceAll("\\.","/");
        // Fields 19 and 20 are carried over unchanged from the working record.
        wdt[19]=data[19];
        wdt[20]=data[20];
        wdt[21]=sumE.getText().toString();
        wdt[22]=seikyuFlag;
        wdt[23]=rctFlag;
        wdt[24]="1";  // reading done

        // The meter exchange fields 26 to 31 are carried only when the working record has "chng"
        // in field 32; field 32 itself is not written, so the new record has it empty.
        if (data[32].equals("chng")){
            wdt[26]=data[26];
            wdt[27]=data[27];
            wdt[28]=data[28];
            wdt[29]=data[29];
            wdt[30]=data[30];
            wdt[31]=data[31];
        }

        wdt[36]=oth1E.getText().toString();
        wdt[37]=oth2E.getText().toString();
        wdt[38]=oth3E.getText().toString();
        wdt[39]=oth4E.getText().toString();
        wdt[40]=prept;
        wdt[41]=gotpt;
        wdt[42]=totalpt;

        // Field 43 "-1" makes a later readData show no carried receivable when this record is the
        // first of two lines.
        wdt[43]="-1";
        wdt[44]=data[44];
        wdt[45]=azukariE.getText().toString();
        wdt[46]=oturiE.getText().toString();

        // first line: previous record, second line: this visit
        PrintWriter out = null;
        try{
		
        		if (Aken.lpgOil.equals("oil")){
        			out = new PrintWriter(new BufferedWriter
        					(new FileWriter(Aken.sd + "zlpg4/data/"+ cstm+".oil")));
        		}else{
        			out = new PrintWriter(new BufferedWriter
        					(new FileWriter(Aken.sd + "zlpg4/data/"+ cstm)));
        		}
        		// The working record is written as the first line; after Retry that is the
        		// previous record again, so the file keeps one old record and one new one.
        		out.print(data[0]);
        		for(int i = 1 ; i < data.length ; i ++){
        			out.print("," + data[i]);
        		}
        		out.println();
			
        		// Comma-joined with no quoting; a comma inside an extra charge or flag would shift
        		// every later field.
        		out.print(wdt[0]);
        		for(int i = 1 ; i < 47 ; i ++){
        			// Nulls are replaced so the line has exactly 47 fields.
        			if (wdt[i] == null) wdt[i] = "";

        			out.print("," + wdt[i]);
        		}
        		out.println();
        		out.close();

		}catch(Exception e){
			System.out.println("kensin.java 2 :"+ e );
			showDialog(this,"\n\nデータを保存できません\n\n");
		}

        // Without a safety check this visit, a default tenken file is written once: today followed
        // by ten zeros, with the first array entry replaced by the date.
        if (!hoantnkn){
            
            // The placeholder "date" in slot 0 is never written; the loop starts at 1.
            String cdata[] = {"date","0","0","0","0","0","0","0","0","0","0"};
            try {
                String outstr = ConfOpt.today;
                for (int i = 1 ; i < cdata.length ; i++){
                    outstr += ","+cdata[i];
                }
                outstr += "\n";
                FileWriter w;
                w = new FileWriter(Aken.sd + "zlpg4/tenken/" + cstm);
                w.write(outstr);
                w.close();
                hoantnkn = true;
            } catch ( Exception e ){
                System.out.println("kensin.java 3 :"+ e );
            }
        
        }
	
    }

    /**
     * Clears every displayed value and the meter exchange marker; readflag and the loaded data are
     * left as they are.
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

        mchngL.setText("");
        mcsyohiL.setText("");
        mcsyohi.setText("");
        // Reset here so a meter exchange from one customer cannot affect calc for the next one.
        mChng = 0;
    }

    /**
     * Copies the check boxes into com1 to com5 for printing and into ConfOpt so the choices
     * survive to the next customer; ConfOpt holds only 0 or 1 for each.
     */
    private void setCom1234(){
        if (cb1.isChecked()){
            com1 = 1;
            ConfOpt.com1 = 1;
        }
        else {
            com1 = 0;
            ConfOpt.com1 = 0;
        }
        if (cb2.isChecked()){
            com2 = 1;
            ConfOpt.com2 = 1;
        }
        else {
            com2 = 0;
            ConfOpt.com2 = 0;
        }
        if (cb3.isChecked()){
            com3 = 1;
            ConfOpt.com3 = 1;
            // com3 becomes 2 when the standard formula is chosen, while ConfOpt.com3 stays 1
            // because it records only the check box.
            if (calcStd.isChecked())		com3 = 2;
        }
        else {
            com3 = 0;
            ConfOpt.com3 = 0;
        }
        if (cb4.isChecked()){
            com4 = 1;
            ConfOpt.com4 = 1;
            // com4 is 1 when zero amounts are printed and 2 when they are skipped; ConfOpt.com4
            // records only the check box.
            if (prtUrk0.isChecked()){
                com4 = 1;
            }else{
                com4 = 2;
            }
        }
        else {
            com4 = 0;
            ConfOpt.com4 = 0;
        }
        if (cb5.isChecked()){
            com5 = 1;
            ConfOpt.com5 = 1;
        }
        else {
            com5 = 0;
            ConfOpt.com5 = 0;
        }
    }

    /**
     * Content width and the fixed row height BH.
     */
    private void setLLParams( View v ){
        v.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        BH));
    }
    /**
     * Explicit width and height, used with WRAP_CONTENT and BH for the check boxes and radio
     * buttons.
     */
    private void setLLParams( View v , int w,int h){
        v.setLayoutParams(new LinearLayout.LayoutParams
                (w,
                        h));
    }

    /**
     * Full width and content height, used for the spinner.
     */
    private void setLLParamsFP( View v ){
        v.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Receives keypad and delivery results. Every keypad result except the delivery one writes
     * "num" into its field and reruns calc, so the amounts always reflect the latest input.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled activity may return no intent or no extras, and then nothing changes.
        Bundle bun = (intent == null) ? null : intent.getExtras();
        if (bun == null) return;
        if (resultCode == Activity.RESULT_OK ){
            // The delivery values are only stored here; saveCstmData writes them to fields 6 to 8.
            if (requestCode == HAISO){
                pbomb = bun.getString("pbomb");
                rbomb = bun.getString("rbomb");
                which = bun.getString("which");
            }
            // The meter value is taken even if it is below the previous reading; calc then shows
            // its negative dialog and leaves the other fields alone.
            if (requestCode == METER ){
                meterE.setText( bun.getString("num") );
                calc();
            }
            if (requestCode == RATE ){
                // Charge and payment entries are ignored until a reading exists, because calc
                // could not use them.
                if (meterE.getText().equals("")) return;
                rateE.setText( bun.getString("num") );
                calc();
            }
            if (requestCode == OTH1 ){
                oth1E.setText( bun.getString("num") );
                calc();
            }
            if (requestCode == OTH2 ){
                oth2E.setText( bun.getString("num") );
                calc();
            }
            if (requestCode == OTH3 ){
                oth3E.setText( bun.getString("num") );
                calc();
            }
            // The payment is stored first, then the tendered amount is adjusted from its value
            // before this entry.
            if (requestCode == NYUKIN ){
                if (meterE.getText().equals("")) return;
                nyukinE.setText( bun.getString("num") );

                // azu is read before any change to azukariE, so both checks below use the old
                // tendered amount.
                String azu = (String)azukariE.getText() ;
                String nyuk = (String)nyukinE.getText() ;

                // With nothing tendered yet, the tendered amount follows the payment: paying 3000
                // sets it to 3000 and the change to 0.
                if (azu.equals("0")){
                    azukariE.setText( bun.getString("num") );
                }
                // A tendered amount below the new payment is raised to it: 2000 tendered against
                // 3000 paid becomes 3000; 5000 tendered stays and calc shows change 2000.
                if (Integer.parseInt(azu) < Integer.parseInt(nyuk))
                    azukariE.setText( nyuk );
                calc();
            }
            // With no payment yet, the payment becomes the smaller of the total and the tendered
            // amount: a total of 4800 with 5000 tendered gives a payment of 4800 and change of
            // 200. A tendered amount below an existing payment lowers the payment to it. sumE and
            // nyukinE are integers once calc has run with a meter reading; until then sumE is empty
            // and the amount is ignored.
            if (requestCode == AZUKARI ){
                if (meterE.getText().equals("") || sumE.getText().equals("")) return;
                azukariE.setText( bun.getString("num") );
                String sumv = (String)sumE.getText() ;
                String nyuk = (String)nyukinE.getText() ;
                String num = bun.getString("num");
                int nyu = Integer.parseInt(nyuk);
                int azu = Integer.parseInt(num);
                int sumG = Integer.parseInt(sumv);
                // Integer.parseInt needs both texts to be integers, which calc guarantees once
                // sumE is filled.
                if (nyu == 0){
                    if (sumG < azu)
                        nyukinE.setText( sumv );
                    else
                        nyukinE.setText( num );
                }else if (azu < nyu){
                    nyukinE.setText( num );
                }
                calc();
            }
        }
    }

    /////// 印刷関連
    private void showDialog4Prn(final Activity activity, final Button btn){
        // Shows the print outcome after a print call; the button disabled by that call comes back
        // only through this dialog's OK.
        AlertDialog.Builder aDialog = new AlertDialog.Builder(activity);
        // PrnCmd.result false gives a fixed error message; otherwise the message comes from
        // Aken.prnmsg.
        if (!PrnCmd.result){
            aDialog.setMessage("\n\n印刷エラー\n\n");
        }else{
            aDialog.setMessage(Aken.prnmsg);
        }
        aDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // OK closes Bt.output when it is non-null and clears it on both paths,
                        // then re-enables the print button that was passed in.
                        activity.setResult(RESULT_OK);
                        if (Bt.output != null ) {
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
        aDialog.setCancelable(false); // only OK closes the printer stream
        aDialog.create();
        aDialog.show();
    }

    /**
     * Plain message with an OK button; the dialog only informs, and the callers return or continue
     * on their own regardless of the answer.
     */
    private void showDialog(final Activity activity,String msg){
        AlertDialog.Builder aDialog = new AlertDialog.Builder(activity);

        aDialog.setMessage(msg);
        aDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        activity.setResult(RESULT_OK);
                    }
                });
        aDialog.create();
        aDialog.show();
    }

}
