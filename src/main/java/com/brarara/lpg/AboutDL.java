/*
 * Builds and shows an About dialog in code, with no layout resource: a vertical LinearLayout
 * holding ten text lines and an OK button. The lines show the app version, contact lines, OS
 * version and device identifiers read from Aken's static fields, plus an edition label picked from
 * the two LicenceCheck flags.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutDL {
	/**
	 * Holds the most recently built dialog; the OK listener dismisses whatever this refers to at
	 * click time.
	 */
	static private Dialog mDialog;

	static void dl(Activity activity) {
		mDialog = new Dialog(activity);
		LinearLayout ll = new LinearLayout(activity);
		mDialog.setTitle("About Kendroid4");
		mDialog.setContentView(ll);
		ll.setOrientation(LinearLayout.VERTICAL);

		Button bt = new Button(activity);
		TextView tx0 = new TextView(activity);
		TextView tx1 = new TextView(activity);
		TextView tx2 = new TextView(activity);
		TextView tx3 = new TextView(activity);
		TextView tx4 = new TextView(activity);
		TextView tx5 = new TextView(activity);
		TextView tx6 = new TextView(activity);
		TextView tx7 = new TextView(activity);
		TextView tx8 = new TextView(activity);
		TextView tx9 = new TextView(activity);

		// Aken.dell enlarges every line to 22sp; otherwise the TextView default size stays.
		if (Aken.dell) {
			tx0.setTextSize(22f);
			tx1.setTextSize(22f);
			tx2.setTextSize(22f);
			tx3.setTextSize(22f);
			tx4.setTextSize(22f);
			tx5.setTextSize(22f);
			tx6.setTextSize(22f);
			tx7.setTextSize(22f);
			tx8.setTextSize(22f);
			tx9.setTextSize(22f);

		}

		bt.setText("OK");
		tx1.setText("　Version " + Aken.version);
		tx2.setText("　email : support@shop.example　　");
		tx3.setText("　http://www.shop.example　　");
		tx4.setText("　　　　　　　山田商店　山田太郎");
		tx5.setText("　　　　　　　TEL 000-0000-0000");
		tx6.setText("　" + Aken.osVersion);
		tx7.setText("　" + Aken.dvcID);
		tx8.setText("　" + Aken.imeiID);
		tx9.setText("　" + Aken.uuID);

		// Neither flag gives the trial label, Ok alone the gas label, Ok2 alone the kerosene
		// label, and both the combined full label.
		if ((!LicenceCheck.Ok) && (!LicenceCheck.Ok2))
			tx0.setText("ガス灯油検針(体験版) ");
		else if ((LicenceCheck.Ok) && (!LicenceCheck.Ok2))
			tx0.setText("ガス検針(正式版) ");
		else if ((!LicenceCheck.Ok) && (LicenceCheck.Ok2))
			tx0.setText("灯油検針(正式版) ");
		else
			tx0.setText("ガス灯油検針(正式版) ");

		// Views stack in add order, so the edition label sits on top and the button comes last.
		ll.addView(tx0);
		ll.addView(tx1);
		ll.addView(tx2);
		ll.addView(tx3);
		ll.addView(tx4);
		ll.addView(tx5);
		ll.addView(tx6);
		ll.addView(tx7);
		ll.addView(tx8);
		ll.addView(tx9);
		ll.addView(bt);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		mDialog.show();

	}
}
