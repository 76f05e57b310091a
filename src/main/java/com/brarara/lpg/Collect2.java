/*
 * Runs a payment-collection screen for one customer chosen in a spinner. Reading loads that
 * customer's stored record and computes the amount billed and the balance left. Tapping the
 * payment or tendered field opens the Tenkey activity, and onActivityResult writes the number back
 * before calc2 recomputes balance and change. Saving writes the payment, its date, the receipt
 * flag, tendered and change back to the customer's file, and the receipt button saves and then
 * prints. readData sets the shared state (readflag, cstm, data, cstmdata, seikyu, zan2) that the
 * other actions use, so a read must come first; a new spinner selection clears the fields and
 * re-enables reading.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Collect2 extends Activity implements View.OnClickListener{
  /**
   * Height of every button and value row: one fourteenth of Aken.wHeigth.
   */
  int BH;
  /**
   * 0 at start and after a new spinner selection, 1 after a successful read; the payment and
   * tendered fields ignore taps while it is 0.
   */
  int readflag;
  Spinner spinner;
  ArrayAdapter<String> adapter01;
  Button readB,closeB,saveB,zan2E,azukariE,nyukinE,oturiE,seikyuE,rctB;
  Button calcB,nyukinB;
  TextView nyukinL,azukariL,oturiL,seikyuL,zan2L,urkView;
  CheckBox cb4;
  int gryokin,int4tax;
  /**
   * Set by readData: urk is field 44, seikyu is the total billed, and zan2 is seikyu less the
   * payment already stored; the 入金 button copies zan2 into both payment and tendered.
   */
  int data18,data20,urk,seikyu,zan2;
  int gryokin2,int4tax2;
  int data18a;
  String day17a="";
  String cstm,urk_lpg_oil="0";
  /**
   * Fields of the record being edited; readData replaces it with a row of cstmdata and
   * saveCstmData edits it in place and writes it back. When present, fields 45 and 46 hold
   * tendered and change.
   */
  String[] data=new String[47];
  String rctFlag="";
  /**
   * Request codes for keypad results, told apart in onActivityResult.
   */
  final int NYUKIN=6;
  final int AZUKARI=7;
  /**
   * Rows read for the customer; with two rows, row 0 is written back unchanged and row 1 is the
   * one edited, otherwise row 0 is edited.
   */
  String[][] cstmdata;
  @Override public void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);

 	BH=Aken.wHeigth/14;

 	// A quarter of the width; value fields take two quarters, so label + value + button fills a
 	// row, e.g. 1 + 2 + 1 in the tendered row.
 	int btnWidth=(int) (Aken.wWidth*0.25);
 	float fsize,ksize,urkTextSize;
 	fsize=Aken.fsize;
 	ksize=Aken.ksize;
 	urkTextSize=ksize-6;

	requestWindowFeature(Window.FEATURE_NO_TITLE);

	ScrollView sv=new ScrollView(this);
	spinner =new Spinner(this);

    // Aken.dell picks one of two spinner layout pairs.
    if(Aken.dell) {
      adapter01 =
      		new ArrayAdapter<String>(this,R.layout.my_simple_spinner_item);
      adapter01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);

    }else {
      adapter01 =
      		new ArrayAdapter<String>(this,R.layout.mysimple_spinner_item);
      adapter01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
    }

	// Entries start with the customer code; readData keeps the first ConfOpt.cstm_keta characters.
	for(String s:NumName.getNumName())adapter01.add(s);

	spinner.setAdapter(adapter01);
    spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
        	@Override
        	public void onItemSelected(
        			AdapterView<?> parent,View view,int position,long id) {
        	    // A new choice invalidates the loaded record: amounts are zeroed and only reading
        	    // is allowed.
        	    readflag=0;
        	    setEmpty();
                readB.setEnabled(true);
        		saveB.setEnabled(false);
        		nyukinB.setEnabled(false);
        		calcB.setEnabled(false);
        		rctB.setEnabled(false);
        	}
        	@Override
        	public void onNothingSelected(AdapterView<?> parent) {
        	    setEmpty();
                readB.setEnabled(true);
        		saveB.setEnabled(false);
        		nyukinB.setEnabled(false);
        		calcB.setEnabled(false);
        		rctB.setEnabled(false);
        	}
        });

    LinearLayout llst=new LinearLayout(this);
    llst.setOrientation(LinearLayout.VERTICAL);

    LinearLayout llv=new LinearLayout(this);
    llv.setOrientation(LinearLayout.VERTICAL);

    if(Aken.lpgOil.equals("oil")){
      llst.setBackgroundColor(Aken.bgcolor);
      llv.setBackgroundColor(Aken.bgcolor);
    }

    // Only the rows under the spinner scroll; the spinner stays above them between two empty
    // spacer views.
    sv.addView(llv);
    setLLParamsFP(spinner);
    TextView dummy1=new TextView(this);
    TextView dummy2=new TextView(this);
    llst.addView(dummy1);
	llst.addView(spinner);
	llst.addView(dummy2);
	llst.addView(sv);

 	setContentView(llst);

   readB=new Button(this);
   saveB=new Button(this);
   nyukinB=new Button(this);
   calcB=new Button(this);
   rctB=new Button(this);
   nyukinE=new Button(this);
   azukariE=new Button(this);
   oturiE=new Button(this);
   zan2E=new Button(this);
   seikyuE=new Button(this);
   closeB=new Button(this);
   cb4=new CheckBox(this);
   nyukinL=new TextView(this);
   azukariL=new TextView(this);
   oturiL=new TextView(this);
   zan2L=new TextView(this);
   seikyuL=new TextView(this);
   urkView=new TextView(this);
   // Holds the balance-detail text from Urikake, in a fixed-width face.
   urkView.setMaxLines(50);
   urkView.setTypeface(Typeface.MONOSPACE);

   readB.setText("読込");
   saveB.setText("保存");
   nyukinB.setText("入金");
   calcB.setText("計算");
   rctB.setText("領収");
   closeB.setText("閉じる");
   cb4.setText("売掛金明細を印字する");

   readB.setWidth(btnWidth);
   saveB.setWidth(btnWidth);
   nyukinB.setWidth(btnWidth);
   calcB.setWidth(btnWidth);
   rctB.setWidth(btnWidth);
   closeB.setWidth(btnWidth);
   nyukinE.setWidth(btnWidth*2);
   azukariE.setWidth(btnWidth*2);
   oturiE.setWidth(btnWidth*2);
   zan2E.setWidth(btnWidth*2);
   seikyuE.setWidth(btnWidth*2);

   nyukinL.setText("入金額");
   nyukinL.setWidth(btnWidth);
   nyukinL.setTextSize(ksize);

   azukariL.setText("お預り");
   azukariL.setWidth(btnWidth);
   azukariL.setTextSize(ksize);
   oturiL.setText("おつり");
   oturiL.setWidth(btnWidth);
   oturiL.setTextSize(ksize);
   seikyuL.setText("売掛金");
   seikyuL.setWidth(btnWidth);
   seikyuL.setTextSize(ksize);
   zan2L.setText("差引残");
   zan2L.setWidth(btnWidth);
   zan2L.setTextSize(ksize);

   readB.setTextSize(ksize);
   saveB.setTextSize(ksize);
   nyukinB.setTextSize(ksize);
   calcB.setTextSize(ksize);
   rctB.setTextSize(ksize);
   closeB.setTextSize(ksize);
   urkView.setTextSize(urkTextSize);
   nyukinE.setTextSize(fsize);
   azukariE.setTextSize(fsize);
   oturiE.setTextSize(fsize);
   zan2E.setTextSize(fsize);
   seikyuE.setTextSize(fsize);
   cb4.setTextSize(ksize);

   readB.setHeight(BH);
   saveB.setHeight(BH);
   nyukinB.setHeight(BH);
   calcB.setHeight(BH);
   rctB.setHeight(BH);
   closeB.setHeight(BH);
   nyukinE.setHeight(BH);
   azukariE.setHeight(BH);
   oturiE.setHeight(BH);
   zan2E.setHeight(BH);
   seikyuE.setHeight(BH);
   setLLParams(cb4,LinearLayout.LayoutParams.FILL_PARENT,BH);

   closeB.setOnClickListener(this);
   readB.setOnClickListener(this);
   nyukinB.setOnClickListener(this);
   calcB.setOnClickListener(this);
   rctB.setOnClickListener(this);
   saveB.setOnClickListener(this);
   // nyukinE and azukariE are buttons used as number displays that open the keypad; oturiE, zan2E
   // and seikyuE get no listener and only show values.
   nyukinE.setOnClickListener(this);
   azukariE.setOnClickListener(this);

   // Until a read succeeds only reading and closing do anything.
   readB.setEnabled(true);
   saveB.setEnabled(false);
   nyukinB.setEnabled(false);
   calcB.setEnabled(false);
   rctB.setEnabled(false);

  	LinearLayout llsa=new LinearLayout(this);
  	LinearLayout llc =new LinearLayout(this);
  	LinearLayout llrsc =new LinearLayout(this);
  	LinearLayout llan =new LinearLayout(this);
  	LinearLayout llnk =new LinearLayout(this);
  	LinearLayout llot =new LinearLayout(this);
  	LinearLayout llzn =new LinearLayout(this);
  	llsa.addView(seikyuL);
  	llsa.addView(seikyuE);
  	llc.addView(closeB);
  	llc.addView(saveB);
  	llc.addView(rctB);
  	llc.addView(readB);
  	llan.addView(azukariL);
  	llan.addView(azukariE);
  	llan.addView(nyukinB);
  	llnk.addView(nyukinL);
  	llnk.addView(nyukinE);
  	llot.addView(oturiL);
  	llot.addView(oturiE);
  	llot.addView(calcB);
  	llzn.addView(zan2L);
  	llzn.addView(zan2E);
  	llrsc.addView(cb4);
  	llv.addView(llc);
  	llv.addView(llsa);
  	llv.addView(llan);
  	llv.addView(llnk);
  	llv.addView(llot);
  	llv.addView(llzn);
  	llv.addView(llrsc);
  	llv.addView(urkView);

    // ConfOpt.com4 == 1 pre-checks printing of the balance details.
    if(ConfOpt.com4==1) cb4.setChecked(true);
 }

