/*
 * Builds a scrollable screen of printer address slots: each row pairs a model label with a button
 * whose text is the device address chosen for that slot, and a close button sits above the list.
 * onCreate sizes every view from Aken values and fills the button texts from the matching Bt
 * fields. Tapping an address button starts DeviceList for a result under that slot's request code,
 * and onActivityResult writes the returned address into the matching button. Only the close button
 * copies every button text back into the Bt fields, with spaces removed, and then finishes, so the
 * button texts hold the pending values until then.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Registered as the click listener for the close button and all 34 address buttons, so the one
 * onClick below tells them apart by comparing the View it receives with each field. Adding a slot
 * means adding its button, label, row, listener, request code, onClick branch, result case, and
 * both the load from Bt and the save to Bt; missing any one of these breaks the round trip for
 * that slot.
 */
public class TorokuPrn extends Activity implements View.OnClickListener{

    /**
     * BH is the height of every row, BW the width of each address button, and LW the width of each
     * label and of the close button. These defaults are always replaced in onCreate; for example,
     * a width of 480 gives BH 69, BW 300 and LW 180, so the defaults are close to that case.
     */
    int BH  = 70 ;
    int BW = 300 ;
    int LW = 180 ;
    /**
     * fsize is the text size of the address buttons, and ksize is the text size of the labels and
     * the close button. Both are overwritten from Aken in onCreate before any view is sized.
     */
    float fsize=20;
    float ksize=18;

    /**
     * The address buttons are grouped by model, with suffixes A, B and C for the three slots; snm
     * has only slot A. A button's text is both what the user sees and the only place a newly
     * picked address is held until the close button saves it.
     */
    Button clsB,
            blmAB,blmBB,blmCB,
            mpuAB,mpuBB,mpuCB,
            sm1AB,sm1BB,sm1CB,
            tmpAB,tmpBB,tmpCB,
            rj3AB,rj3BB,rj3CB,
            smtAB,smtBB,smtCB,
            smlAB,smlBB,smlCB,
            smsAB,smsBB,smsCB,
            sm4AB,sm4BB,sm4CB,
            snmAB,
            mp3AB,mp3BB,mp3CB,
            mp2AB,mp2BB,mp2CB;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. They
     * only need to be distinct ints, because each one routes a DeviceList result back to exactly
     * one button. A duplicate value would not compile in the switch, and a wrong pairing would put
     * the address on the wrong button.
     */
    private final int RQ_BLM_A=1;
    private final int RQ_BLM_B=2;
    private final int RQ_BLM_C=3;
    private final int RQ_MPU_A=4;
    private final int RQ_MPU_B=5;
    private final int RQ_MPU_C=6;
    private final int RQ_RJ3_A=10;
    private final int RQ_RJ3_B=11;
    private final int RQ_RJ3_C=12;
    private final int RQ_SMT_A=13;
    private final int RQ_SMT_B=14;
    private final int RQ_SMT_C=15;
    private final int RQ_SML_A=16;
    private final int RQ_SML_B=17;
    private final int RQ_SML_C=18;
    private final int RQ_SMS_A=19;
    private final int RQ_SMS_B=20;
    private final int RQ_SMS_C=21;
    private final int RQ_SM1_A=22;
    private final int RQ_SM1_B=23;
    private final int RQ_SM1_C=24;
    private final int RQ_SM4_A=25;
    private final int RQ_SM4_B=26;
    private final int RQ_SM4_C=27;
    private final int RQ_MP3_A=28;
    private final int RQ_MP3_B=29;
    private final int RQ_MP3_C=30;
    /**
     * snm has a single slot, so it has only one request code and one case in the result switch.
     */
    private final int RQ_SNM_A=31;
    private final int RQ_MP2_A=32;
    private final int RQ_MP2_B=33;
    private final int RQ_MP2_C=34;
    private final int RQ_TMP_A=35;
    private final int RQ_TMP_B=36;
    private final int RQ_TMP_C=37;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // タイトルバーを消す
        super.onCreate(savedInstanceState);
        // Hides the title bar. This must run before setContentView at the end of the layout setup,
        // because Android rejects window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The sizes are read each time the screen is created, so a change to the Aken values takes
        // effect the next time this activity opens.
        fsize=Aken.fsize;
        ksize=Aken.ksize;

        // All sizes scale with Aken.wWidth, and LW takes whatever BW leaves, so label plus button
        // always fill the width exactly. Example: with a width of 480, BH = (int)69.6 = 69, BW =
        // 300 and LW = 180.
        BH=(int)(Aken.wWidth * 0.145);
        BW=(int)(Aken.wWidth * 0.625);
        LW=Aken.wWidth-BW;
        // Widths above 640 use a smaller height ratio. Example: with 720, BH would be (int)104.4 =
        // 104, but this branch makes it (int)99.36 = 99. A width of exactly 640 keeps the 0.145
        // ratio and gets (int)92.8 = 92.
        if (Aken.wWidth>640){
            BH=(int)(Aken.wWidth * 0.138);
        }

