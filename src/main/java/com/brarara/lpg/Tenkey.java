/*
 * Full-screen numeric keypad activity that lets the user edit a number and hands it back to the
 * caller as a string. onCreate reads the starting text and the "dot" and "minus" switches from the
 * launching intent, builds every key in code and wires each active key to onClick. onClick edits
 * the text on the wide top button, which is the display and the only place the value is kept. OK
 * and Back both run clickOk, which returns that text under the "num" extra with RESULT_OK and
 * closes the activity.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Tenkey extends Activity implements View.OnClickListener{
    /**
     * Keys are fields so onClick can tell them apart by reference and can read or rewrite the
     * display on btnTop.
     */
    Button btnTop,btnBS,btnMinus,btnCL,btnDot,btnOk;
    /**
     * Blank padding keys with no listener; they keep the second and third digit rows four keys
     * wide.
     */
    Button btnDmy1,btnDmy2;
    Button btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;
    /**
     * "yes" enables the key and "no" blanks it and makes onClick ignore it; dot also accepts "ip",
     * which allows any number of dots.
     */
    String dot="yes",minus="yes";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes scale from values kept in Aken: each key is a quarter of the stored width and a
        // ninth of the stored height, so btnTop and btnOk at w*4 span a whole row.
        float fsize=Aken.fsize+2f;
        int w=Aken.wWidth/4;
        int h=Aken.wHeigth/9;
        String data="";

        // Without extras the display starts empty and both optional keys stay enabled.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data= extras.getString("num");
            dot= extras.getString("dot");
            minus= extras.getString("minus");
        }

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(llLayout);

        btnTop= new Button(this);
        btnBS= new Button(this);
        btnCL= new Button(this);
        btnMinus= new Button(this);
        btnDot= new Button(this);
        btnOk= new Button(this);
        btnDmy1= new Button(this);
        btnDmy2= new Button(this);
        btn0= new Button(this);
        btn1= new Button(this);
        btn2= new Button(this);
        btn3= new Button(this);
        btn4= new Button(this);
        btn5= new Button(this);
        btn6= new Button(this);
        btn7= new Button(this);
        btn8= new Button(this);
        btn9= new Button(this);

        btnTop.setWidth(w*4);
        btnBS.setWidth(w);
        btnCL.setWidth(w);
        btnMinus.setWidth(w);
        btnDot.setWidth(w);
        btnOk.setWidth(w*4);
        btnDmy1.setWidth(w);
        btnDmy2.setWidth(w);
        btn0.setWidth(w);
        btn1.setWidth(w);
        btn2.setWidth(w);
        btn3.setWidth(w);
        btn4.setWidth(w);
        btn5.setWidth(w);
        btn6.setWidth(w);
        btn7.setWidth(w);
        btn8.setWidth(w);
        btn9.setWidth(w);

        btnTop.setHeight(h);
        btnBS.setHeight(h);
        btnCL.setHeight(h);
        btnMinus.setHeight(h);
        btnDot.setHeight(h);
        btnOk.setHeight(h);
        btnDmy1.setHeight(h);
        btnDmy2.setHeight(h);
        btn0.setHeight(h);
        btn1.setHeight(h);
        btn2.setHeight(h);
        btn3.setHeight(h);
        btn4.setHeight(h);
        btn5.setHeight(h);
        btn6.setHeight(h);
        btn7.setHeight(h);
        btn8.setHeight(h);
        btn9.setHeight(h);

        btnOk.setText("OK");
        btnBS.setText("BS");
        btnMinus.setText("ー");
        btnCL.setText("CL");
        btnDot.setText("・");
        btnDmy1.setText("");
        btnDmy2.setText("");
        btn0.setText("0");
        btn1.setText("1");
        btn2.setText("2");
        btn3.setText("3");
        btn4.setText("4");
        btn5.setText("5");
        btn6.setText("6");
        btn7.setText("7");
        btn8.setText("8");
        btn9.setText("9");

        btnTop.setTextSize(fsize);
        btnBS.setTextSize(fsize);
        btnCL.setTextSize(fsize);
        btnMinus.setTextSize(fsize);
        btnDot.setTextSize(fsize);
        btnOk.setTextSize(fsize);
        btnDmy1.setTextSize(fsize);
        btnDmy2.setTextSize(fsize);
        btn0.setTextSize(fsize);
        btn1.setTextSize(fsize);
        btn2.setTextSize(fsize);
        btn3.setTextSize(fsize);
        btn4.setTextSize(fsize);
        btn5.setTextSize(fsize);
        btn6.setTextSize(fsize);
        btn7.setTextSize(fsize);
        btn8.setTextSize(fsize);
        btn9.setTextSize(fsize);

        LinearLayout ll1 = new LinearLayout(this);
        LinearLayout ll2 = new LinearLayout(this);
        LinearLayout ll3 = new LinearLayout(this);
        LinearLayout ll4 = new LinearLayout(this);
        LinearLayout ll5 = new LinearLayout(this);
        LinearLayout ll6 = new LinearLayout(this);

        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        ll4.setOrientation(LinearLayout.HORIZONTAL);
        ll5.setOrientation(LinearLayout.HORIZONTAL);
        ll6.setOrientation(LinearLayout.HORIZONTAL);

        // Rows from the top are the display, 7-8-9-BS, 4-5-6-blank, 1-2-3-CL and
        // minus-0-dot-blank, with OK added below them across the full width.
        ll2.addView(btnTop);
        ll3.addView(btn7);
        ll3.addView(btn8);
        ll3.addView(btn9);
        ll3.addView(btnBS);
        ll4.addView(btn4);
        ll4.addView(btn5);
        ll4.addView(btn6);
        ll4.addView(btnDmy1);
        ll5.addView(btn1);
        ll5.addView(btn2);
        ll5.addView(btn3);
        ll5.addView(btnCL);
        ll6.addView(btnMinus);
        ll6.addView(btn0);
        ll6.addView(btnDot);
        ll6.addView(btnDmy2);

        // A full-width space at the key text size pushes the keypad down by one text line.
        TextView space=new TextView(this);
        space.setTextSize(fsize);
        space.setText("　");
        llLayout.addView(space);
        llLayout.addView(ll2);
        llLayout.addView(ll3);
        llLayout.addView(ll4);
        llLayout.addView(ll5);
        llLayout.addView(ll6);
        llLayout.addView(btnOk);

        // btnTop and the two blank keys get no listener, so tapping them does nothing.
        btnBS.setOnClickListener(this);
        btnCL.setOnClickListener(this);
        btnMinus.setOnClickListener(this);
        btnDot.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);

        // Disabled keys keep their listener but show no label; onClick skips them by checking the
        // same strings.
        if(dot.equals("no")) btnDot.setText("");
        if(minus.equals("no")) btnMinus.setText("");

        // Set last, so the caller's starting value appears in the display.
        btnTop.setText(data);
    }

    public void onClick(View src) {
        if (src == btnOk) {clickOk();}
        // Removes one character per press and leaves an empty display empty, e.g. "12" becomes
        // "1", then "".
        if (src == btnBS) {
            String num= (String)btnTop.getText();
            int len=num.length();
            if(len>0){
                num=num.substring(0,len-1);
                btnTop.setText(num);
            }
        }
        // Clear resets to "0" rather than empty, so the next digit replaces it.
        if(src == btnCL) btnTop.setText("0");
        // A lone "0" stays "0" so leading zeros can't pile up, and zero after a lone "-" is
        // refused so "-0" can't be typed; otherwise it appends, e.g. "0." becomes "0.0".
        if(src == btn0) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="0";
            }else if(!num.equals("-")){
                num=num+"0";
            }
            btnTop.setText(num);
        }
        // Digits 1 to 9 replace a lone "0" and otherwise append, e.g. "0" then 7 gives "7", and
        // "-" then 7 gives "-7".
        if(src == btn1) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="1";
            }else{
                num=num+"1";
            }
            btnTop.setText(num);
        }
        if(src == btn2) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="2";
            }else{
                num=num+"2";
            }
            btnTop.setText(num);
        }
        if(src == btn3) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="3";
            }else{
                num=num+"3";
            }
            btnTop.setText(num);
        }
        if(src == btn4) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="4";
            }else{
                num=num+"4";
            }
            btnTop.setText(num);
        }
        if(src == btn5) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="5";
            }else{
                num=num+"5";
            }
            btnTop.setText(num);
        }
        if(src == btn6) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="6";
            }else{
                num=num+"6";
            }
            btnTop.setText(num);
        }
        if(src == btn7) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="7";
            }else{
                num=num+"7";
            }
            btnTop.setText(num);
        }
        if(src == btn8) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="8";
            }else{
                num=num+"8";
            }
            btnTop.setText(num);
        }
        if(src == btn9) {
            String num= (String)btnTop.getText();
            if(num.equals("0")){
                num="9";
            }else{
                num=num+"9";
            }
            btnTop.setText(num);
        }
        // Toggles the sign: "", "0" or "-" become "-", a negative value loses its first character
        // and a positive one gains a "-", e.g. "12" to "-12" and back; a value equal to zero such
        // as "0.0" is left unchanged.
        if(src == btnMinus) {
            if(minus.equals("no")) return;
            String num= (String)btnTop.getText();
            if(num.equals("")||num.equals("0")||num.equals("-")){
                  num="-";
            }else if(Double.parseDouble(num) < 0){
                num=num.substring(1);
            }else if(Double.parseDouble(num) > 0){
                num="-"+num;
            }
            btnTop.setText(num);
        }
        // Outside ip mode a dot is added only when the text has none yet, so "3.1" ignores another
        // dot, while ip mode turns "1.2" into "1.2.".
        if(src == btnDot) {
            if(dot.equals("no")) return;
            String num= (String)btnTop.getText();
            // IP入力では小数点を何度でも入力できる
            if(dot.equals("ip")){
              num=num+".";
            }else if(!num.matches(".*\\..*")) {
              num=num+".";
            }
            btnTop.setText(num);
        }
    }

    /**
     * Back returns the current value the same way OK does instead of cancelling, so both exits
     * handled here give the caller RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        clickOk();
    }

    /**
     * A display holding only "-" is returned as "0" so the caller never gets a bare sign; an empty
     * display is returned as "".
     */
    private void clickOk(){
            Intent result = new Intent();
            String rdata=btnTop.getText().toString();
            if(rdata.equals("-")) rdata="0";
            result.putExtra("num", rdata);
            setResult(RESULT_OK, result);
            finish();
        }
}
