/*
 * Lets the user build a text on a grid of on-screen keys and returns it to the screen that started
 * it. onCreate reads the starting text from the "bomb" extra, shows it on a top button and builds
 * rows of keys from keyIds and keyLabels, sized from Aken's window measures. onClick edits the top
 * button's text, and both OK and the back key go through clickOk, which puts the text in the
 * result and finishes.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Keypad for container numbers such as 1233/44/5. It takes "bomb" from the intent extras and
 * always hands the edited text back as "bomb" with RESULT_OK.
 */
public class HaisoKey extends Activity implements View.OnClickListener {
    /**
     * btnBS and btnCL are picked out of the key loop by id, so onClick can tell them apart by
     * reference; btnTop holds the text being edited.
     */
    Button btnTop, btnOk, btnBS, btnCL;

    /** Six keys a row; the last two are blanks and get no listener. */
    static final int[] keyIds = {
            R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btnBS,
            R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0, R.id.btnCL,
            R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD, R.id.btnE, R.id.btnSL,
            R.id.btnF, R.id.btnG, R.id.btnH, R.id.btnI, R.id.btnJ, R.id.btnHh,
            R.id.btnK, R.id.btnL, R.id.btnM, R.id.btnN, R.id.btnO, R.id.btnP,
            R.id.btnQ, R.id.btnR, R.id.btnS, R.id.btnT, R.id.btnU, R.id.btnV,
            R.id.btnW, R.id.btnX, R.id.btnY, R.id.btnZ, R.id.btnD1, R.id.btnD2};
    /**
     * Parallel to keyIds index for index; both must keep the same length, since the loop reads
     * keyLabels[i] for every id.
     */
    static final String[] keyLabels = {
            "1", "2", "3", "4", "5", "BS",
            "6", "7", "8", "9", "0", "CL",
            "A", "B", "C", "D", "E", "/",
            "F", "G", "H", "I", "J", "-",
            "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "", ""};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float fsize = Aken.fsize;
        // Each key takes a sixth of Aken's window width and an eleventh of its height; a 720-wide
        // window gives keys 120 wide and a top button 720 wide.
        int w = Aken.wWidth / 6;
        int h = Aken.wHeigth / 11;
        String data = "";

        Bundle extras = getIntent().getExtras();
        // With no extras data stays ""; a null "bomb" reaches setText, which the platform shows as
        // empty.
        if (extras != null) data = extras.getString("bomb");

        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout llLayout = new LinearLayout(this);
        llLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(llLayout);

        btnTop = new Button(this);
        btnTop.setId(R.id.btnTopHkey);
        btnTop.setWidth(w * 6);
        btnTop.setHeight(h);
        btnTop.setTextSize(fsize);
        // The top button is a display only; it has no listener.
        btnTop.setText(data);
        llLayout.addView(btnTop);

        LinearLayout row = null;
        for (int i = 0; i < keyIds.length; i++) {
            // A new row starts at i = 0, 6, 12 and so on, so the 42 keys make 7 rows of 6.
            if (i % 6 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                llLayout.addView(row);
            }
            Button key = new Button(this);
            key.setId(keyIds[i]);
            key.setText(keyLabels[i]);
            key.setWidth(w);
            key.setHeight(h);
            key.setTextSize(fsize);
            if (!keyLabels[i].equals("")) key.setOnClickListener(this);
            if (keyIds[i] == R.id.btnBS) btnBS = key;
            if (keyIds[i] == R.id.btnCL) btnCL = key;
            row.addView(key);
        }

        btnOk = new Button(this);
        btnOk.setId(R.id.btnOkHkey);
        btnOk.setText("OK");
        btnOk.setWidth(w * 6);
        btnOk.setHeight(h);
        btnOk.setTextSize(fsize);
        btnOk.setOnClickListener(this);
        llLayout.addView(btnOk);
    }

    /**
     * The current text is read first; a key's label is appended to it, so pressing "3" on "12"
     * gives "123".
     */
    public void onClick(View src) {
        String num = btnTop.getText().toString();
        if (src == btnOk) {
            clickOk();
        } else if (src == btnBS) {
            // On empty text backspace does nothing, which avoids substring(0, -1).
            if (num.length() > 0) btnTop.setText(num.substring(0, num.length() - 1));
        } else if (src == btnCL) {
            btnTop.setText("");
        } else {
            // Any other source is a letter, digit or symbol key, since the blank keys have no
            // listener.
            btnTop.setText(num + ((Button) src).getText());
        }
    }

    @Override
    public void onBackPressed() {
        clickOk();
    }

    private void clickOk() {
        Intent result = new Intent();
        result.putExtra("bomb", btnTop.getText().toString());
        setResult(RESULT_OK, result);
        finish();
    }
}