        // L is the vertical root. The close button is its first child and the ScrollView its
        // second, so the close button stays fixed at the top while only the rows inside L2 scroll.
        LinearLayout L = new LinearLayout(this);
        L.setOrientation(LinearLayout.VERTICAL);

        LinearLayout L2 = new LinearLayout(this);
        L2.setOrientation(LinearLayout.VERTICAL);

        ScrollView SC2 = new ScrollView(this);

        // clsB is created inline here and gets its LW by BH size later through setLLParamsLW.
        // setLayoutParams replaces the params it received when it was added here.
        L.addView(clsB=new Button(this));
        L.addView(SC2);
        SC2.addView(L2);
        this.setContentView(L);

        //ボタンを設定
        blmAB=new Button(this);
        blmBB=new Button(this);
        blmCB=new Button(this);

        sm1AB=new Button(this);
        sm1BB=new Button(this);
        sm1CB=new Button(this);

        mpuAB=new Button(this);
        mpuBB=new Button(this);
        mpuCB=new Button(this);

        tmpAB=new Button(this);
        tmpBB=new Button(this);
        tmpCB=new Button(this);

        rj3AB=new Button(this);
        rj3BB=new Button(this);
        rj3CB=new Button(this);

        smtAB=new Button(this);
        smtBB=new Button(this);
        smtCB=new Button(this);

        sm4AB=new Button(this);
        sm4BB=new Button(this);
        sm4CB=new Button(this);

        smlAB=new Button(this);
        smlBB=new Button(this);
        smlCB=new Button(this);

        smsAB=new Button(this);
        smsBB=new Button(this);
        smsCB=new Button(this);

        snmAB=new Button(this);

        mp3AB=new Button(this);
        mp3BB=new Button(this);
        mp3CB=new Button(this);

        mp2AB=new Button(this);
        mp2BB=new Button(this);
        mp2CB=new Button(this);

        //ラベルを設定
        TextView lableblmA = new TextView(this);
        TextView lableblmB = new TextView(this);
        TextView lableblmC = new TextView(this);

        TextView lablempuA = new TextView(this);
        TextView lablempuB = new TextView(this);
        TextView lablempuC = new TextView(this);

        TextView lablesm1A = new TextView(this);
        TextView lablesm1B = new TextView(this);
        TextView lablesm1C = new TextView(this);

        TextView lablesm4A = new TextView(this);
        TextView lablesm4B = new TextView(this);
        TextView lablesm4C = new TextView(this);

        TextView lablesmtA = new TextView(this);
        TextView lablesmtB = new TextView(this);
        TextView lablesmtC = new TextView(this);

        TextView lablesmlA = new TextView(this);
        TextView lablesmlB = new TextView(this);
        TextView lablesmlC = new TextView(this);

        TextView lablesmsA = new TextView(this);
        TextView lablesmsB = new TextView(this);
        TextView lablesmsC = new TextView(this);

        TextView lablerj3A = new TextView(this);
        TextView lablerj3B = new TextView(this);
        TextView lablerj3C = new TextView(this);

        TextView lablesnmA = new TextView(this);

        TextView lablemp3A = new TextView(this);
        TextView lablemp3B = new TextView(this);
        TextView lablemp3C = new TextView(this);

        TextView lablemp2A = new TextView(this);
        TextView lablemp2B = new TextView(this);
        TextView lablemp2C = new TextView(this);

        // lablec gets no partner button; it forms the blank last row of the list.
        TextView lablec = new TextView(this);

        TextView lablet5A = new TextView(this);
        TextView lablet5B = new TextView(this);
        TextView lablet5C = new TextView(this);

        //ボタンテキストを設定
        clsB.setText("閉じる");

        lablempuA.setText(" MPU-L465  A");
        lablempuB.setText(" MPU-L465  B");
        lablempuC.setText(" MPU-L465  C");

        lablet5A.setText(" TM-P80    A");
        lablet5B.setText(" TM-P80    B");
        lablet5C.setText(" TM-P80    C");

        lableblmA.setText(" BLM-80    A");
        lableblmB.setText(" BLM-80    B");
        lableblmC.setText(" BLM-80    C");

        lablesm1A.setText(" SM1-21    A");
        lablesm1B.setText(" SM1-21    B");
        lablesm1C.setText(" SM1-21    C");

        lablerj3A.setText(" RJ-3050   A");
        lablerj3B.setText(" RJ-3050   B");
        lablerj3C.setText(" RJ-3050   C");

        lablesmtA.setText(" SM-T300   A");
        lablesmtB.setText(" SM-T300   B");
        lablesmtC.setText(" SM-T300   C");

