/*
 * Lets the user pick an entry from a spinner filled by NumName.getNumName(), load its row through
 * CstmData.getCstmData, edit fields 6, 7, 8 and 10, and write the file Aken.sd+"zlpg4/data/"+cstm
 * back. Picking an entry clears the fields and locks editing. readB loads the row and unlocks
 * editing, and saveB writes and locks it again. Field edits go through HaisoKey or Tenkey for a
 * result, and readflag keeps those editors closed until a read succeeds. hoanB passes the loaded
 * cstm to HoanDL.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

public class HaisoPro extends Activity
implements View.OnClickListener
{
/**閉じる、読込、保存、点検ボタン*/Button clsB,readB,saveB,hoanB;
/**引渡容器、受取容器、取付指針*/Button passE,recvE,meterE;
RadioButton rb1,rb2;
RadioGroup whichG;
/**
 * Request codes for the three editor activities, matched again in onActivityResult.
 */
int PBOMB=80,RBOMB=81,TENKEY=82;
ArrayAdapter<String> adapter01;
Spinner spinner;
/**
 * Stays 0 until readData succeeds and is reset to 0 on every spinner selection. The field buttons
 * return early while it is 0.
 */
int readflag=0;
String cstm;
boolean hoantnkn=false;
/**
 * The row being edited. readData replaces these 45 slots with a row from cstmdata.
 */
String data[]=new String[45];
/**
 * When it holds two rows, row 0 is written back unchanged ahead of the edited row 1.
 */
