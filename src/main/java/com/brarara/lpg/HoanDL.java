/*
 * Shows a dialog of nine safety-inspection checkboxes for one customer code and saves their state
 * to a one-line text file named after that code under Aken.sd+"zlpg4/tenken/". dl builds the
 * views, pre-checks boxes from that file and shows the dialog. The OK button dismisses it and
 * calls saveTenken, which reads the checkbox fields and the cstm field that dl set. The line is a
 * date followed by ten comma-separated flags for items 1 to 10, where 0 means checked and 1
 * unchecked. Item 9 has no checkbox and is always written as 0.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class HoanDL{
	/**
	 * Shared between dl and saveTenken; each box is numbered by its item number, so there is no
	 * cb9.
	 */
	CheckBox cb1,cb2,cb3,cb4,cb5,cb6,cb7,cb8,cb10;
	Dialog mDialog=null;
	/**
	 * Set by dl and read later by the OK listener, so it must hold the code of the dialog
	 * currently shown.
	 */
	String cstm;//顧客コード

public void dl(Activity aActivity,String st){
	float tSize=(Aken.dell)?24:16;//文字サイズ
	// Row height is one eighth of Aken.wWidth, for example 800 gives 100 px per row.
	final int wh=(int)(Aken.wWidth*0.125);//行サイズ

	cstm=st;
	mDialog = new Dialog(aActivity);
	LinearLayout layout = new LinearLayout(aActivity);
	layout.setOrientation(LinearLayout.VERTICAL);
	if(ConfOpt.gray){
		layout.setBackgroundColor(Color.rgb(160, 250, 220));
	}
	mDialog.setContentView(layout);
	mDialog.setTitle("保安点検項目");
	// 項目
	cb1 = new CheckBox(aActivity);
	cb2 = new CheckBox(aActivity);
	cb3 = new CheckBox(aActivity);
	cb4 = new CheckBox(aActivity);
	cb5 = new CheckBox(aActivity);
	cb6 = new CheckBox(aActivity);
	cb7 = new CheckBox(aActivity);
	cb8 = new CheckBox(aActivity);
	cb10 = new CheckBox(aActivity);
	// Gray mode uses a light background, so the text is forced to black to stay readable.
	if(ConfOpt.gray){
		cb1.setTextColor(Color.rgb(0,0,0));
		cb2.setTextColor(Color.rgb(0,0,0));
		cb3.setTextColor(Color.rgb(0,0,0));
		cb4.setTextColor(Color.rgb(0,0,0));
		cb5.setTextColor(Color.rgb(0,0,0));
		cb6.setTextColor(Color.rgb(0,0,0));
		cb7.setTextColor(Color.rgb(0,0,0));
		cb8.setTextColor(Color.rgb(0,0,0));
		cb10.setTextColor(Color.rgb(0,0,0));
	}
	cb1.setText(" 1:容器設置場所(屋内,屋外)");
	cb2.setText(" 2:火気保安距離(２m 以上)");
	cb3.setText(" 3:腐食防止措置 ");
	cb4.setText(" 4:温度上昇防止(40度以下 )");
	cb5.setText(" 5:容器転倒転落防止 ");
	cb6.setText(" 6:バルブ,集合装置(腐食,割れ)");
	cb7.setText(" 7:供給管,ガス栓(腐食,割れ)");
	cb8.setText(" 8:調整器(腐食,割れ)");
	cb10.setText("10:マイコンメータ漏洩,警報表示 ");

	Button button = new Button(aActivity);
	button.setText("OK");
	cb1.setTextSize(tSize);
	cb2.setTextSize(tSize);
	cb3.setTextSize(tSize);
	cb4.setTextSize(tSize);
	cb5.setTextSize(tSize);
	cb6.setTextSize(tSize);
	cb7.setTextSize(tSize);
	cb8.setTextSize(tSize);
	cb10.setTextSize(tSize);
	setLLParams(button, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb1, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb2, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb3, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb4, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb5, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb6, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb7, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb8, LinearLayout.LayoutParams.FILL_PARENT, wh);
	setLLParams(cb10, LinearLayout.LayoutParams.FILL_PARENT, wh);
	// The button is added first, so OK sits above the items.
	layout.addView(button);
	layout.addView(cb1);
	layout.addView(cb2);
	layout.addView(cb3);
	layout.addView(cb4);
	layout.addView(cb5);
	layout.addView(cb6);
	layout.addView(cb7);
	layout.addView(cb8);
	layout.addView(cb10);
	button.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Saving after dismiss still works because the checkbox objects stay referenced by the
			// fields.
			mDialog.dismiss();
			saveTenken(cstm);
		}
	});
	File file;
	String[] t=null;
	// Same path that saveTenken writes, so a saved inspection is reloaded the next time the dialog
	// opens for this customer.
	file=new File (Aken.sd+"zlpg4/tenken/"+cstm);
	BufferedReader resultFile=null;
	try {
		resultFile = new BufferedReader(new FileReader(file));
		String ln = resultFile.readLine();
		resultFile.close();
		// An empty file, like no file, leaves every item unchecked.
		if (ln == null) ln = ",1,1,1,1,1,1,1,1,1,1";
		// Index 0 is the date and indexes 1 to 10 are the items; t[9] is not read because item 9
		// has no checkbox.
		t = ln.split(",");
		// Only an exact "0" checks a box; any other value leaves it unchecked.
		if(t[1].equals("0")) cb1.setChecked(true);
		if(t[2].equals("0")) cb2.setChecked(true);
		if(t[3].equals("0")) cb3.setChecked(true);
		if(t[4].equals("0")) cb4.setChecked(true);
		if(t[5].equals("0")) cb5.setChecked(true);
		if(t[6].equals("0")) cb6.setChecked(true);
		if(t[7].equals("0")) cb7.setChecked(true);
		if(t[8].equals("0")) cb8.setChecked(true);
		if(t[10].equals("0")) cb10.setChecked(true);
	} catch (FileNotFoundException e) {
		System.out.println("hoandl.java 1 :"+e);
	} catch (IOException e) {
		System.out.println("hoandl.java 2 :"+e);
	}
	mDialog.show();
}