        lablesm4A.setText(" SM-T400   A");
        lablesm4B.setText(" SM-T400   B");
        lablesm4C.setText(" SM-T400   C");

        lablesmlA.setText(" SM-L200   A");
        lablesmlB.setText(" SM-L200   B");
        lablesmlC.setText(" SM-L200   C");

        lablesmsA.setText(" SM-S210   A");
        lablesmsB.setText(" SM-S210   B");
        lablesmsC.setText(" SM-S210   C");

        lablesnmA.setText(" SunmiV    A");

        lablemp3A.setText(" MP-B30    A");
        lablemp3B.setText(" MP-B30    B");
        lablemp3C.setText(" MP-B30    C");

        lablemp2A.setText(" MP-B20    A");
        lablemp2B.setText(" MP-B20    B");
        lablemp2C.setText(" MP-B20    C");

        // A single full-width space gives the blank last row a text like the other labels; its
        // height comes from the BH params set later.
        lablec.setText("　");

        //ボタンテキストの大きさを設定
        clsB.setTextSize(ksize);

        blmAB.setTextSize(fsize);
        blmBB.setTextSize(fsize);
        blmCB.setTextSize(fsize);

        sm1AB.setTextSize(fsize);
        sm1BB.setTextSize(fsize);
        sm1CB.setTextSize(fsize);

        mpuAB.setTextSize(fsize);
        mpuBB.setTextSize(fsize);
        mpuCB.setTextSize(fsize);

        tmpAB.setTextSize(fsize);
        tmpBB.setTextSize(fsize);
        tmpCB.setTextSize(fsize);

        rj3AB.setTextSize(fsize);
        rj3BB.setTextSize(fsize);
        rj3CB.setTextSize(fsize);

        smtAB.setTextSize(fsize);
        smtBB.setTextSize(fsize);
        smtCB.setTextSize(fsize);

        sm4AB.setTextSize(fsize);
        sm4BB.setTextSize(fsize);
        sm4CB.setTextSize(fsize);

        smlAB.setTextSize(fsize);
        smlBB.setTextSize(fsize);
        smlCB.setTextSize(fsize);

        smsAB.setTextSize(fsize);
        smsBB.setTextSize(fsize);
        smsCB.setTextSize(fsize);

        snmAB.setTextSize(fsize);

        //ラベルの大きさを設定
        lableblmA.setTextSize(ksize);
        lableblmB.setTextSize(ksize);
        lableblmC.setTextSize(ksize);

        lablesm1A.setTextSize(ksize);
        lablesm1B.setTextSize(ksize);
        lablesm1C.setTextSize(ksize);

        lablempuA.setTextSize(ksize);
        lablempuB.setTextSize(ksize);
        lablempuC.setTextSize(ksize);

        lablet5A.setTextSize(ksize);
        lablet5B.setTextSize(ksize);
        lablet5C.setTextSize(ksize);

        lablemp3A.setTextSize(ksize);
        lablemp3B.setTextSize(ksize);
        lablemp3C.setTextSize(ksize);

        lablemp2A.setTextSize(ksize);
        lablemp2B.setTextSize(ksize);
        lablemp2C.setTextSize(ksize);

        lablerj3A.setTextSize(ksize);
        lablerj3B.setTextSize(ksize);
        lablerj3C.setTextSize(ksize);

        lablesmtA.setTextSize(ksize);
        lablesmtB.setTextSize(ksize);
        lablesmtC.setTextSize(ksize);

        lablesm4A.setTextSize(ksize);
        lablesm4B.setTextSize(ksize);
        lablesm4C.setTextSize(ksize);

        lablesmlA.setTextSize(ksize);
        lablesmlB.setTextSize(ksize);
        lablesmlC.setTextSize(ksize);

        lablesmsA.setTextSize(ksize);
        lablesmsB.setTextSize(ksize);
        lablesmsC.setTextSize(ksize);

        lablesnmA.setTextSize(ksize);

        // The text sizes for mp3 and mp2 are set after the labels, but because everything here
        // runs before the first draw, the order of these calls has no visible effect.
        mp3AB.setTextSize(fsize);
        mp3BB.setTextSize(fsize);
        mp3CB.setTextSize(fsize);

        mp2AB.setTextSize(fsize);
        mp2BB.setTextSize(fsize);
        mp2CB.setTextSize(fsize);

        lablec.setTextSize(ksize);