String [][]cstmdata;
@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	int hbig=Aken.wHeigth/12;
	float fsize=Aken.fsize;float ksize=Aken.ksize;
    float ksize2=Aken.ksize2;
	int WDB=(int)(Aken.wWidth*0.25);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	ScrollView scrollView1=new ScrollView(this);
	//============== Spinner 生成 =================
	spinner = new Spinner(this);
	// Aken.dell picks which pair of spinner layouts the adapter uses.
	if(Aken.dell){
		adapter01 = new ArrayAdapter<>(this,R.layout.my_simple_spinner_item);
		adapter01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
	} else{
		adapter01 = new ArrayAdapter<>(this,R.layout.mysimple_spinner_item);
		adapter01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
	}

	ArrayList<String> name = NumName.getNumName();
	for(String s:name) adapter01.add(s);	
	spinner.setAdapter(adapter01);

	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapter,
		View view, int position, long id) 
		{
		       // A new selection drops the previous row's state, so a fresh read is needed before
		       // any edit or save applies to it.
		       readflag=0;setEmpty();
		       
		       readB.setEnabled(true);
		       saveB.setEnabled(false);
		       hoanB.setEnabled(false);
		       passE.setEnabled(false);
		       recvE.setEnabled(false);
		       meterE.setEnabled(false);

		}
		@Override
		public void onNothingSelected(AdapterView<?> adapter) {
			setEmpty();
			readB.setEnabled(true);
			saveB.setEnabled(false);
			hoanB.setEnabled(false);
			passE.setEnabled(false);
			recvE.setEnabled(false);
			meterE.setEnabled(false);
		}
	  
	});
	//============== Main Layout =================
	LinearLayout l1b= new LinearLayout(this);
	l1b.setOrientation(LinearLayout.VERTICAL);
	LinearLayout l1c= new LinearLayout(this);
	l1c.setOrientation(LinearLayout.VERTICAL);
	//============== NestedMain ==================
	scrollView1.addView(l1c);
	//============== Sprinner Layout =============
	setLLParamsFP(spinner);

	TextView textSp1=new TextView(this);
	TextView textSp2=new TextView(this);
	l1b.addView(textSp1);
	l1b.addView(spinner);
	l1b.addView(textSp2);

	l1b.addView(scrollView1);
	//=============================================
	setContentView(l1b);
	// The buttons are created after the spinner listener is set. The listener only runs after
	// onCreate returns, so these fields are assigned by then.
	clsB=new Button(this);
	readB=new Button(this);
	saveB=new Button(this);
	hoanB=new Button(this);
	passE=new Button(this);
	recvE=new Button(this);
	meterE=new Button(this);
	
	TextView textA1=new TextView(this);
	TextView textA2=new TextView(this);
	TextView textA3=new TextView(this);
	TextView textA4=new TextView(this);
	TextView textB1=new TextView(this);
	TextView textB2=new TextView(this);
	TextView textB3=new TextView(this);
	rb1=new RadioButton(this);
	rb2=new RadioButton(this);

	rb1.setId(R.id.syohiIdPro);
	rb2.setId(R.id.yobiIdPro);
	whichG=new RadioGroup(this);
	whichG.addView(rb1);
	whichG.addView(rb2);
	whichG.check(R.id.yobiIdPro);
	
	readB.setWidth(WDB);	
	saveB.setWidth(WDB);	
	hoanB.setWidth(WDB);
	clsB.setWidth(WDB);
	readB.setHeight(hbig);	
	saveB.setHeight(hbig);	
	hoanB.setHeight(hbig);	
	clsB.setHeight(hbig);
	meterE.setHeight(hbig);
	passE.setHeight(hbig);
	recvE.setHeight(hbig);
	rb1.setHeight(hbig);
	rb2.setHeight(hbig);

	clsB.setText("閉じる");
	saveB.setText("保存");
	hoanB.setText("点検");
	readB.setText("読込");
	textA1.setText("　引渡容器");
	textA2.setText("　受取容器");
	textA3.setText("　取付指針");
	textA4.setText("　引渡容器を");
	textB1.setText("　");
	textB2.setText("　");
	textB3.setText("　");

	rb1.setText("　消費側にする");
	rb2.setText("　予備側にする");
	
	clsB.setTextSize(ksize2);
	saveB.setTextSize(ksize);
	hoanB.setTextSize(ksize);
	readB.setTextSize(ksize);
	textA1.setTextSize(ksize);
	textA2.setTextSize(ksize);
	textA3.setTextSize(ksize);
	textA4.setTextSize(ksize);
	textB1.setTextSize(ksize);
	textB2.setTextSize(ksize);
	rb1.setTextSize(ksize);
	rb2.setTextSize(ksize);
	
	meterE.setTextSize(fsize);
	passE.setTextSize(fsize);
	recvE.setTextSize(fsize);

	setLLParamsWC(clsB);
	setLLParamsWC(readB);
	setLLParamsWC(saveB);
	setLLParamsWC(hoanB);

	LinearLayout ll1= new LinearLayout(this);
	ll1.setOrientation(LinearLayout.HORIZONTAL);
	ll1.addView(clsB);
	ll1.addView(saveB);
	ll1.addView(hoanB);
	ll1.addView(readB);
	l1c.addView(ll1);
	l1c.addView(textA1);
	l1c.addView(passE);	
	l1c.addView(textA2);
	l1c.addView(recvE);
	l1c.addView(textA3);
	l1c.addView(meterE);
	
	l1c.addView(textA4);
	l1c.addView(whichG);
	
	l1c.addView(textB1);
	l1c.addView(textB2);
	l1c.addView(textB3);
	//====================Listener==========================

	clsB.setOnClickListener(this);
	readB.setOnClickListener(this);
	saveB.setOnClickListener(this);
	hoanB.setOnClickListener(this);
	passE.setOnClickListener(this);
	recvE.setOnClickListener(this);
	meterE.setOnClickListener(this);

    // The start state is the same as after a selection: only readB is enabled.
    readB.setEnabled(true);
    saveB.setEnabled(false);
    hoanB.setEnabled(false);
    passE.setEnabled(false);
    recvE.setEnabled(false);
    meterE.setEnabled(false);

}
@Override
public void onClick(View v)
{
	if(v==clsB){
		finish();
	}
	if(v==saveB) saveCstmData();
	if(v==readB)
	{
		
		if(readData()==false) showDialog(this);
	}
	if(v==hoanB)
	{
		// cstm is set by readData, and hoanB is enabled only after a successful read or a save.
		new HoanDL().dl(this,cstm);
		hoantnkn=true;
	}
	if(v==meterE)
	{
		if(readflag==0) return;
		String num=(String) meterE.getText();
		Intent arg=new Intent(this,Tenkey.class);
		arg.putExtra("num",num);
		// Tenkey receives the current text plus the "dot" and "minus" options as strings.
		arg.putExtra("dot","yes");
		arg.putExtra("minus","no");
		startActivityForResult(arg,TENKEY);
	}

	if(v==passE)
	{	if(readflag==0) return;
		Intent arg=new Intent(this,HaisoKey.class);
		arg.putExtra("bomb", passE.getText());
		startActivityForResult(arg,PBOMB);
	}
	if(v==recvE)
	{	if(readflag==0) return;
		Intent arg=new Intent(this,HaisoKey.class);
		arg.putExtra("bomb", recvE.getText());
		startActivityForResult(arg,RBOMB);
	}	
	
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if(requestCode == PBOMB && resultCode == RESULT_OK) 
	{
	     Bundle extras = data.getExtras();
	     if (extras != null)
	     {
	    	 passE.setText(extras.getString("bomb"));
	     }
	}
	if(requestCode == RBOMB && resultCode == RESULT_OK) 
	{
	     Bundle extras = data.getExtras();
	     if (extras != null)
	     {
	    	 recvE.setText(extras.getString("bomb"));
	     }
	}		
	if(requestCode == TENKEY && resultCode == RESULT_OK){
        Bundle extras = data.getExtras();
        if (extras != null){
        	meterE.setText(extras.getString("num"));
        }
     }

}

