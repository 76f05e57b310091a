/*
 * Builds a full-screen vertical menu for printing summaries. An area spinner feeds the reading,
 * delivery and inspection summaries, and a second spinner lists the collection files in the folder
 * Aken.sd + zlpg4/syukin so one can be printed or deleted. Each print button passes the area or
 * file name to a static summary builder, sends the returned text to PrnCmd.print_txt, and stays
 * disabled until OK in the print-result dialog closes the stream in Bt.output and re-enables it.
 * An empty summary string means no data, and a message is shown instead. Layout and mode settings
 * are read from static fields in Aken and ConfOpt.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * The Class Syukei.
 *
 */
 
public class Syukei extends Activity implements View.OnClickListener{
	
	/** The spinners. */
	Spinner spin1, spin2;

	/** The adapters. */
	ArrayAdapter<String> adapter01, adapter02;
	
	/** The buttons. */
	Button kenB, kn2B, haiB, colB, rmvB, tenB, clsB;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView below, because Android
		// rejects feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		float ksize = Aken.ksize;

		// Each button is a twelfth of Aken.wHeigth tall; for example, 960 gives 80 pixels per
		// button.
		int mBtnH = Aken.wHeigth / 12;
		
		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// Only the "oil" mode gets the custom background, and every other mode keeps the default.
		if (Aken.lpgOil.equals("oil")) {
			mLinearLayout.setBackgroundColor(Aken.bgcolor);
		}
		setContentView(mLinearLayout);

		// 地区spinnerの元 アレイを呼ぶ
		String[] areas = ConfOpt.area;
		
		spin1 = new Spinner(this);
		// Aken.dell picks between two sets of spinner item layouts, and update_spin2 makes the
		// same choice for spin2.
		if (Aken.dell) {
			adapter01 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
			adapter01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		} else {
			adapter01 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
			adapter01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		}
		
		for (int i = 0; i < areas.length; i++) {
			// Null slots in ConfOpt.area are skipped, so the spinner holds only filled entries and
			// starts with the first of them selected.
			if (areas[i] != null ) adapter01.add(areas[i]);
		}
		spin1.setAdapter(adapter01);
		spin1.setPrompt("検針地区");
		
		spin2 = new Spinner(this);
		// spin2 has to exist before this call, which gives it its adapter; the same method
		// refreshes the list after a deletion.
		update_spin2(this);
		
		spin1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		spin2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		clsB = new Button(this);
		kenB = new Button(this);
		kn2B = new Button(this);
		haiB = new Button(this);
		tenB = new Button(this);
		colB = new Button(this);
		rmvB = new Button(this);

		clsB.setText("　閉じる　");
		kenB.setText("検針結果の印刷");
		kn2B.setText("検針結果の印刷(済のみ)");
		haiB.setText("配送結果の印刷");
		tenB.setText("点検結果の印刷");
		colB.setText("集金結果ファイルの印刷");
		rmvB.setText("集金結果ファイルの削除");
	
		clsB.setTextSize(ksize);
		kenB.setTextSize(ksize);
		kn2B.setTextSize(ksize);
		haiB.setTextSize(ksize);
		tenB.setTextSize(ksize);
		colB.setTextSize(ksize);
		rmvB.setTextSize(ksize);
		
		// ボタンの大きさをセットする
		setLLParams(clsB, LayoutParams.WRAP_CONTENT, mBtnH);
		setLLParams(kenB, LayoutParams.FILL_PARENT, mBtnH);
		setLLParams(kn2B, LayoutParams.FILL_PARENT, mBtnH);
		setLLParams(haiB, LayoutParams.FILL_PARENT, mBtnH);
		setLLParams(tenB, LayoutParams.FILL_PARENT, mBtnH);
		setLLParams(colB, LayoutParams.FILL_PARENT, mBtnH);
		setLLParams(rmvB, LayoutParams.FILL_PARENT, mBtnH);
		
		clsB.setOnClickListener(this);
		kenB.setOnClickListener(this);
		kn2B.setOnClickListener(this);
		haiB.setOnClickListener(this);
		tenB.setOnClickListener(this);
		colB.setOnClickListener(this);
		rmvB.setOnClickListener(this);
		