        //ボタンの設定
        setLLParamsLW(clsB);
        // Every address button is BW wide and BH high, and with an LW-wide label beside it the row
        // totals Aken.wWidth.
        setLLParamsBW(blmAB);
        setLLParamsBW(blmBB);
        setLLParamsBW(blmCB);
        setLLParamsBW(sm1AB);
        setLLParamsBW(sm1BB);
        setLLParamsBW(sm1CB);
        setLLParamsBW(mpuAB);
        setLLParamsBW(mpuBB);
        setLLParamsBW(mpuCB);
        setLLParamsBW(tmpAB);
        setLLParamsBW(tmpBB);
        setLLParamsBW(tmpCB);
        setLLParamsBW(mp3AB);
        setLLParamsBW(mp3BB);
        setLLParamsBW(mp3CB);
        setLLParamsBW(mp2AB);
        setLLParamsBW(mp2BB);
        setLLParamsBW(mp2CB);
        setLLParamsBW(rj3AB);
        setLLParamsBW(rj3BB);
        setLLParamsBW(rj3CB);
        setLLParamsBW(smtAB);
        setLLParamsBW(smtBB);
        setLLParamsBW(smtCB);
        setLLParamsBW(sm4AB);
        setLLParamsBW(sm4BB);
        setLLParamsBW(sm4CB);
        setLLParamsBW(smlAB);
        setLLParamsBW(smlBB);
        setLLParamsBW(smlCB);
        setLLParamsBW(smsAB);
        setLLParamsBW(smsBB);
        setLLParamsBW(smsCB);
        setLLParamsBW(snmAB);

        //ラベルの設定
        setLLParamsLW(lableblmA);
        setLLParamsLW(lableblmB);
        setLLParamsLW(lableblmC);
        setLLParamsLW(lablesm1A);
        setLLParamsLW(lablesm1B);
        setLLParamsLW(lablesm1C);
        setLLParamsLW(lablempuA);
        setLLParamsLW(lablempuB);
        setLLParamsLW(lablempuC);
        setLLParamsLW(lablet5A);
        setLLParamsLW(lablet5B);
        setLLParamsLW(lablet5C);
        setLLParamsLW(lablemp3A);
        setLLParamsLW(lablemp3B);
        setLLParamsLW(lablemp3C);
        setLLParamsLW(lablemp2A);
        setLLParamsLW(lablemp2B);
        setLLParamsLW(lablemp2C);
        setLLParamsLW(lablerj3A);
        setLLParamsLW(lablerj3B);
        setLLParamsLW(lablerj3C);
        setLLParamsLW(lablesmtA);
        setLLParamsLW(lablesmtB);
        setLLParamsLW(lablesmtC);
        setLLParamsLW(lablesm4A);
        setLLParamsLW(lablesm4B);
        setLLParamsLW(lablesm4C);
        setLLParamsLW(lablesmlA);
        setLLParamsLW(lablesmlB);
        setLLParamsLW(lablesmlC);
        setLLParamsLW(lablesmsA);
        setLLParamsLW(lablesmsB);
        setLLParamsLW(lablesmsC);
        setLLParamsLW(lablesnmA);
        setLLParamsLW(lablec);

        //レイアウト作成
        LinearLayout l1 = new LinearLayout(this);
        LinearLayout l2 = new LinearLayout(this);
        LinearLayout l3 = new LinearLayout(this);
        LinearLayout l4 = new LinearLayout(this);
        LinearLayout l5 = new LinearLayout(this);
        LinearLayout l6 = new LinearLayout(this);
        LinearLayout l7 = new LinearLayout(this);
        LinearLayout l8 = new LinearLayout(this);
        LinearLayout l9 = new LinearLayout(this);
        LinearLayout l32 = new LinearLayout(this);

        LinearLayout l10 = new LinearLayout(this);
        LinearLayout l11 = new LinearLayout(this);
        LinearLayout l12 = new LinearLayout(this);
        LinearLayout l13 = new LinearLayout(this);
        LinearLayout l14 = new LinearLayout(this);
        LinearLayout l15 = new LinearLayout(this);
        LinearLayout l16 = new LinearLayout(this);
        LinearLayout l17 = new LinearLayout(this);
        LinearLayout l18 = new LinearLayout(this);
        LinearLayout l19 = new LinearLayout(this);
        LinearLayout l20 = new LinearLayout(this);
        LinearLayout l21 = new LinearLayout(this);
        LinearLayout l22 = new LinearLayout(this);
        LinearLayout l23 = new LinearLayout(this);
        LinearLayout l24 = new LinearLayout(this);
        LinearLayout l25 = new LinearLayout(this);
        LinearLayout l26 = new LinearLayout(this);
        LinearLayout l27 = new LinearLayout(this);
        LinearLayout l28 = new LinearLayout(this);
        LinearLayout l29 = new LinearLayout(this);
        LinearLayout l30 = new LinearLayout(this);
        LinearLayout l31 = new LinearLayout(this);

        LinearLayout l33 = new LinearLayout(this);
        LinearLayout l34 = new LinearLayout(this);
        LinearLayout l35 = new LinearLayout(this);