void saveCstmData()
{
	
	// The buttons are locked before the checks. If a field is empty, the method returns with
	// editing disabled until readB is pressed again.
	readB.setEnabled(true);
	saveB.setEnabled(false);
	hoanB.setEnabled(true);
	passE.setEnabled(false);
	recvE.setEnabled(false);
	meterE.setEnabled(false);
	
	// Fields 6 and 8 take the two codes, 7 the choice, 10 the formatted number and 5
	// ConfOpt.today. Fields 6 and 8 change in memory even when the save returns early.
	data[6]=(String)passE.getText();
	data[8]=(String)recvE.getText();
	String weight=(String) meterE.getText();
	if(data[6].equals("")) return;
	if(data[8].equals("")) return;
	if(weight.equals("")) return;
	data[5]=ConfOpt.today;
	
	if(whichG.getCheckedRadioButtonId()==R.id.syohiIdPro)
	{
		data[7]="1";
	}else{
		data[7]="2";
	}
		// The value typed in Tenkey is parsed and passed through MySub.formatDouble before it is
		// stored.
		double gross=Double.parseDouble(weight);
		
		data[10]=MySub.formatDouble(gross);

		int i;
	try {
		// FileWriter without append replaces the whole file, so every row that should remain must
		// be written again below.
		PrintWriter fout = new PrintWriter(
				new BufferedWriter(
				new FileWriter(Aken.sd+"zlpg4/data/"+cstm)));
		int len=cstmdata.length;
		// With two rows, row 0 goes out comma-joined and is followed by the edited row. With any
		// other count, only the edited row is written, because readData took row 0 as data.
		if(len==2)
		{
			fout.print(cstmdata[0][0]);
			for(i=1;i<cstmdata[0].length;i++)
			{
				fout.print(","+cstmdata[0][i]);
			}
			fout.println();
		}
		fout.print(data[0]);
		// Joins the fields with commas, e.g. {"a","b","c"} becomes "a,b,c". A null element prints
		// as "null".
		for(i=1;i<data.length;i++) fout.print(","+data[i]);
		fout.println();
		fout.close();

	} catch (Exception e) {
		// A write failure is shown; the buttons stay in the saved state.
		System.out.println("haisopro.java 1 :"+e);
		Toast.makeText(this, "データを保存できません", Toast.LENGTH_LONG).show();
	}	
}

boolean readData()
{
	// The key is the first ConfOpt.cstm_keta characters of the spinner label.
	cstm=(String)spinner.getSelectedItem().toString(); 
	cstm=cstm.substring(0,ConfOpt.cstm_keta);
	
	// If no data exists, the method returns false and onClick shows the dialog.
	if(MySub.cstmDataExist(cstm,Aken.lpgOil)==false)
	{
		readB.setEnabled(true);
		saveB.setEnabled(false);
		return false;
	}
	cstmdata=CstmData.getCstmData(cstm,Aken.lpgOil);
	// Because data refers to the same array as the chosen cstmdata row, edits to data are also
	// what saveCstmData prints for that row.
	if(cstmdata.length==2)
	{
		data=cstmdata[1];
	}else
	{
		data=cstmdata[0];
	}
	// Rows shorter than 30 fields are rejected. readflag and the buttons stay as they were, and
	// the caller shows the dialog.
	if(data.length<30) return false;
	readflag=1;
	
	readB.setEnabled(true);
    saveB.setEnabled(true);
    hoanB.setEnabled(true);
    passE.setEnabled(true);
    recvE.setEnabled(true);
    meterE.setEnabled(true);
	
	passE.setText(data[6]);
	recvE.setText(data[8]);
	meterE.setText(data[10]);
	// Uses the same encoding as saveCstmData: "1" selects syohiIdPro and anything else selects
	// yobiIdPro.
	if(data[7].equals("1"))
	{
		whichG.check(R.id.syohiIdPro);
	}else
	{
		whichG.check(R.id.yobiIdPro);
	}
	return true;
}

/**
 * Clears only the three field buttons. The radio choice and data keep their values.
 */
void setEmpty()
{
	meterE.setText("");
	passE.setText("");
	recvE.setText("");
}

void setLLParamsFP(View v)
{
	v.setLayoutParams
	(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
}

void setLLParamsWC(View v)
{
	v.setLayoutParams
	(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
}

/**
 * OK only sets RESULT_OK on the activity without finishing it. The result reaches the caller when
 * the activity later finishes.
 */
private void showDialog(Activity activity) {
	   AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	   builder.setMessage("\n\nデータが異常です\n\n");
	   builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
	        @Override
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	activity.setResult(RESULT_OK);
	        }
	   });
	   builder.create();
	   builder.show();
	}

}