// ボタンのクリック定義
@Override
public void onClick(View b){
    //閉じる
    if (b == closeB){finish();}
    //入金
    if (b == nyukinE){
        // Nothing is loaded yet, so there is no amount to edit.
        if(readflag==0) return;
        String sParam=(String)nyukinE.getText();
        // Empty text goes to the keypad as "0".
        if(sParam.equals(""))sParam="0";
        Intent intent = new Intent(this,com.brarara.lpg.Tenkey.class);
	    intent.putExtra("num",sParam);
	    // Asks the keypad for a whole number without sign; the answer returns through
	    // onActivityResult under NYUKIN.
	    intent.putExtra("dot","no");
	    intent.putExtra("minus","no");
        startActivityForResult(intent,NYUKIN);
    }
    if (b == azukariE){
        if(readflag==0) return;
        String sParam=(String)azukariE.getText();
        if(sParam.equals(""))sParam="0";
        Intent intent = new Intent(this,com.brarara.lpg.Tenkey.class);
	    intent.putExtra("num",sParam);
        intent.putExtra("dot","no");
        intent.putExtra("minus","no");
        startActivityForResult(intent,AZUKARI);
    }
    //ここから選択した配達先についての操作

    //「入金」ボタンを押したとき
    if (b==nyukinB){
    	// Pays the whole remaining balance: with zan2 3000 both fields become 3000, so calc2 shows
    	// change 0.
    	String s= Integer.toString(zan2);
    	nyukinE.setText(s);
    	azukariE.setText(s);
        calc2();
    }

    //「計算」ボタンを押したとき
    if (b==calcB){
        calc2();
    }

    //「読込」ボタンを押したとき
    if(b == readB){

      // 0 means loaded, -1 no data file, -2 a record that failed the checks.
      int myreturn=readData();

      if(myreturn==0){
        // readData itself leaves save and receipt disabled, so they are enabled here only after it
        // returns 0.
        nyukinE.setEnabled(true);
		saveB.setEnabled(true);
		rctB.setEnabled(true);
        // A non-zero stored payment means one was already recorded; the message says it may be
        // changed but not added to.
        if(!nyukinE.getText().toString().equals("0"))
          showDialog(this,"\n\n入金額の変更はできますが\n\n追加の入金はできません\n\n");
      }else{
        if(myreturn==-1){
          showDialog(this,"\n\nデータがありません\n\n");
        }else if(myreturn==-2){
          showDialog(this,"\n\nデータが異常です\n\n");
        }
        // After a failure only reading stays enabled.
        readB.setEnabled(true);
      	saveB.setEnabled(false);
      	nyukinB.setEnabled(false);
      	calcB.setEnabled(false);
      	rctB.setEnabled(false);
      }
    }

    //「保存」ボタンを押したとき
    if(b == saveB){
      saveCstmData();
    }

    //「領収」ボタンを押したとき
    if(b == rctB){
      if(nyukinE.getText().equals("0")){
        showDialog(this,"\n\n入金がありません\n\n");
        return;
      }
      // The receipt flag "1" is saved into field 23 before printing; the button stays off until
      // the print dialog's OK re-enables it.
      rctFlag="1";
      saveCstmData();
      rctB.setEnabled(false);

      int c4=0;
      // c4 passes the detail-printing choice as 1 or 0.
      if(cb4.isChecked())c4=1;

      PrnCmdPrnRct.print_rct(this,cstm,1,0,0,0,0,c4,cstmdata.length);
      showDialog4Prn(this,rctB);
     }

}