        // Horizontal orientation is what puts the label and button side by side; left vertical,
        // the button would drop under its label.
        l1.setOrientation(LinearLayout.HORIZONTAL);
        l2.setOrientation(LinearLayout.HORIZONTAL);
        l3.setOrientation(LinearLayout.HORIZONTAL);
        l4.setOrientation(LinearLayout.HORIZONTAL);
        l5.setOrientation(LinearLayout.HORIZONTAL);
        l6.setOrientation(LinearLayout.HORIZONTAL);
        l7.setOrientation(LinearLayout.HORIZONTAL);
        l8.setOrientation(LinearLayout.HORIZONTAL);
        l9.setOrientation(LinearLayout.HORIZONTAL);
        l10.setOrientation(LinearLayout.HORIZONTAL);
        l11.setOrientation(LinearLayout.HORIZONTAL);
        l12.setOrientation(LinearLayout.HORIZONTAL);
        l13.setOrientation(LinearLayout.HORIZONTAL);
        l14.setOrientation(LinearLayout.HORIZONTAL);
        l15.setOrientation(LinearLayout.HORIZONTAL);
        l16.setOrientation(LinearLayout.HORIZONTAL);

        l17.setOrientation(LinearLayout.HORIZONTAL);
        l18.setOrientation(LinearLayout.HORIZONTAL);
        l19.setOrientation(LinearLayout.HORIZONTAL);
        l20.setOrientation(LinearLayout.HORIZONTAL);
        l21.setOrientation(LinearLayout.HORIZONTAL);
        l22.setOrientation(LinearLayout.HORIZONTAL);
        l23.setOrientation(LinearLayout.HORIZONTAL);
        l24.setOrientation(LinearLayout.HORIZONTAL);
        l25.setOrientation(LinearLayout.HORIZONTAL);
        l26.setOrientation(LinearLayout.HORIZONTAL);
        l27.setOrientation(LinearLayout.HORIZONTAL);
        l28.setOrientation(LinearLayout.HORIZONTAL);
        l29.setOrientation(LinearLayout.HORIZONTAL);
        l30.setOrientation(LinearLayout.HORIZONTAL);
        l31.setOrientation(LinearLayout.HORIZONTAL);
        l32.setOrientation(LinearLayout.HORIZONTAL);
        l33.setOrientation(LinearLayout.HORIZONTAL);
        l34.setOrientation(LinearLayout.HORIZONTAL);
        l35.setOrientation(LinearLayout.HORIZONTAL);

        //レイアウトにパーツを追加
        l1.addView(lableblmA); l1.addView(blmAB);
        l2.addView(lableblmB); l2.addView(blmBB);
        l3.addView(lableblmC); l3.addView(blmCB);
        l7.addView(lablemp3A); l7.addView(mp3AB);
        l8.addView(lablemp3B); l8.addView(mp3BB);
        l9.addView(lablemp3C); l9.addView(mp3CB);
        l29.addView(lablemp2A); l29.addView(mp2AB);
        l30.addView(lablemp2B); l30.addView(mp2BB);
        l31.addView(lablemp2C); l31.addView(mp2CB);
        l13.addView(lablesmtA); l13.addView(smtAB);
        l14.addView(lablesmtB); l14.addView(smtBB);
        l15.addView(lablesmtC); l15.addView(smtCB);
        l4.addView(lablempuA); l4.addView(mpuAB);
        l5.addView(lablempuB); l5.addView(mpuBB);
        l6.addView(lablempuC); l6.addView(mpuCB);
        l10.addView(lablerj3A); l10.addView(rj3AB);
        l11.addView(lablerj3B); l11.addView(rj3BB);
        l12.addView(lablerj3C); l12.addView(rj3CB);
        l16.addView(lablesmlA); l16.addView(smlAB);
        l17.addView(lablesmlB); l17.addView(smlBB);
        l18.addView(lablesmlC); l18.addView(smlCB);
        l19.addView(lablesmsA); l19.addView(smsAB);
        l20.addView(lablesmsB); l20.addView(smsBB);
        l21.addView(lablesmsC); l21.addView(smsCB);
        l22.addView(lablesm1A); l22.addView(sm1AB);
        l23.addView(lablesm1B); l23.addView(sm1BB);
        l24.addView(lablesm1C); l24.addView(sm1CB);
        l25.addView(lablesm4A); l25.addView(sm4AB);
        l26.addView(lablesm4B); l26.addView(sm4BB);
        l27.addView(lablesm4C); l27.addView(sm4CB);
        l28.addView(lablesnmA); l28.addView(snmAB);
        l33.addView(lablet5A); l33.addView(tmpAB);
        l34.addView(lablet5B); l34.addView(tmpBB);
        l35.addView(lablet5C); l35.addView(tmpCB);

