/*
 * Activity for editing the reading date and one transfer date per financial institution, starting
 * from values copied out of ConfOpt. Each row pairs a date button showing "YYYY-MM-DD" with a
 * label. Tapping a button opens a DatePickerDialog that writes the chosen date back into that
 * button. Depending on ConfOpt.hold_trns_date, transfer dates are either shown as stored or
 * rebuilt from a day of the month. Only the close button saves: it copies the button texts back
 * into ConfOpt with dots in place of dashes and finishes, so leaving any other way discards the
 * edits.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class DatePC extends Activity {

    Button closeB;
    Button todayB;
    TextView todayL;
    /**
     * These defaults are replaced in onCreate from Aken and ConfOpt before any view is built.
     */
    static int rowHeight = 70;
    static int textWidth = 280;
    static int buttonWidth = 200;
    static float fsize = 21;
    static float ksize = 19;
    static String sd = Aken.sd;

    static String today = ConfOpt.today;
    static Button[] bankB;
    static TextView[] name;
    static String[] kinyu;
    static String[] trnsDay;
    static String[] trnsDate;
    static int hold_trns_date;
    static int next_mon_opt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fsize = Aken.fsize;
        ksize = Aken.ksize;
        // Sizes scale with the window width and are truncated to int: at a width of 720, rows are
        // 104 high, labels 398 wide and buttons get the remaining 322.
        rowHeight = (int) (Aken.wWidth * 0.145);
        textWidth = (int) (Aken.wWidth * 0.553);
        buttonWidth = Aken.wWidth - textWidth;
        today = ConfOpt.today;
        // ConfOpt stores dates with dots, while buttons and pickers here use dashes, so
        // "YYYY.MM.DD" becomes "YYYY-MM-DD".
        today = today.replaceAll("\\.", "-");
        sd = Aken.sd;
        kinyu = ConfOpt.kinyu;
        trnsDay = ConfOpt.trnsDay;
        trnsDate = ConfOpt.trnsDate;
        hold_trns_date = ConfOpt.hold_trns_date;
        next_mon_opt = ConfOpt.next_mon_opt;

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //draw layout
        ScrollView sv1 = new ScrollView(this);
        LinearLayout ll0 = new LinearLayout(this);
        ll0.setOrientation(LinearLayout.VERTICAL);

        LinearLayout ll1 = new LinearLayout(this);
        ll1.setOrientation(LinearLayout.VERTICAL);
        // The close button sits above the scroll view, so it stays visible however many rows there
        // are.
        sv1.addView(ll1);

        closeB = new Button(this);
        closeB.setText("閉じる");
        closeB.setTextSize(ksize);
        setLLParams(closeB);
        ll0.addView(closeB);

        ll0.addView(sv1);

        setContentView(ll0);

        todayB = new Button(this);
        todayL = new TextView(this);

        LinearLayout todayLL = new LinearLayout(this);

        closeB.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // The reading date is saved with dots again, which reverses the conversion made in
                // onCreate.
                ConfOpt.today = todayB.getText().toString();
                ConfOpt.today = ConfOpt.today.replaceAll("-", ".");

                // Rows start at index 1, as in the build loop; slot 0 of each array is left alone.
                for (int i = 1; i < kinyu.length; i++) {
                    String strng = bankB[i].getText().toString();
                    // trnsDate keeps the dashed form.
                    ConfOpt.trnsDate[i] = strng;
                    // Characters 5 to 9 of "YYYY-MM-DD" give "MM-DD", stored as "MM.DD". An empty
                    // row stays empty.
                    String strng2 = strng.equals("") ? "" : strng.substring(5, 10);
                    ConfOpt.trnsDate_md[i] = strng2.replaceAll("-", ".");
                }
                finish();
            }
        });

        todayB.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                String today = todayB.getText().toString();
                // Picker months are zero-based, so the parsed month is lowered by one here and
                // raised by one in onDateSet. Month text "05" opens the picker on 4, and picking
                // that month writes "05" back.
                int year = Integer.parseInt(today.substring(0, 4));
                int monthOfYear = Integer.parseInt(today.substring(5, 7));
                int dayOfMonth = Integer.parseInt(today.substring(8, 10));

                new DatePickerDialog(DatePC.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        todayB.setText(String.format("%04d-%02d-%02d", y, m + 1, d));
                    }
                }, year, monthOfYear - 1, dayOfMonth).show();
            }
        });

        String hols = today;
        todayB.setText(hols);
        todayB.setWidth(buttonWidth);
        todayB.setTextSize(fsize);
        setLLParams(todayB);

        todayL.setText("検針日");
        todayL.setWidth(textWidth);
        todayL.setTextSize(ksize);
        setLLParams(todayL);

        todayLL.addView(todayB);
        todayLL.addView(todayL);

        ll1.addView(todayLL);

        // The arrays are sized by ConfOpt.bankNum, while rows are filled up to kinyu.length, so
        // kinyu must not be longer than bankNum.
        LinearLayout[] bankLL = new LinearLayout[ConfOpt.bankNum];
        bankB = new Button[ConfOpt.bankNum];
        name = new TextView[ConfOpt.bankNum];
        for (int j = 1; j < ConfOpt.bankNum; j++) {
            bankB[j] = new Button(this);
            // The tag carries the row index, so the listener can find its own button.
            bankB[j].setTag(String.valueOf(j));
            name[j] = new TextView(this);

            bankB[j].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = Integer.parseInt(v.getTag().toString());

                    String strngB = bankB[index].getText().toString();
                    // A row with no date text opens no picker.
                    if (strngB.equals("")) return;

                    int year = Integer.parseInt(strngB.substring(0, 4));
                    int monthOfYear = Integer.parseInt(strngB.substring(5, 7));
                    int dayOfMonth = Integer.parseInt(strngB.substring(8, 10));

                    new DatePickerDialog(DatePC.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int y, int m, int d) {
                            bankB[index].setText(String.format("%04d-%02d-%02d", y, m + 1, d));
                        }
                    }, year, monthOfYear - 1, dayOfMonth).show();
                }
            });

            bankLL[j] = new LinearLayout(this);
        }


        for (int i = 1; i < kinyu.length; i++) {
            String kinyuN = kinyu[i];

            String paymH;
            // When hold_trns_date is 0, each date is rebuilt from the day of the month in trnsDay;
            // any other value shows the stored trnsDate entry.
            if (hold_trns_date == 0) {
                if (next_mon_opt == 0) {
                    // The first eight characters of the dashed reading date, "YYYY-MM-", are
                    // joined with the stored day, which must already be two digits to form a full
                    // date.
                    String todayYyyy = today.substring(0, 8);
                    paymH = todayYyyy + trnsDay[i];
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // Adding 30 days to the 15th always lands in the next month, on its 14th to
                    // 17th depending on the current month's length; December rolls into January of
                    // the next year. This branch uses the device clock, not the reading date.
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 15);
                    calendar.add(Calendar.DATE, 30); // Add one month
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);

                    int day = Integer.parseInt(trnsDay[i]);
                    // Only the year and month come from the calendar. The day comes from trnsDay
                    // and is not checked against the month's length.
                    paymH = String.format("%d-%02d-%02d", year, month + 1, day);
                }
            } else {
                paymH = trnsDate[i];
            }
            // Stored dates may use dots, but buttons always show dashes.
            paymH = paymH.replaceAll("\\.", "-");


            hols = paymH;
            bankB[i].setText(hols);
            bankB[i].setWidth(buttonWidth);
            bankB[i].setTextSize(fsize);
            setLLParams(bankB[i]);

            name[i].setText(kinyuN);
            name[i].setWidth(textWidth);
            name[i].setTextSize(ksize);
            setLLParams(name[i]);

            bankLL[i].addView(bankB[i]);
            bankLL[i].addView(name[i]);

            ll1.addView(bankLL[i]);
        }

    }

    void setLLParams(View v) {
        v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));
    }

}