//======計算部分================================
private void calc2(){
    // Both texts must be whole-number strings; every path that sets them writes digits or "0".
    String txt1=(String) nyukinE.getText();
    String txt2=(String) azukariE.getText();
    int nyukin=Integer.parseInt(txt1);
    int azukari=Integer.parseInt(txt2);

    // Payment is capped at the amount tendered: payment 5000 with 3000 tendered becomes 3000, with
    // change 0.
    if(nyukin>azukari){
      nyukinE.setText(txt2);
      nyukin=azukari;
    }

    // E.g. seikyu 8000, payment 3000, tendered 5000 gives a balance of 5000 and change of 2000.
    int zan2=seikyu-nyukin;
    int oturi=azukari-nyukin;

    zan2E.setText(Integer.toString(zan2));

    // After the cap change cannot be negative; zero is shown as "0".
    if(oturi>0){
      oturiE.setText(Integer.toString(oturi));
    }else{
      oturiE.setText("0");
    }
  }
//======計算部分OK================

private int readData(){

  // Zeroed first so a failed read leaves no amounts from the previous customer.
  gryokin=0;
  int4tax=0;
  data18=0;
  data20=0;
  urk=0;
  seikyu=0;
  zan2=0;
  gryokin2=0;
  int4tax2=0;
  data18a=0;
  day17a="";

  cstm=(String) spinner.getSelectedItem().toString();
  cstm=cstm.substring(0,ConfOpt.cstm_keta);

  // Only "2" adds the second set of amounts from Urikake below.
  urk_lpg_oil=CstmList.getUrkLpgOil(cstm);

  // データが存在しない場合終了
  boolean dataexist=MySub.cstmDataExist(cstm,Aken.lpgOil);
  if(!dataexist)return -1;

  // 顧客データ読み込み
  cstmdata=CstmData.getCstmData(cstm,Aken.lpgOil);

  // With two rows, the second is the one read and edited.
  if(cstmdata.length==2){
    data=cstmdata[1];
  }else{
    data=cstmdata[0];
  }

  // Rows without field 44, read below, return -2.
  if(data.length<45)return -2;

  // A bad date in field 0 or a non-numeric amount in fields 4 or 36 to 39 returns -2, before any
  // of them is parsed or the screen takes them.
  if(!MyDate.checkDate(data[0]))return -2;
  if(!MySub.isNum(data[4]))return -2;
  if(!MySub.isNum(data[36]))return -2;
  if(!MySub.isNum(data[37]))return -2;
  if(!MySub.isNum(data[38]))return -2;
  if(!MySub.isNum(data[39]))return -2;

  // gryokin is the sum of fields 4, 36, 37 and 38; int4tax is field 39.
  gryokin=Integer.parseInt(data[4]);
  gryokin+=Integer.parseInt(data[36]);
  gryokin+=Integer.parseInt(data[37]);
  gryokin+=Integer.parseInt(data[38]);
  int4tax=Integer.parseInt(data[39]);
  data18=Integer.parseInt(data[18]);
  data20=Integer.parseInt(data[20]);
  urk=Integer.parseInt(data[44]);
  String tmp=Urikake.getUrikakeTxt(cstm,"col");
  urkView.setText(tmp);

  // Otherwise gryokin2, int4tax2 and data18a stay 0 from the reset, so the sums below use only the
  // other terms.
  if(urk_lpg_oil.equals("2")){
    gryokin2  =Urikake.gryokin2;
    int4tax2  =Urikake.int4tax2;
    data18a=Urikake.data18a;
    day17a=Urikake.day17a;
  }

  // Two rows with row 0 field 43 "-1": gryokin 5000, tax 500 and field 18 2000 give seikyu 5500
  // and zan2 3500. Other two-row files also add urk and the second amounts, less field 20. One-row
  // files bill urk plus the second amounts only and subtract field 20.
  if(cstmdata.length==2){
    if(cstmdata[0][43].equals("-1")){
      seikyu=gryokin+int4tax;
      zan2 =gryokin+int4tax-data18;
    }else {
      seikyu=urk+gryokin+int4tax-data20;
      seikyu+=gryokin2+int4tax2-data18a;
      zan2 =seikyu-data18;
    }
  }else{
    seikyu=urk+gryokin2+int4tax2-data18a;
    zan2 =seikyu-data20;
  }

  // Kept so a save writes the same receipt flag back unless the receipt button sets it.
  rctFlag=data[23];

  // The stored payment is field 20 for one row and field 18 for two, the same fields saveCstmData
  // writes.
  if(cstmdata.length==1) nyukinE.setText(data[20]);
  else nyukinE.setText(data[18]);
  seikyuE.setText(Integer.toString(seikyu));

  zan2E.setText(Integer.toString(zan2));
  // A 45-field row has no tendered or change yet, so both show "0".
  if(data.length==45){
    azukariE.setText("0");
    oturiE.setText("0");
  }else{
    azukariE.setText(data[45]);
    oturiE.setText(data[46]);
  }

  // Calculation is enabled here; save and receipt are turned on by the caller after the 0 return.
  readflag=1;
  readB.setEnabled(true);
  saveB.setEnabled(false);
  nyukinB.setEnabled(true);
  calcB.setEnabled(true);
  rctB.setEnabled(false);

  return 0;
}