        l32.addView(lablec);
        // The order of these addView calls, not the variable numbers, sets the order on screen.
        // For example, the mp3 rows l7 to l9 come right after the blm rows, and the mp2 rows l29
        // to l31 come after sm1, so moving a model means moving its addView calls here.
        L2.addView(l1);
        L2.addView(l2);
        L2.addView(l3);
        L2.addView(l7);
        L2.addView(l8);
        L2.addView(l9);
        L2.addView(l13);
        L2.addView(l14);
        L2.addView(l15);
        L2.addView(l4);
        L2.addView(l5);
        L2.addView(l6);
        L2.addView(l10);
        L2.addView(l11);
        L2.addView(l12);
        L2.addView(l16);
        L2.addView(l17);
        L2.addView(l18);
        L2.addView(l19);
        L2.addView(l20);
        L2.addView(l21);
        L2.addView(l22);
        L2.addView(l23);
        L2.addView(l24);
        L2.addView(l29);
        L2.addView(l30);
        L2.addView(l31);
        L2.addView(l25);
        L2.addView(l26);
        L2.addView(l27);
        L2.addView(l28);
        L2.addView(l33);
        L2.addView(l34);
        L2.addView(l35);
        // Added last, so the blank row is always at the bottom of the scrolled list.
        L2.addView(l32);

        //クリック時のイベントリスナーを設定
        clsB.setOnClickListener(this);
        blmAB.setOnClickListener(this);
        blmBB.setOnClickListener(this);
        blmCB.setOnClickListener(this);
        sm1AB.setOnClickListener(this);
        sm1BB.setOnClickListener(this);
        sm1CB.setOnClickListener(this);
        mpuAB.setOnClickListener(this);
        mpuBB.setOnClickListener(this);
        mpuCB.setOnClickListener(this);
        tmpAB.setOnClickListener(this);
        tmpBB.setOnClickListener(this);
        tmpCB.setOnClickListener(this);
        mp3AB.setOnClickListener(this);
        mp3BB.setOnClickListener(this);
        mp3CB.setOnClickListener(this);
        mp2AB.setOnClickListener(this);
        mp2BB.setOnClickListener(this);
        mp2CB.setOnClickListener(this);
        rj3AB.setOnClickListener(this);
        rj3BB.setOnClickListener(this);
        rj3CB.setOnClickListener(this);
        smtAB.setOnClickListener(this);
        smtBB.setOnClickListener(this);
        smtCB.setOnClickListener(this);
        sm4AB.setOnClickListener(this);
        sm4BB.setOnClickListener(this);
        sm4CB.setOnClickListener(this);
        smlAB.setOnClickListener(this);
        smlBB.setOnClickListener(this);
        smlCB.setOnClickListener(this);
        smsAB.setOnClickListener(this);
        smsBB.setOnClickListener(this);
        smsCB.setOnClickListener(this);
        snmAB.setOnClickListener(this);