        TextView tvw1 = new TextView(this);
        TextView tvw2 = new TextView(this);
        TextView tvw3 = new TextView(this);
        TextView tvw4 = new TextView(this);
        TextView tvw5 = new TextView(this);
        // The blank TextViews act as spacers in the vertical order: close, area spinner, the four
        // area-based prints, collection print, file spinner, delete.
        mLinearLayout.addView(clsB);
        mLinearLayout.addView(tvw1);
        mLinearLayout.addView(spin1);
        mLinearLayout.addView(tvw2);
        mLinearLayout.addView(kenB);
        mLinearLayout.addView(kn2B);
        mLinearLayout.addView(haiB);
        mLinearLayout.addView(tenB);
        mLinearLayout.addView(tvw3);
        mLinearLayout.addView(colB);
        mLinearLayout.addView(tvw4);
        mLinearLayout.addView(spin2);
        mLinearLayout.addView(tvw5);
        mLinearLayout.addView(rmvB);
        
		// Delivery and inspection summaries apply only in "lpg" mode, so any other mode disables
		// both buttons.
		if (Aken.lpgOil.equals("lpg")) {
			haiB.setEnabled(true);
			tenB.setEnabled(true);
		} else {
			haiB.setEnabled(false);
			tenB.setEnabled(false);			
		}

        
	}
	
	/**
	 * Update_spin2.
	 *
	 */
	void update_spin2(Activity act) {
		// A new adapter is built on every call, so the list always reflects the folder at the time
		// of the call rather than adding to old entries.
		if (Aken.dell) {
			adapter02 = new ArrayAdapter<String>(act, R.layout.my_simple_spinner_item);
			adapter02.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		} else {
			adapter02 = new ArrayAdapter<String>(act, R.layout.mysimple_spinner_item);
			adapter02.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		}
		
		// メモリカードの該当フォルダから一覧を取得
		String pth = Aken.sd + "zlpg4/syukin";
		File[] files = new File(pth).listFiles();
		// listFiles returns null when the folder is missing or unreadable; the list is then empty.
		if (files == null) files = new File[0];

		// 逆順にinsert
		for (int i = files.length - 1 ; i >= 0 ; i--) { 
			// Walking from the last index adds the files in the reverse of the listFiles order,
			// and Java does not fix that order.
			int j =  files[i].toString().length();
			// Each entry is the last 23 characters of the path, and both printing and deletion
			// rebuild a path by putting Aken.sd in front of this entry.
			adapter02.add(files[i].toString().substring(j - 23));
		}
		
		spin2.setAdapter(adapter02);
		spin2.setPrompt("集金結果ファイル");
				
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override	
	public void onClick(View v) {
		// finish() does not return from onClick, but none of the later checks match the close
		// button.
		if ( v == clsB ) {
			finish();
		}
		
		if ( v == kenB ) {
			// An empty result means the area has no reading data; this button passes 0 as the
			// second argument and kn2B passes 1.
			String prnstr = SyukeiKen.syukei((String)spin1.getSelectedItem(), 0);
			if (prnstr.equals("")) {
				showDialog(this, "\n\n検針データがありません\n\n");
				return;
			} else {
				// The button stays disabled until OK in the print-result dialog, so it can't start
				// another print while the stream is still open.
				kenB.setEnabled(false);
				PrnCmd.print_txt(this, prnstr);		
				showDialog4Prn(this, kenB);
			}
		}
		
		if ( v == kn2B ) {
			String prnstr = SyukeiKen.syukei((String)spin1.getSelectedItem(), 1);
			if (prnstr.equals("")) {
				showDialog(this, "\n\n検針データがありません\n\n");
				return;
			} else {
				kn2B.setEnabled(false);
				PrnCmd.print_txt(this, prnstr);		
				showDialog4Prn(this, kn2B);
			}
		}
		
		if ( v == haiB ) {
				String prnstr = SyukeiHai.syukei((String)spin1.getSelectedItem());
			if (prnstr.equals("")) {
				showDialog(this, "\n\n配送データがありません\n\n");
				return;
			} else {
				haiB.setEnabled(false);
				PrnCmd.print_txt(this, prnstr);		
				showDialog4Prn(this, haiB);
			}
		}
		
		if ( v == tenB ) {
			String prnstr = SyukeiTen.syukei((String)spin1.getSelectedItem());
			if (prnstr.equals("")) {
				showDialog(this, "\n\n点検データがありません\n\n");
				return;
			} else {
				tenB.setEnabled(false);
				PrnCmd.print_txt(this, prnstr);		
				showDialog4Prn(this, tenB);
			}
		}
		
		if (v == colB) {
			// getSelectedItem returns null when the adapter is empty, which is the case when the
			// folder holds no files.
			String selectStr = (String)spin2.getSelectedItem();
			if (selectStr == null ) {
				showDialog(this, "\n\n集金ファイルがありません\n\n");
				return;
			} else {
				// The collection summary has no empty check; for a missing file SyukeiCol returns
				// a short error text, and that text is printed.
				String prnstr = SyukeiCol.syukei(selectStr);
				PrnCmd.print_txt(this, prnstr);		
				showDialog4Prn(this, colB);
			}
		}
		
		if (v == rmvB) {
			String selectStr = (String)spin2.getSelectedItem();
			if (selectStr == null ) {
				showDialog(this, "\n\n集金ファイルがありません\n\n");
				return;
			} else {
				// The file is deleted only after Yes in the confirmation dialog.
				showRMdl(this, selectStr);
			}
		}
 	}
	
	/**
	 * Show RM dl.
	 *
	 * @param act the act
	 * @param str the str
	 */
	void showRMdl(Activity act, String str) {  // 集金ファイル削除の確認

		final String falpha = str;			
		final Activity falpact = act;	

		AlertDialog.Builder bd = new AlertDialog.Builder(act);
		bd.setMessage("\n\n" + falpha + " を削除しますか\n\n");
		bd.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
			 //   OK ボタン押下時の処理
				String selectStr = (String)spin2.getSelectedItem();
				String pth2 = Aken.sd + selectStr;
				File f1 = new File(pth2);
				// The boolean returned by delete is ignored, so a file that was not removed just
				// reappears in the refreshed list.
				f1.delete();
				// ファイルを削除して、再度spin2にアダプタをセットする
				update_spin2(falpact);
			}
		});
		bd.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int whichButton)  {
			// Cancel ボタン押下時の処理
			return;
			}
		});
		bd.create();
		bd.show();
	
	}	
		
	/**
	 * Sets the LL params.
	 *
	 * @param v the v
	 * @param wid the wid
	 * @param hgh the hgh
	 */
	void setLLParams(View v, int wid, int hgh) {
		// ボタンの大きさをセットする
		LayoutParams layoutParams  = new LayoutParams(wid, hgh);		
		v.setLayoutParams(layoutParams);
	}

	/**
	 * Show dialog for print.
	 *
	 * @param act the act
	 */
	void showDialog4Prn(Activity act, final Button btn)  {
		
		final Activity falact = act;
		
		AlertDialog.Builder bd = new AlertDialog.Builder(act);
		// The dialog text follows PrnCmd.result as the preceding print_txt call left it.
		if ( PrnCmd.result == false ) {
			bd.setMessage("\n\n印刷エラー\n\n");
		} else {
			bd.setMessage(Aken.prnmsg);
		}
		bd.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
				//   OK ボタン押下時の処理
					falact.setResult(Activity.RESULT_OK);
					
					// コネクションを閉じる
					if (Bt.output != null) {
						// Bt.output ends up null on every path, including a failed close, so the
						// next print starts with no stream held.
						try {
							Bt.output.close();
							Bt.output = null;
						} catch (IOException e) {
							Bt.output = null;
						}
					}
					Bt.output = null;

					// Re-enabling here, and not right after print_txt, keeps the button locked
					// until the user has seen the result.
					btn.setEnabled(true);
				}
			});
			bd.setCancelable(false); // only OK closes the printer stream
			bd.create();
			bd.show();
	}

	
	/**
	 * Show dialog.
	 *
	 * @param act the act
	 * @param msg the msg
	 */
	private void showDialog(Activity act, String msg)   {
		
		// This dialog only informs: OK sets RESULT_OK and leaves the activity open.
		final Activity falact = act;
		
		AlertDialog.Builder bd = new AlertDialog.Builder(act);
		bd.setMessage(msg);
		bd.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton)
				{
					 //   OK ボタン押下時の処理
					falact.setResult(Activity.RESULT_OK);
					return;
				}
			});
			bd.create();
			bd.show();
		return;
		
	}

}