//========保存部分=============================
private void saveCstmData(){

  // Both stay off after saving; choosing a customer again re-enables reading.
  readB.setEnabled(false);
  saveB.setEnabled(false);

  // Run first so the stored payment is already capped at the tendered amount.
  calc2();

  // Payment goes to field 18 with its date in 17 for two rows, or fields 20 and 19 for one row;
  // the date is written only for a non-zero payment, with dots in ConfOpt.today changed to
  // slashes.
  if(cstmdata.length==2){
    data[18] =nyukinE.getText().toString();
    if(!data[18].equals("0")){
      data[17] = ConfOpt.today.replaceAll("\\.","/");
    }
  }else{
    data[20]=nyukinE.getText().toString();
    if(!data[20].equals("0")){
      data[19] = ConfOpt.today.replaceAll("\\.","/");
    }
  }
  data[23] =rctFlag;
  // Longer rows take tendered and change in place; 45-field rows get them appended when written.
  if(data.length>45){
    data[45]=azukariE.getText().toString();
    data[46]=oturiE.getText().toString();
  }

  // Overwrites the customer's whole file, using a ".oil" suffix in oil mode. A write error is
  // shown.
  try{
  	PrintWriter out;
	if(Aken.lpgOil.equals("oil")){
	  out= new PrintWriter(new BufferedWriter(
                     new FileWriter(Aken.sd+"zlpg4/data/"+
                                    cstm+".oil")));
    }else{
      out= new PrintWriter(new BufferedWriter(
                     new FileWriter(Aken.sd+"zlpg4/data/"+
                                    cstm)));
    }

	// The untouched first row is written back ahead of the edited one.
	if(cstmdata.length==2){
      out.print(cstmdata[0][0]);
      for(int i=1;i<cstmdata[0].length;i++)out.print(","+cstmdata[0][i]);
      out.println();
    }

    out.print(data[0]);
    for(int i=1;i<data.length;i++)out.print(","+data[i]);
    // Appending makes the row 47 fields, so the next read takes tendered and change from fields 45
    // and 46.
    if(data.length==45){
      out.print(","+azukariE.getText().toString());
      out.print(","+oturiE.getText().toString());
    }
    out.println();
	out.close();
  }catch (Exception e1) {
    System.out.println("collect.java 1 :"+e1);
    showDialog(this,"\n\nデータを保存できません\n\n");
  }

}
//========保存部分OK===========================