private void saveTenken(String cust) {
	// Eleven slots let the index equal the item number; slot 0 is unused and slot 9 stays 0.
	int[] tn={0,0,0,0,0,0,0,0,0,0,0};
	FileWriter fileTM=null;
	if(!cb1.isChecked()) tn[1]=1;
	if(!cb2.isChecked()) tn[2]=1;
	if(!cb3.isChecked()) tn[3]=1;
	if(!cb4.isChecked()) tn[4]=1;
	if(!cb5.isChecked()) tn[5]=1;
	if(!cb6.isChecked()) tn[6]=1;
	if(!cb7.isChecked()) tn[7]=1;
	if(!cb8.isChecked()) tn[8]=1;
	if(!cb10.isChecked()) tn[10]=1;
	try{
		// With only item 1 checked the line is today+",0,1,1,1,1,1,1,1,0,1" followed by a newline.
		StringBuilder jissi = new StringBuilder(ConfOpt.today);
		for (int i=1;i<11;i++) {
			jissi=jissi.append(",");
			jissi=jissi.append(tn[i]);
		}
		jissi=jissi.append("\n");
		// FileWriter replaces the file, so only the latest inspection per customer is kept; the
		// tenken directory comes from createZlpg4.
		fileTM=new FileWriter(Aken.sd+"zlpg4/tenken/"+cust);
		fileTM.write(jissi.toString());
		fileTM.close();

	}catch(Exception e){
		// Any failure shows a long toast through the dialog's context, so mDialog must already
		// have been created by dl.
		System.out.println("hoandl.java 3 :"+e);
		Toast.makeText(mDialog.getContext(), "保安点検を保存できません", Toast.LENGTH_LONG).show();
	}
}
	private void setLLParams(View view, int width, int height) {
		view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

}