        // Loads the saved addresses into the button texts as they are. Spaces are stripped only
        // when the texts are saved back on close, not here.
        blmAB.setText(Bt.blmAadr);
        blmBB.setText(Bt.blmBadr);
        blmCB.setText(Bt.blmCadr);
        sm1AB.setText(Bt.sm1Aadr);
        sm1BB.setText(Bt.sm1Badr);
        sm1CB.setText(Bt.sm1Cadr);
        mpuAB.setText(Bt.mpuAadr);
        mpuBB.setText(Bt.mpuBadr);
        mpuCB.setText(Bt.mpuCadr);
        tmpAB.setText(Bt.tmpAadr);
        tmpBB.setText(Bt.tmpBadr);
        tmpCB.setText(Bt.tmpCadr);
        mp3AB.setText(Bt.mp3Aadr);
        mp3BB.setText(Bt.mp3Badr);
        mp3CB.setText(Bt.mp3Cadr);
        mp2AB.setText(Bt.mp2Aadr);
        mp2BB.setText(Bt.mp2Badr);
        mp2CB.setText(Bt.mp2Cadr);
        rj3AB.setText(Bt.rj3Aadr);
        rj3BB.setText(Bt.rj3Badr);
        rj3CB.setText(Bt.rj3Cadr);
        smtAB.setText(Bt.smtAadr);
        smtBB.setText(Bt.smtBadr);
        smtCB.setText(Bt.smtCadr);
        sm4AB.setText(Bt.sm4Aadr);
        sm4BB.setText(Bt.sm4Badr);
        sm4CB.setText(Bt.sm4Cadr);
        smlAB.setText(Bt.smlAadr);
        smlBB.setText(Bt.smlBadr);
        smlCB.setText(Bt.smlCadr);
        smsAB.setText(Bt.smsAadr);
        smsBB.setText(Bt.smsBadr);
        smsCB.setText(Bt.smsCadr);
        snmAB.setText(Bt.snmAadr);
    }

    //クリック
    public void onClick(View v){

        //閉じる時にアドレスを保存
        if(v ==clsB) {
            //アドレスを取得
            Bt.blmAadr=blmAB.getText().toString().replaceAll(" ", "");
            // Only the close-button branch writes to the Bt fields, so leaving the screen any
            // other way keeps the earlier values. Each text has every ASCII space removed before
            // it is stored; for example, " a b " becomes "ab". Other whitespace such as tabs is
            // left alone, because the pattern matches only the space character.
            Bt.blmBadr=blmBB.getText().toString().replaceAll(" ", "");
            Bt.blmCadr=blmCB.getText().toString().replaceAll(" ", "");

            Bt.sm1Aadr=sm1AB.getText().toString().replaceAll(" ", "");
            Bt.sm1Badr=sm1BB.getText().toString().replaceAll(" ", "");
            Bt.sm1Cadr=sm1CB.getText().toString().replaceAll(" ", "");

            Bt.mpuAadr=mpuAB.getText().toString().replaceAll(" ", "");
            Bt.mpuBadr=mpuBB.getText().toString().replaceAll(" ", "");
            Bt.mpuCadr=mpuCB.getText().toString().replaceAll(" ", "");

            Bt.tmpAadr=tmpAB.getText().toString().replaceAll(" ", "");
            Bt.tmpBadr=tmpBB.getText().toString().replaceAll(" ", "");
            Bt.tmpCadr=tmpCB.getText().toString().replaceAll(" ", "");

            Bt.mp3Aadr=mp3AB.getText().toString().replaceAll(" ", "");
            Bt.mp3Badr=mp3BB.getText().toString().replaceAll(" ", "");
            Bt.mp3Cadr=mp3CB.getText().toString().replaceAll(" ", "");

            Bt.mp2Aadr=mp2AB.getText().toString().replaceAll(" ", "");
            Bt.mp2Badr=mp2BB.getText().toString().replaceAll(" ", "");
            Bt.mp2Cadr=mp2CB.getText().toString().replaceAll(" ", "");

            Bt.rj3Aadr=rj3AB.getText().toString().replaceAll(" ", "");
            Bt.rj3Badr=rj3BB.getText().toString().replaceAll(" ", "");
            Bt.rj3Cadr=rj3CB.getText().toString().replaceAll(" ", "");

            Bt.smtAadr=smtAB.getText().toString().replaceAll(" ", "");
            Bt.smtBadr=smtBB.getText().toString().replaceAll(" ", "");
            Bt.smtCadr=smtCB.getText().toString().replaceAll(" ", "");

            Bt.sm4Aadr=sm4AB.getText().toString().replaceAll(" ", "");
            Bt.sm4Badr=sm4BB.getText().toString().replaceAll(" ", "");
            Bt.sm4Cadr=sm4CB.getText().toString().replaceAll(" ", "");

            Bt.smlAadr=smlAB.getText().toString().replaceAll(" ", "");
            Bt.smlBadr=smlBB.getText().toString().replaceAll(" ", "");
            Bt.smlCadr=smlCB.getText().toString().replaceAll(" ", "");

            Bt.smsAadr=smsAB.getText().toString().replaceAll(" ", "");
            Bt.smsBadr=smsBB.getText().toString().replaceAll(" ", "");
            Bt.smsCadr=smsCB.getText().toString().replaceAll(" ", "");

            // snm has only slot A, so it is the one model saved with a single field.
            Bt.snmAadr=snmAB.getText().toString().replaceAll(" ", "");

            // finish is called only after all 34 fields are copied. The checks below still run
            // afterwards, but none of them match the close button, so nothing else starts.
            finish();
        }

        //プリンタ選択のためDeviceListをstart
        if(v == blmAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_BLM_A);
        if(v == blmBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_BLM_B);
        if(v == blmCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_BLM_C);

        if(v == sm1AB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM1_A);
        if(v == sm1BB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM1_B);
        if(v == sm1CB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM1_C);

        if(v == mpuAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MPU_A);
        if(v == mpuBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MPU_B);
        if(v == mpuCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MPU_C);

        if(v == tmpAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_TMP_A);
        if(v == tmpBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_TMP_B);
        if(v == tmpCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_TMP_C);

        if(v == rj3AB) startActivityForResult(new Intent(this, DeviceList.class), RQ_RJ3_A);
        if(v == rj3BB) startActivityForResult(new Intent(this, DeviceList.class), RQ_RJ3_B);
        if(v == rj3CB) startActivityForResult(new Intent(this, DeviceList.class), RQ_RJ3_C);

        if(v == smtAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMT_A);
        if(v == smtBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMT_B);
        if(v == smtCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMT_C);

        if(v == sm4AB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM4_A);
        if(v == sm4BB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM4_B);
        if(v == sm4CB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SM4_C);

        if(v == smlAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SML_A);
        if(v == smlBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SML_B);
        if(v == smlCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SML_C);

        if(v == smsAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMS_A);
        if(v == smsBB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMS_B);
        if(v == smsCB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SMS_C);

        if(v == snmAB) startActivityForResult(new Intent(this, DeviceList.class), RQ_SNM_A);

        if(v == mp3AB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP3_A);
        if(v == mp3BB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP3_B);
        if(v == mp3CB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP3_C);

        if(v == mp2AB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP2_A);
        if(v == mp2BB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP2_B);
        if(v == mp2CB) startActivityForResult(new Intent(this, DeviceList.class), RQ_MP2_C);


    }


    /**
     * Receives the DeviceList result and applies it to a button only; nothing reaches the Bt
     * fields until the close button is pressed. Example: tapping sm4BB starts DeviceList with code
     * 26, and a RESULT_OK reply then sets sm4BB's text through the RQ_SM4_B case.
     */
    public void onActivityResult(int req, int res, Intent data){

        //エラーチェック

        if(res != Activity.RESULT_OK)return;
        // Returns without changes when the reply has no extras, so the button keeps its earlier
        // address.
        Bundle e = data.getExtras();
        if(e == null)return;

        //アドレスを取得
        String addr = e.getString(DeviceList.EXTRA_DEVICE_ADDRESS);
        // Maps the request code back to the button that started the picker. A code with no case
        // falls through the switch and leaves every button unchanged.
        switch(req){
            case RQ_BLM_A:
                blmAB.setText(addr);
                break;
            case RQ_BLM_B:
                blmBB.setText(addr);
                break;
            case RQ_BLM_C:
                blmCB.setText(addr);
                break;
            case RQ_SM1_A:
                sm1AB.setText(addr);
                break;
            case RQ_SM1_B:
                sm1BB.setText(addr);
                break;
            case RQ_SM1_C:
                sm1CB.setText(addr);
                break;
            case RQ_MPU_A:
                mpuAB.setText(addr);
                break;
            case RQ_MPU_B:
                mpuBB.setText(addr);
                break;
            case RQ_MPU_C:
                mpuCB.setText(addr);
                break;
            case RQ_TMP_A:
                tmpAB.setText(addr);
                break;
            case RQ_TMP_B:
                tmpBB.setText(addr);
                break;
            case RQ_TMP_C:
                tmpCB.setText(addr);
                break;
            case RQ_RJ3_A:
                rj3AB.setText(addr);
                break;
            case RQ_RJ3_B:
                rj3BB.setText(addr);
                break;
            case RQ_RJ3_C:
                rj3CB.setText(addr);
                break;
            case RQ_SMT_A:
                smtAB.setText(addr);
                break;
            case RQ_SMT_B:
                smtBB.setText(addr);
                break;
            case RQ_SMT_C:
                smtCB.setText(addr);
                break;
            case RQ_SM4_A:
                sm4AB.setText(addr);
                break;
            case RQ_SM4_B:
                sm4BB.setText(addr);
                break;
            case RQ_SM4_C:
                sm4CB.setText(addr);
                break;
            case RQ_SML_A:
                smlAB.setText(addr);
                break;
            case RQ_SML_B:
                smlBB.setText(addr);
                break;
            case RQ_SML_C:
                smlCB.setText(addr);
                break;
            case RQ_SMS_A:
                smsAB.setText(addr);
                break;
            case RQ_SMS_B:
                smsBB.setText(addr);
                break;
            case RQ_SMS_C:
                smsCB.setText(addr);
                break;
            // Like its save and load, snm has only slot A here.
            case RQ_SNM_A:
                snmAB.setText(addr);
                break;

            // The mp3 and mp2 cases work like the others; only the order of the cases differs from
            // the on-screen order of the rows.
            case RQ_MP3_A:
                mp3AB.setText(addr);
                break;
            case RQ_MP3_B:
                mp3BB.setText(addr);
                break;
            case RQ_MP3_C:
                mp3CB.setText(addr);
                break;

            case RQ_MP2_A:
                mp2AB.setText(addr);
                break;
            case RQ_MP2_B:
                mp2BB.setText(addr);
                break;
            case RQ_MP2_C:
                mp2CB.setText(addr);
                break;
        }
    }

    //ボタンの設定
    void setLLParamsLW(View v){
        //ボタンとかのサイズ設定
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LW, BH );
        // A new params object is built on every call, so no two views share params, and changing
        // one view's size later does not affect the others.
        v.setLayoutParams(params);
    }

    /**
     * Sizes an address button to BW by BH; the label beside it comes from setLLParamsLW, and the
     * two widths together give the full row width.
     */
    void setLLParamsBW(View v){
        //ボタンとかのサイズ設定
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                BW, BH );
        v.setLayoutParams(params);
    }
}