//=========印字用showDialog=====================
private void showDialog4Prn(final Activity activity,final Button btn){
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
  // PrnCmd.result false shows a print error; otherwise Aken.prnmsg is shown.
  if(PrnCmd.result==false){
    alertDialogBuilder.setMessage("\n\n印刷エラー\n\n");
  }else{
    alertDialogBuilder.setMessage(Aken.prnmsg);
  }

  // アラートダイアログのOKボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
  alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      activity.setResult(RESULT_OK);
      // The Bluetooth stream is closed and cleared whether or not close succeeds, then the given
      // button is re-enabled.
      if(Bt.output != null) {
        try{ Bt.output.close(); Bt.output = null;
        }catch(IOException e)             { Bt.output = null; };
      }
      Bt.output = null;
      btn.setEnabled(true);
    }
  });
  // アラートダイアログを生成
  alertDialogBuilder.setCancelable(false); // only OK closes the printer stream
  AlertDialog alertDialog = alertDialogBuilder.create();
  // アラートダイアログを表示します
  alertDialog.show();
}
//=========印字用showDialog OK=====================

  private void setEmpty(){
    // Every amount field gets "0" so later Integer.parseInt calls find a number.
    azukariE.setText("0");
    nyukinE.setText("0");
    oturiE.setText("0");
    zan2E.setText("0");
    seikyuE.setText("0");
    urkView.setText("");
  }

  @Override
  protected void onActivityResult(int requestCode,int resultCode,
                                  Intent intent){
    // A cancelled keypad or one with no extras leaves the fields as they are.
    Bundle extras = (intent==null) ? null : intent.getExtras();

    if ((extras!=null) && (resultCode==RESULT_OK) ){
      if(requestCode==NYUKIN){
        // New payment: a tendered amount of "0" or one below the payment is raised to it, e.g.
        // tendered 2000 and payment 3000 gives tendered 3000.
        nyukinE.setText(extras.getString("num"));
        String azukariTxt=(String) azukariE.getText();
        String nyukinTxt=(String) nyukinE.getText();
        if(azukariTxt.equals("0"))azukariE.setText(extras.getString("num"));

        if(Integer.parseInt(azukariTxt)<Integer.parseInt(nyukinTxt)){
          azukariE.setText(nyukinTxt);
        }
        calc2();
      }
      if(requestCode==AZUKARI){
        // New tendered amount: a payment above it drops to it; if no payment was entered, it
        // becomes the smaller of zan2 and tendered, e.g. zan2 4000 and 5000 tendered gives payment
        // 4000 and change 1000.
        azukariE.setText(extras.getString("num"));
        String nyukinTxt=(String) nyukinE.getText();
        String azukariStr=extras.getString("num");
        int nyukinNum=Integer.parseInt(nyukinTxt);
        int azukariNum=Integer.parseInt(azukariStr);
        if(azukariNum<nyukinNum) nyukinE.setText(azukariStr);
        if(nyukinTxt.equals("0")){
          if(zan2<azukariNum) nyukinE.setText(Integer.toString(zan2));
          else nyukinE.setText(azukariStr);
        }
        calc2();
      }
    }
  }//end of onActivityResult

private void setLLParams(View v,int w,int h){
  LinearLayout.LayoutParams llParams=
         new LinearLayout.LayoutParams(w,h);
  v.setLayoutParams(llParams);
}
/**
 * Full width, height fitted to content.
 */
private void setLLParamsFP(View v){
  LinearLayout.LayoutParams llParams=
         new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT);
  v.setLayoutParams(llParams);
}
/**
 * Plain message box whose OK only sets the activity result.
 */
private void showDialog(final Activity activity,String msg){
  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
 // ダイアログのメッセージ設定
 alertDialogBuilder.setMessage(msg);
 // アラートダイアログのOKボタンがクリックされた時に呼び出されるコールバックリスナーを登録します
 alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
  @Override
  public void onClick(DialogInterface dialog, int which) {
   activity.setResult(RESULT_OK);
  }
 });
 // アラートダイアログを生成
 AlertDialog alertDialog = alertDialogBuilder.create();
 // アラートダイアログを表示します
 alertDialog.show();
}

}//----------------end of class------------
