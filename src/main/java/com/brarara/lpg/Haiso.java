/*
 * Shows two codes on the buttons passE and recvE and a two-way radio choice, all taken from the
 * intent extras "pbomb", "rbomb" and "which". Tapping either code button opens HaisoKey for a
 * result, and the returned "bomb" string replaces that button's text. Tapping clsB packs the
 * current texts and choice back under the same three keys and finishes with RESULT_OK. The caller
 * can read the edited values with the keys it sent.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class Haiso extends Activity
implements View.OnClickListener
{
Button clsB,passE,recvE;
RadioButton rb1,rb2;
RadioGroup whichG;
String rbomb,pbomb,which;
int WC=63,WD2=100,WD=155,WDB=120;
    float fsize=20,ksize=19,ksize2=18;
@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// A twelfth of the screen height, e.g. 1200 / 12 = 100 px, used as the height of every button
	// and radio button.
	int hbig=Aken.wHeigth/12;
	fsize=Aken.fsize;ksize=Aken.ksize;ksize2=Aken.ksize2;
	WC=(int)(Aken.wWidth*0.131);
	WD2=(int)(Aken.wWidth*0.208);
	WD=(int)(Aken.wWidth*0.323);
	WDB=(int)(Aken.wWidth*0.25);
	// The extras are only stored here. They are applied to the widgets at the end of onCreate,
	// once the buttons exist.
	Bundle extras=getIntent().getExtras();
	if(extras!=null)
	{
		pbomb=extras.getString("pbomb");
		rbomb=extras.getString("rbomb");
		which=extras.getString("which");

	}
    
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	ScrollView scrollView1=new ScrollView(this);
	//============== Main Layout =================
	LinearLayout l1b= new LinearLayout(this);
	l1b.setOrientation(LinearLayout.VERTICAL);

	LinearLayout l1c= new LinearLayout(this);
	l1c.setOrientation(LinearLayout.VERTICAL);
	//============== NestedMain ==================
	scrollView1.addView(l1c);

	l1b.addView(scrollView1);
	//=============================================
	setContentView(l1b);

	clsB=new Button(this);
	passE=new Button(this);
	recvE=new Button(this);
	
	TextView textA1=new TextView(this);
	TextView textA2=new TextView(this);
	TextView textA3=new TextView(this);
	rb1=new RadioButton(this);
	rb2=new RadioButton(this);

	rb1.setId(R.id.syohiId);
	rb2.setId(R.id.yobiId);
	whichG=new RadioGroup(this);
	whichG.addView(rb1);
	whichG.addView(rb2);
	// This default is always replaced by the check at the end of onCreate.
	whichG.check(R.id.yobiId);
	
	clsB.setWidth(WDB);

	clsB.setText("閉じる");
	clsB.setHeight(hbig);
	passE.setHeight(hbig);
	recvE.setHeight(hbig);
	rb1.setHeight(hbig);
	rb2.setHeight(hbig);

	textA1.setText("　引渡容器");
	textA2.setText("　受取容器");
	textA3.setText("　引渡容器を");
	rb1.setText("　消費側にする");
	rb2.setText("　予備側にする");
	
	clsB.setTextSize(ksize2);
	textA1.setTextSize(ksize);
	textA2.setTextSize(ksize);
	textA3.setTextSize(ksize);
	rb1.setTextSize(ksize);
	rb2.setTextSize(ksize);
	
	passE.setTextSize(fsize);
	recvE.setTextSize(fsize);

	setLLParamsWC(clsB);

	LinearLayout ll1= new LinearLayout(this);
	ll1.setOrientation(LinearLayout.HORIZONTAL);
	ll1.addView(clsB);
	l1c.addView(ll1);
	l1c.addView(textA1);
	l1c.addView(passE);	
	l1c.addView(textA2);
	l1c.addView(recvE);
	l1c.addView(textA3);
	l1c.addView(whichG);

	//====================Listener==========================

	clsB.setOnClickListener(this);
	passE.setOnClickListener(this);
	recvE.setOnClickListener(this);


    // Runs after all views are built. A "which" of "1" selects syohiId, and any other string
    // selects yobiId.
    passE.setText(pbomb);
    recvE.setText(rbomb);
    if(which.equals("1"))
        whichG.check(R.id.syohiId);
    else
        whichG.check(R.id.yobiId);

}
@Override
public void onClick(View v)
{
	if(v==clsB){
        pbomb=(String)passE.getText();
        rbomb=(String)recvE.getText();
        // Maps the choice back to the extra's encoding: syohiId gives "1" and everything else
        // gives "2". An incoming value other than "1" therefore returns as "2".
        if(whichG.getCheckedRadioButtonId()==R.id.syohiId){
        	which="1";
        }else{
        	which="2";
        }
		Intent out = new Intent();
		out.putExtra("pbomb", pbomb);
		out.putExtra("rbomb", rbomb);
		out.putExtra("which", which);
		setResult(RESULT_OK,out);
		finish();
	}
	// Request code 80 marks passE and 81 marks recvE, so onActivityResult knows which button gets
	// the returned text.
	if(v==passE){
		Intent arg = new Intent(this,HaisoKey.class);
		arg.putExtra("bomb", passE.getText());
		startActivityForResult(arg,80);
	}
	if(v==recvE){
		Intent arg = new Intent(this,HaisoKey.class);
		arg.putExtra("bomb", recvE.getText());
		startActivityForResult(arg,81);
	}		

}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// The text changes only on RESULT_OK with extras. A cancelled HaisoKey leaves the button as it
	// was.
	if(requestCode == 80 && resultCode == RESULT_OK) 
	{
	     Bundle extras = data.getExtras();
	     if (extras != null)
	     {
	    	 passE.setText(extras.getString("bomb"));
	     }
	}
	if(requestCode == 81 && resultCode == RESULT_OK) 
	{
	     Bundle extras = data.getExtras();
	     if (extras != null)
	     {
	    	 recvE.setText(extras.getString("bomb"));
	     }
	}		

}

/**
 * Sets wrap-content for both dimensions. In onCreate it is applied to clsB after setWidth.
 */
void setLLParamsWC(View v)
{
	v.setLayoutParams
	(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
}

}
