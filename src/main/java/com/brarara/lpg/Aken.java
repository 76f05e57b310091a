/*
 * Runs the app's start screen. On creation it reads device identifiers, picks a storage root for
 * the zlpg4 folder and sends standard output to a log file there. It then loads option, comment
 * and customer-list settings, runs extra SQL against the database, assigns a stored unique key and
 * builds the whole layout in code. Spinners choose the staff member, area, printer label and font
 * size, and a radio pair switches between gas and oil work. Before most print screens open,
 * decide_pcmd turns the chosen label into a Bluetooth address, a paper width and a command set,
 * all held in static fields of other classes. Selections, print options and every stored printer
 * address go to SharedPreferences on exit and are read back on the next start.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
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

import com.brarara.lpg.db.HoanDbHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.UUID;

/**
 * The activity is the click listener for its own buttons, so onClick tells them apart by comparing
 * the view with each button field. Sizes, paths, ids and the database are static, so they outlive
 * this instance and can be read through the class.
 */
public class Aken extends Activity implements View.OnClickListener {
	/**
	 * Every printer branch in decide_pcmd sets this to false.
	 */
	static boolean  bp100;
	static String   version = "4.26";
	/**
	 * Picks the alternative spinner item layouts and a default font index of 19 instead of 9.
	 * Nothing here assigns it, so it stays false unless set from outside.
	 */
	static boolean  dell;
	/**
	 * Opened in onCreate and closed on exit, back press and destroy. The static db is what getUUID
	 * and inportOtherItems use.
	 */
	public static HoanDbHelper   mDbHelper;
	public static SQLiteDatabase db;
	static int      bgcolor = Color.rgb(0, 0, 0);
	/**
	 * Set by btSupported, and null when the device has no Bluetooth. onStart checks it for null
	 * before using it.
	 */
	static BluetoothAdapter btAdapter = null;
	/**
	 * Passed with the enable-Bluetooth request and matched in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BLUETOOTH = 0;
	/**
	 * True when Bluetooth was off at start or the user turned down the request to enable it. False
	 * once it is on.
	 */
	static boolean  test;

	/**
	 * Font sizes 10 to 49, kept as strings so they can go straight into the spinner adapter. Index
	 * 0 is left out of the spinner.
	 */
	static String[] fontAry =
		{"10","11","12","13","14","15","16","17","18","19", "20"
		,"21","22","23","24","25","26","27","28","29", "30"
		,"31","32","33","34","35","36","37","38","39", "40"
		,"41","42","43","44","45","46","47","48","49"
		};
	/**
	 * Every printer branch in decide_pcmd sets this to false.
	 */
	static boolean  template;

  /**
   * Each label is a model name padded to ten characters, a four-character paper width, then " : "
   * and a slot letter A to C. Every slot has its own stored Bluetooth address. decide_pcmd takes
   * the first fourteen characters as model plus width, and it matches the full label to pick the
   * address.
   */
  static String[] prnAry =
    {"BLM-80    80mm : A"
    ,"BLM-80    80mm : B"
    ,"BLM-80    80mm : C"
    ,"MP-B30    80mm : A"
    ,"MP-B30    80mm : B"
    ,"MP-B30    80mm : C"
    ,"SM-T300   80mm : A"
    ,"SM-T300   80mm : B"
    ,"SM-T300   80mm : C"
    ,"MPU-L465  80mm : A"
    ,"MPU-L465  80mm : B"
    ,"MPU-L465  80mm : C"
    ,"RJ-3050   80mm : A"
    ,"RJ-3050   80mm : B"
    ,"RJ-3050   80mm : C"
    ,"SM-L200   58mm : A"
    ,"SM-L200   58mm : B"
    ,"SM-L200   58mm : C"
    ,"SM-S210   58mm : A"
    ,"SM-S210   58mm : B"
    ,"SM-S210   58mm : C"
    ,"SM1-21    58mm : A"
    ,"SM1-21    58mm : B"
    ,"SM1-21    58mm : C"
    ,"MP-B20    58mm : A"
    ,"MP-B20    58mm : B"
    ,"MP-B20    58mm : C"
    ,"SM-T400   80mm : A"
    ,"SM-T400   80mm : B"
    ,"SM-T400   80mm : C"
    ,"SunmiV    58mm : A"
    ,"TM-P80    80mm : A"
    ,"TM-P80    80mm : B"
    ,"TM-P80    80mm : C"
    };

  /**
   * Text shown after a print run. While Bluetooth is off it is replaced by an off notice.
   */
  static String prnmsg = "\n\n印刷が終わったら\n閉じてください\n\n";
	/**
	 * Defaults only; onCreate overwrites these with the real screen size in pixels.
	 */
	static int  wWidth  = 480;
	static int  wHeigth = 800;
	/**
	 * Derived in onCreate: half the width, a fifth of the width and an eleventh of the height. A
	 * 480×800 screen gives 240, 96 and 72.
	 */
	static int  BW   = 240;
	static int  BW5  = 160;
	static int  BH   = 82;
	/**
	 * The font listener keeps fsize = ksize + 1, fsz = fsize + 3 and ksize2 = ksize − 1. These
	 * defaults fit ksize 20: 21, 24 and 19.
	 */
	public static float  fsize =  21;
	public static float  fsz =  24;
	public static float  ksize =  20;
	public static float  ksize2 =  19;

	private Spinner spinner01;
	private Spinner spinner02;
	private Spinner spinner03;
	private Spinner spinnerFontSize;
	private RadioButton  rdLpg;
	private RadioButton  rdOil;
	private Button btnSyukei;
	private Button btnKen;
	private Button btnTbl;
	private Button btnUnK;
	private Button btnHai;
	private Button btnEnd;
	private Button btnTest;
	private Button btnReg;
	private Button btnLAN;
	private Button btnDmy;
	private Button btnDate;  // 日付変更
	private Button btnSet;   // 設定
	private Button btnRis;   // 再発行
	private Button btnBT;
	private Button btnAbt;
	private Button btnCol;
	private TextView tViewFontSize;

	/**
	 * Device ids, each cut to at most 15 characters in onCreate.
	 */
	public static String dvcID = "";
	public static String imeiID = "";
	public static String uuID = "";
	public static String osVersion = "";
	/**
	 * Holds "lpg" or "oil" to match the radio pair. btnCol reads it to choose which customer list
	 * to load.
	 */
	public static String lpgOil = "lpg";

	/**
	 * Storage root, always ending in "/"; paths such as "zlpg4/out.txt" are appended to it.
	 */
	public static String  sd = "";
	static boolean  extSD;
	/**
	 * True only when out.txt could be opened for writing. onStart shows a permission warning when
	 * it is false.
	 */
	boolean writePermission;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title must be removed before setContentView is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Reading each device id can throw. A failure stores a placeholder instead, so the steps
		// below still have a string to work with.
		try {
			dvcID = Build.SERIAL;
		} catch(Exception e) {
			dvcID = "dvcID null";
		}
		osVersion = Build.VERSION.RELEASE;
		try {
			TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// getDeviceId may return null, which is why the length checks below test for null
				// first.
				imeiID = tm.getDeviceId();
			}
		} catch(Exception e) {
			imeiID = "IMEI null";
		}
		// Both ids are capped at 15 characters. A 20-character serial keeps only its first 15.
		if(dvcID != null && dvcID.length() > 15) dvcID = dvcID.substring(0, 15);
		if(imeiID != null && imeiID.length() > 15) imeiID = imeiID.substring(0, 15);

		sd = Environment.getExternalStorageDirectory().getPath() + "/";
		extSD = true;
		// An empty mount path leaves sd as "/", meaning no external card was found. In that case
		// the primary external storage path is used instead.
		sd = MySub.getMount_sd() + "/";
		if (sd.equals("/")) {
			Toast.makeText(this, "外部SDカードが見つかりません。内部領域を使用します。", Toast.LENGTH_LONG).show();
			sd = Environment.getExternalStorageDirectory().getPath() + "/";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			sd = sd + "Android/data/com.brarara.lpg/";
			if (!new File(sd).exists()) {
				Toast.makeText(this, "Android 4.4 以降 5.x では事前の作業が必要です。ご連絡ください。", Toast.LENGTH_LONG).show();
				sd = Environment.getExternalStorageDirectory().getPath() + "/";
			}
		}

		// The screen is measured once, and all button sizes come from it. A 1080×1920 screen gives
		// BW 540, BW5 216 and BH 174.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		wWidth  = displayMetrics.widthPixels;
		wHeigth = displayMetrics.heightPixels;
		BW = displayMetrics.widthPixels / 2;
		BW5 = displayMetrics.widthPixels / 5;
		BH = wHeigth / 11;

		// The zlpg4 folder is set up under sd before out.txt is opened inside it.
		LicenceCheck.createZlpg4();
		try {
			// Opening out.txt also tests whether sd can be written. On failure, sd moves to the
			// app-private files directory, zlpg4 is created there, and sample data is made when
			// createZlpg4 returns "done".
			System.setOut(new PrintStream(new FileOutputStream(sd+"zlpg4/out.txt")));
			writePermission = true;
		} catch (Exception e) {
			writePermission = false;
			sd = this.getApplicationContext().getFilesDir().getPath() + "/";
			String rc = LicenceCheck.createZlpg4();
			if(rc.equals("done")) MkSmpl.mksmplData();
		}

		ConfOpt.conf_opt();
		ConfComment.conf_comment();
		// conf_posCode runs only when print_posCode is 1 after conf_opt has run.
		if(ConfOpt.print_posCode == 1) ConfComment.conf_posCode();
		CstmList.conf_cstm_list();

		mDbHelper = new HoanDbHelper(this);
		db = mDbHelper.getReadableDatabase();
		// The import runs inside one transaction. Statements that fail are skipped inside
		// inportOtherItems, and the rest commit together. An exception that escapes ends the
		// transaction without a commit.
		db.beginTransaction();
		try {
			inportOtherItems();
			db.setTransactionSuccessful();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// Must run after db is open, because it reads and updates the guid table.
		getUUID();

		// Null entries in these arrays are skipped when the adapters are filled.
		String[]  tanto  = ConfOpt.tanto;
		String[]  area   = ConfOpt.area;

		ScrollView  scrollView = new ScrollView(this);
		LinearLayout vLayout = new LinearLayout(this);
		vLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(vLayout);
		setContentView(scrollView);

		LinearLayout hLayoutFontSize = new LinearLayout(this);
		LinearLayout hLayout01 = new LinearLayout(this);
		LinearLayout hLayout02 = new LinearLayout(this);
		LinearLayout hLayout03 = new LinearLayout(this);
		LinearLayout hLayout04 = new LinearLayout(this);
		LinearLayout hLayout05 = new LinearLayout(this);
		LinearLayout hLayout06 = new LinearLayout(this);
		LinearLayout hLayout07 = new LinearLayout(this);
		LinearLayout hLayout08 = new LinearLayout(this);

		hLayoutFontSize.setOrientation(LinearLayout.HORIZONTAL);
		hLayout01.setOrientation(LinearLayout.HORIZONTAL);
		hLayout02.setOrientation(LinearLayout.HORIZONTAL);
		hLayout03.setOrientation(LinearLayout.HORIZONTAL);
		hLayout04.setOrientation(LinearLayout.HORIZONTAL);
		hLayout05.setOrientation(LinearLayout.HORIZONTAL);
		hLayout06.setOrientation(LinearLayout.HORIZONTAL);
		hLayout07.setOrientation(LinearLayout.HORIZONTAL);
		hLayout08.setOrientation(LinearLayout.HORIZONTAL);

		spinner01 = new Spinner(this);
		spinner02 = new Spinner(this);
		spinner03 = new Spinner(this);
		spinnerFontSize = new Spinner(this);

		spinnerFontSize.setMinimumWidth(BW5 * 2);

		ArrayAdapter<String> adapter01;
		ArrayAdapter<String> adapter02;
		ArrayAdapter<String> adapter03;
		ArrayAdapter<String> adapterFontSize;

		if(dell) {
			adapter01 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
			adapter01.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
			adapter02 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
			adapter02.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
			adapter03 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
			adapter03.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
			adapterFontSize = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item);
			adapterFontSize.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		} else {
			adapter01 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
			adapter01.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
			adapter02 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
			adapter02.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
			adapter03 = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
			adapter03.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
			adapterFontSize = new ArrayAdapter<String>(this, R.layout.mysimple_spinner_item);
			adapterFontSize.setDropDownViewResource(R.layout.mysimple_spinner_dropdown_item);
		}

		for (String it : tanto) {
			if(it != null) {
				adapter01.add(it);
			}
		}
		for (String ar : area) {
			if(ar != null) {
				adapter02.add(ar);
			}
		}
		// pcnt counts the labels actually added; it is used later to bound the saved printer
		// index.
		int pcnt = 0;
		for (String opt : prnAry) {
			if(opt != null) {
				adapter03.add(opt);
				pcnt++;
			}
		}

		spinner01.setAdapter(adapter01);
		spinner01.setPrompt("担当者");
		spinner02.setAdapter(adapter02);
		spinner02.setPrompt("検針地区");
		spinner03.setPrompt("プリンタコマンド");
		spinner03.setAdapter(adapter03);
// 先頭の要素は除いて登録する
		for(int i = 1; i < fontAry.length; i++) {
			adapterFontSize.add(fontAry[i]);
		}
		spinnerFontSize.setAdapter(adapterFontSize);

// RadioGroupをガスと灯油の選択に使用する
		rdLpg = new RadioButton(this);
		rdOil = new RadioButton(this);
		RadioGroup rdGroup = new RadioGroup(this);
		rdGroup.setOrientation(RadioGroup.HORIZONTAL);
		rdLpg.setText("ガス ");
		rdOil.setText("灯油 ");
		rdLpg.setTextSize(ksize);
		rdOil.setTextSize(ksize);
		rdLpg.setId(R.id.gasId);
		rdOil.setId(R.id.oilId);
		rdGroup.addView(rdLpg);
		rdGroup.addView(rdOil);
		// The radio group takes three fifths of the screen width and one button height.
		Aken.setLLParams(rdGroup, BW5 * 3, BH);
		rdGroup.check(R.id.gasId);
		// The listener is attached only after check(), so lpgOil is set here by hand to match the
		// preselected gas button.
		lpgOil = "lpg";
		rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Gas re-enables delivery and collection; in "syukin" mode it disables meter
				// reading, the unread search and reissue. Oil disables delivery, always enables
				// those three, and disables collection unless urk_lpg_oil_version is set. The
				// listener uses buttons that are created further down, which works because it runs
				// only on later user changes.
				if(rdLpg.isChecked()) {
					lpgOil = "lpg";
					btnHai.setEnabled(true);
					btnCol.setEnabled(true);
					btnKen.setText("検針");
					if(ConfOpt.mode.equals("syukin")) {
						btnKen.setEnabled(false);
						btnUnK.setEnabled(false);
						btnRis.setEnabled(false);
					}
				} else {
					lpgOil = "oil";
					btnHai.setEnabled(false);
					btnKen.setText("給油/検針");
					btnKen.setEnabled(true);
					btnUnK.setEnabled(true);
					btnRis.setEnabled(true);
					if(!CstmList.urk_lpg_oil_version)
						btnCol.setEnabled(false);
				}
			}
		});

// ボタン設定
		btnSyukei    = new Button(this);
		btnKen    = new Button(this);
		btnDate    = new Button(this);
		btnRis    = new Button(this);
		btnTbl    = new Button(this);
		btnUnK    = new Button(this);
		btnSet    = new Button(this);
		btnBT    = new Button(this);
		btnDmy    = new Button(this);
		btnHai   = new Button(this);
		btnEnd   = new Button(this);
		btnTest  = new Button(this);
		btnReg  = new Button(this);
		btnLAN  = new Button(this);
		btnAbt  = new Button(this);
		btnCol  = new Button(this);

		btnSyukei.setWidth(BW);
		btnKen.setWidth(BW);
		btnDate.setWidth(BW);
		btnRis.setWidth(BW);
		btnTbl.setWidth(BW);
		btnUnK.setWidth(BW);
		btnSet.setWidth(BW);
		btnBT.setWidth(BW);
		btnDmy.setWidth(BW);
		btnHai.setWidth(BW);
		btnEnd.setWidth(BW);
		btnTest.setWidth(BW);
		btnReg.setWidth(BW);
		btnLAN.setWidth(BW);
		btnCol.setWidth(BW);
		btnAbt.setWidth(BW);

		btnSyukei.setTextSize(ksize);
		btnKen.setTextSize(ksize);
		btnDate.setTextSize(ksize);
		btnRis.setTextSize(ksize);
		btnTbl.setTextSize(ksize);
		btnUnK.setTextSize(ksize);
		btnSet.setTextSize(ksize);
		btnBT.setTextSize(ksize);
		btnDmy.setTextSize(ksize);
		btnHai.setTextSize(ksize);
		btnEnd.setTextSize(ksize);
		btnTest.setTextSize(ksize);
		btnReg.setTextSize(ksize);
		btnLAN.setTextSize(ksize);
		btnCol.setTextSize(ksize);
		btnAbt.setTextSize(ksize);

		setLLParams(btnSyukei);
		setLLParams(btnKen);
		setLLParams(btnDate);
		setLLParams(btnRis);
		setLLParams(btnTbl);
		setLLParams(btnUnK);
		setLLParams(btnSet);
		setLLParams(btnBT);
		setLLParams(btnDmy);
		setLLParams(btnHai);
		setLLParams(btnEnd);
		setLLParams(btnTest);
		setLLParams(btnReg);
		setLLParams(btnLAN);
		setLLParams(btnCol);
		setLLParams(btnAbt);

		btnSyukei.setText("集　計");
		btnKen.setText("検　針");
		btnDate.setText("日付の変更");
		btnRis.setText("再発行");
		btnTbl.setText("料金表の印刷");
		btnUnK.setText("未検針検索");
		btnSet.setText("");
		btnBT.setText("BT 接続");
		btnDmy.setText("");
		btnHai.setText("配　送");
		btnEnd.setText("終　了");
		btnTest.setText("印刷テスト");
		btnReg.setText("プリンタ登録");
		btnLAN.setText("LAN 接続");
		btnAbt.setText("About");
		btnCol.setText("集　金");

		tViewFontSize = new TextView(this);
		tViewFontSize.setText("");
		tViewFontSize.setTextSize(ksize);
		tViewFontSize.setWidth(50);

		// btnSet and btnDmy get no listener, so onClick never sees them.
		btnReg.setOnClickListener(this);
		btnLAN.setOnClickListener(this);
		btnAbt.setOnClickListener(this);
		btnCol.setOnClickListener(this);
		btnSyukei.setOnClickListener(this);
		btnKen.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnRis.setOnClickListener(this);
		btnTbl.setOnClickListener(this);
		btnUnK.setOnClickListener(this);
		btnBT.setOnClickListener(this);
		btnHai.setOnClickListener(this);
		btnEnd.setOnClickListener(this);
		btnTest.setOnClickListener(this);

		hLayoutFontSize.addView(rdGroup);
		hLayoutFontSize.addView(tViewFontSize);
		hLayoutFontSize.addView(spinnerFontSize);

		// Buttons are laid out two per row; hLayout08 stays empty.
		hLayout01.addView(btnSyukei);
		hLayout01.addView(btnKen);
		hLayout02.addView(btnDate);
		hLayout02.addView(btnRis);
		hLayout03.addView(btnTbl);
		hLayout03.addView(btnUnK);
		hLayout04.addView(btnHai);
		hLayout04.addView(btnCol);
		hLayout05.addView(btnReg);
		hLayout05.addView(btnTest);
		hLayout06.addView(btnEnd);
    hLayout06.addView(btnAbt);
		hLayout07.addView(btnBT);
		hLayout07.addView(btnLAN);

		TextView tView = new TextView(this);

		vLayout.addView(spinner01);
		vLayout.addView(spinner02);
		vLayout.addView(spinner03);
		vLayout.addView(hLayoutFontSize);
		vLayout.addView(hLayout01);
		vLayout.addView(hLayout02);
		vLayout.addView(hLayout03);
		vLayout.addView(hLayout04);
		vLayout.addView(hLayout05);
		vLayout.addView(hLayout06);
		vLayout.addView(hLayout07);
		vLayout.addView(hLayout08);
		vLayout.addView(tView);

		// Saved indices go back into the spinners. The staff index falls back to 0 when it is not
		// below the tanto array length, and the printer index when it is not below pcnt.
		SharedPreferences pref = getSharedPreferences("Aken", MODE_PRIVATE);
		int prefOpt01 = pref.getInt("tnt_i", 0);
		if (prefOpt01 >= tanto.length) prefOpt01 = 0;
		int prefOpt02 = pref.getInt("prn_i", 0);
		if (prefOpt02 >= pcnt) prefOpt02 = 0;
		int prefOpt03 = pref.getInt("area_i", 10);
		int prefOptFontSize;
		if(dell) {
			prefOptFontSize = pref.getInt("font_i", 19);
		} else {
			prefOptFontSize = pref.getInt("font_i", 9);
		}

		spinner01.setSelection(prefOpt01);
		spinner02.setSelection(prefOpt03);
		spinner03.setSelection(prefOpt02);
		spinnerFontSize.setSelection(prefOptFontSize);

		fsize = Float.parseFloat(fontAry[prefOptFontSize]);
		ksize = Float.parseFloat(fontAry[prefOptFontSize]);

		// Print option flags, saved back under the same keys by savePref.
		ConfOpt.comUrk = pref.getInt("comUrk", 0);
		ConfOpt.com1 = pref.getInt("com1", 0);
		ConfOpt.com2 = pref.getInt("com2", 0);
		ConfOpt.com3 = pref.getInt("com3", 1);
		ConfOpt.com4 = pref.getInt("com4", 1);
		ConfOpt.com5 = pref.getInt("com5", 0);
		ConfOpt.gray = pref.getBoolean("gray", false);

// ブルートゥースのアドレス
		Bt.smtAadr = pref.getString("smtAadr", "");
		Bt.smtBadr = pref.getString("smtBadr", "");
		Bt.smtCadr = pref.getString("smtCadr", "");
		Bt.sm4Aadr = pref.getString("sm4Aadr", "");
		Bt.sm4Badr = pref.getString("sm4Badr", "");
		Bt.sm4Cadr = pref.getString("sm4Cadr", "");
		Bt.smlAadr = pref.getString("smlAadr", "");
		Bt.smlBadr = pref.getString("smlBadr", "");
		Bt.smlCadr = pref.getString("smlCadr", "");
		Bt.smsAadr = pref.getString("smsAadr", "");
		Bt.smsBadr = pref.getString("smsBadr", "");
		Bt.smsCadr = pref.getString("smsCadr", "");
		Bt.rj3Aadr = pref.getString("rj3Aadr", "");
		Bt.rj3Badr = pref.getString("rj3Badr", "");
		Bt.rj3Cadr = pref.getString("rj3Cadr", "");
		Bt.blmAadr = pref.getString("blmAadr", "");
		Bt.blmBadr = pref.getString("blmBadr", "");
		Bt.blmCadr = pref.getString("blmCadr", "");
		Bt.sm1Aadr = pref.getString("sm1Aadr", "");
		Bt.sm1Badr = pref.getString("sm1Badr", "");
		Bt.sm1Cadr = pref.getString("sm1Cadr", "");
		Bt.mpuAadr = pref.getString("mpuAadr", "");
		Bt.mpuBadr = pref.getString("mpuBadr", "");
		Bt.mpuCadr = pref.getString("mpuCadr", "");
		Bt.snmAadr = pref.getString("snmAadr", "");
		Bt.mp3Aadr = pref.getString("mp3Aadr", "");
		Bt.mp3Badr = pref.getString("mp3Badr", "");
		Bt.mp3Cadr = pref.getString("mp3Cadr", "");
		Bt.mp2Aadr = pref.getString("mp2Aadr", "");
		Bt.mp2Badr = pref.getString("mp2Badr", "");
		Bt.mp2Cadr = pref.getString("mp2Cadr", "");
		Bt.tmpAadr = pref.getString("tmpAadr", "");
		Bt.tmpBadr = pref.getString("tmpBadr", "");
		Bt.tmpCadr = pref.getString("tmpCadr", "");

		// Gas starts checked, so at start "syukin" mode disables the same three buttons as the gas
		// branch of the radio listener.
		if(ConfOpt.mode.equals("syukin")) {
      btnKen.setEnabled(false);
      btnUnK.setEnabled(false);
      btnRis.setEnabled(false);
		}

		// If Bluetooth is unsupported, a dialog is shown and test and prnmsg keep their current
		// values. If it is present but off, btEnabled starts the system prompt and returns false,
		// and the user's answer arrives later in onActivityResult.
		if(btSupported()) {
			if(btEnabled()) {
				test = false;
				prnmsg = "\n\n印刷が終わったら\n閉じてください\n\n";
			} else {
				test = true;
				prnmsg = "\nBluetooth が OFF です\n\n";
			}
		}

		spinnerFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Picking "30" gives ksize 30, fsize 31, fsz 34 and ksize2 29. The new ksize is
				// then applied to every button, the label and both radios.
				ksize = Float.parseFloat((String)parent.getAdapter().getItem(position));
				fsize = ksize +1;
				fsz = fsize +3;
				ksize2 = ksize -1;
				btnSyukei.setTextSize(ksize);
				btnKen.setTextSize(ksize);
				btnDate.setTextSize(ksize);
				btnRis.setTextSize(ksize);
				btnTbl.setTextSize(ksize);
				btnUnK.setTextSize(ksize);
				btnSet.setTextSize(ksize);
				btnBT.setTextSize(ksize);
				btnDmy.setTextSize(ksize);
				btnHai.setTextSize(ksize);
				btnEnd.setTextSize(ksize);
				btnTest.setTextSize(ksize);
				btnLAN.setTextSize(ksize);
				btnAbt.setTextSize(ksize);
				btnCol.setTextSize(ksize);
				btnReg.setTextSize(ksize);
				tViewFontSize.setTextSize(ksize);
				rdLpg.setTextSize(ksize);
				rdOil.setTextSize(ksize);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The licence steps run last, after settings, database and layout are ready.
		LicenceCheck.mk_get_licence();
		LicenceCheck.check();
		LicenceCheck.check2();
	}//onCreate()

	private boolean btSupported() {
		// Stores the default adapter in the static field, which btEnabled and onStart read.
		// Returns false and shows a dialog when the device has none.
		if ( (btAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
			showDialog(this, 
				"この機器は Bluetooth をサポートしていません。\n印刷はできません。\n");
			return false;
		} else
			return true;
	}//btSupported

	private boolean btEnabled() {
		// Callers must have a non-null btAdapter; onCreate calls this only after btSupported
		// returned true.
		if (btAdapter.isEnabled())
			return true;
		Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBT, REQUEST_ENABLE_BLUETOOTH);
		return false;
	}//btEnabled()

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_ENABLE_BLUETOOTH:
        // RESULT_OK means the user let Bluetooth be turned on. Any other result keeps printing
        // blocked through test and prnmsg.
        boolean enable = resultCode == Activity.RESULT_OK;
				if (enable) {
					test = false;
					prnmsg = "\n\n印刷が終わったら\n閉じてください\n\n";
				} else {
					showDialog(this, 
						"Bluetooth が OFF です。\n印刷はできません。\n");
					test = true;
					prnmsg = "\nBluetooth が OFF です\n\n";
				}
				break;
			case 12:
				// Back from LAN: what the PC sent is read in now.
				ConfOpt.conf_opt();
				ConfComment.conf_comment();
				CstmList.conf_cstm_list();
				break;
		}
	}//onActivityResult()

	@Override
	protected void onStart() {
		// This runs each time the screen becomes visible, so the warnings below repeat whenever
		// the user comes back.
		super.onStart();

		if(!writePermission)
			showDialog(Aken.this, 
			"\nストレージの書き込みの\n権限がありません\n正式版にするためには\nストレージ の 権限と\n電話 の 権限を許可する\n設定をしてください\n");

		if(btAdapter != null)
			if(!btAdapter.isEnabled())
				Toast.makeText(this,"Bluetooth が OFF です", Toast.LENGTH_SHORT).show();
	}//onStart()

	@Override
	public void onClick(View v) {

		// The checks are separate ifs rather than else-if; each compares by identity, so at most
		// one matches a given view.
		if (v == btnSyukei) {
			decide_pcmd();
			startActivityForResult(new Intent(this, Syukei.class), 1);
		}// btnSyukei

		if (v == btnKen) {
			// Stores the chosen staff name and sets up the printer first. The first character of
			// the area label picks the customer list: "A" loads all areas, any other letter only
			// that area. The area spinner must have a non-empty selection.
			ConfOpt.tnt = (String) spinner01.getSelectedItem();
			String area = (String) spinner02.getSelectedItem();
			decide_pcmd();
			String k = area.substring(0,1);
			if(!k.equals("A")) {
				NumName.confNumName(area.substring(0,1));
			} else {
				NumName.confNumNameAll();
			}
			// An empty customer list shows a dialog and stops here, so Kensin is never opened
			// without customers.
			if(NumName.getNumName().size() == 0) {
				showDialog(Aken.this, "\n\n顧客データがありません\n\n");
				return;
			}
			startActivity(new Intent(this, Kensin.class));
		}//btnKen

		if (v == btnUnK) {
			ConfOpt.tnt = (String) spinner01.getSelectedItem();
			String area = (String) spinner02.getSelectedItem();
			decide_pcmd();
			String k = area.substring(0,1);
			if(!k.equals("A")) {
				// Uses the unread-meter lists; an empty result means the area has no unread meters
				// left.
				NumName.confNumName4UnKen(area.substring(0,1));
			} else {
				NumName.confNumNameAll4UnKen();
			}
			if(NumName.getNumName().size() == 0) {
				showDialog(Aken.this, "\n\nこの地区は検針済です\n\n");
				return;
			}
			startActivity(new Intent(this, Kensin.class));
		}// btnUnK 未検針

		if (v == btnDate) {
			startActivityForResult(new Intent(this, DatePC.class), 3);
		}//btnDate  日付を調整する

		if (v == btnRis) {
			ConfOpt.tnt = (String) spinner01.getSelectedItem();
			String area = (String) spinner02.getSelectedItem();
			decide_pcmd();
			String k = area.substring(0,1);
			if(!k.equals("A")) {
				// Uses the reissue lists, and ReIssue opens only when there is something to
				// reissue.
				NumName.confNumName4Rei(area.substring(0,1));
			} else {
				NumName.confNumNameAll4Rei();
			}
			if(NumName.getNumName().size() == 0) {
				showDialog(Aken.this, "\n\n再発行データがありません\n\n");
				return;
			}
			startActivity(new Intent(this, ReIssue.class));
		}//btnRis

		if (v == btnCol) {
			ConfOpt.tnt = (String) spinner01.getSelectedItem();
			String area = (String) spinner02.getSelectedItem();
			decide_pcmd();
			String k = area.substring(0,1);
// ガスの場合
			if(lpgOil.equals("lpg") ) {
				if(!k.equals("A")) {
					NumName.confNumName(area.substring(0,1));
				} else {
					NumName.confNumNameAll();
				}
// 灯油の場合
			} else {
				if(!k.equals("A")) {
					NumName.confNumName4Col(area.substring(0,1));
				} else {
					NumName.confNumNameAll4Col();
				}
			}
			if(NumName.getNumName().size() == 0) {
				showDialog(Aken.this, "\n\n顧客データがありません\n\n");
				return;
			}
			startActivity(new Intent(this, Collect2.class));
		}//btnColle  集金

		if (v == btnTbl) {
			decide_pcmd();
			startActivityForResult(new Intent(this, RateTblPrn.class), 5);
		}//btnTbl

		if (v == btnHai) {
			// Delivery sets neither the staff member nor the printer; it only loads the customer
			// list for the area.
			String area = (String) spinner02.getSelectedItem();
			String k = area.substring(0,1);
			if(!k.equals("A")) {
				NumName.confNumName(area.substring(0,1));
			} else {
				NumName.confNumNameAll();
			}
			if(NumName.getNumName().size() == 0) {
				showDialog(Aken.this, "\n\n顧客データがありません\n\n");
				return;
			}
			startActivityForResult(new Intent(this, HaisoPro.class), 8);
		}//Hai

		if (v == btnEnd) {
			// The database is closed and preferences are saved before finish. Bt.output is set to
			// null whether or not close succeeds.
			mDbHelper.close();
			savePref();
			if(Bt.output != null) {
				try {
					Bt.output.close();
					Bt.output = null;
				} catch (IOException e) {
					Bt.output = null;
				}
			}
			finish();
		}//btnEnd

		if (v == btnTest) {
			decide_pcmd();
			// The button stays disabled until OK is pressed in the print dialog. An IOException is
			// only printed, and the dialog still opens, with PrnCmd.result deciding its message.
			btnTest.setEnabled(false);
			try {
				PrnCmd.testPrint(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			showDialog4Prn(this);
		}// btnTest

		if (v == btnReg) {
			// プリンタの登録、設定
			startActivityForResult(new Intent(this, TorokuPrn.class), 11);
		}// btnReg

		if (v == btnAbt) {
			AboutDL.dl(this);
		}// btnAbt

		if (v == btnBT) {
			startActivityForResult(new Intent(this, SocketBT.class), 21);
		}//btnBT

// LANのボタンを押したときに　WIFI確定
		if (v == btnLAN) {
			// Wi-Fi is switched on if it is off before SocketLAN opens. Request code 12 makes
			// onActivityResult reload the settings on return.
			WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null && !wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			startActivityForResult(new Intent(this, SocketLAN.class), 12);
		}//btnLAN

	}// onClick

	private void inportOtherItems() {
			// Each non-empty line of zlpg4/data/oitems.sql is run as one SQL statement. A
			// statement that fails is skipped without stopping the rest, and a missing file means
			// nothing is run.
			File sql_file = new File(sd+"zlpg4/data/oitems.sql");
			String sqlLine;
			if(sql_file.exists()) {
				try {
					BufferedReader br = new BufferedReader(new FileReader(sql_file), 8192);
					while((sqlLine = br.readLine()) != null) {
						if(sqlLine.equals("")) continue;
						try {
							db.execSQL(sqlLine);
						} catch (Exception ignored) {}
					}
					br.close();
				} catch (Exception ignored) {}
			}
	}//inportOtherItems()

	private void decide_pcmd()
	{
		// Each label in prnAry matches exactly one if below, which copies that slot's stored
		// address into Bt.address. The printer spinner must have a selection.
		String pcmd = (String) spinner03.getSelectedItem();
		// 選択されたプリンタのアドレス
		if(pcmd.equals("SunmiV    58mm : A")) { Bt.address = Bt.snmAadr;}
		if(pcmd.equals("BLM-80    80mm : A")) { Bt.address = Bt.blmAadr;}
		if(pcmd.equals("SM1-21    58mm : A")) { Bt.address = Bt.sm1Aadr;}
		if(pcmd.equals("RJ-3050   80mm : A")) { Bt.address = Bt.rj3Aadr;}
		if(pcmd.equals("SM-T300   80mm : A")) { Bt.address = Bt.smtAadr;}
		if(pcmd.equals("SM-T400   80mm : A")) { Bt.address = Bt.sm4Aadr;}
		if(pcmd.equals("SM-L200   58mm : A")) { Bt.address = Bt.smlAadr;}
		if(pcmd.equals("SM-S210   58mm : A")) { Bt.address = Bt.smsAadr;}
		if(pcmd.equals("MPU-L465  80mm : A")) { Bt.address = Bt.mpuAadr;}
		if(pcmd.equals("MP-B30    80mm : A")) { Bt.address = Bt.mp3Aadr;}
		if(pcmd.equals("MP-B20    58mm : A")) { Bt.address = Bt.mp2Aadr;}

		if(pcmd.equals("BLM-80    80mm : B")) { Bt.address = Bt.blmBadr;}
		if(pcmd.equals("SM1-21    58mm : B")) { Bt.address = Bt.sm1Badr;}
		if(pcmd.equals("RJ-3050   80mm : B")) { Bt.address = Bt.rj3Badr;}
		if(pcmd.equals("SM-T300   80mm : B")) { Bt.address = Bt.smtBadr;}
		if(pcmd.equals("SM-T400   80mm : B")) { Bt.address = Bt.sm4Badr;}
		if(pcmd.equals("SM-L200   58mm : B")) { Bt.address = Bt.smlBadr;}
		if(pcmd.equals("SM-S210   58mm : B")) { Bt.address = Bt.smsBadr;}
		if(pcmd.equals("MPU-L465  80mm : B")) { Bt.address = Bt.mpuBadr;}
		if(pcmd.equals("MP-B30    80mm : B")) { Bt.address = Bt.mp3Badr;}
		if(pcmd.equals("MP-B20    58mm : B")) { Bt.address = Bt.mp2Badr;}

		if(pcmd.equals("BLM-80    80mm : C")) { Bt.address = Bt.blmCadr;}
		if(pcmd.equals("SM1-21    58mm : C")) { Bt.address = Bt.sm1Cadr;}
		if(pcmd.equals("RJ-3050   80mm : C")) { Bt.address = Bt.rj3Cadr;}
		if(pcmd.equals("SM-T300   80mm : C")) { Bt.address = Bt.smtCadr;}
		if(pcmd.equals("SM-T400   80mm : C")) { Bt.address = Bt.sm4Cadr;}
		if(pcmd.equals("SM-L200   58mm : C")) { Bt.address = Bt.smlCadr;}
		if(pcmd.equals("SM-S210   58mm : C")) { Bt.address = Bt.smsCadr;}
		if(pcmd.equals("MPU-L465  80mm : C")) { Bt.address = Bt.mpuCadr;}
		if(pcmd.equals("MP-B30    80mm : C")) { Bt.address = Bt.mp3Cadr;}
		if(pcmd.equals("MP-B20    58mm : C")) { Bt.address = Bt.mp2Cadr;}

		if(pcmd.equals("TM-P80    80mm : A")) { Bt.address = Bt.tmpAadr;}
		if(pcmd.equals("TM-P80    80mm : B")) { Bt.address = Bt.tmpBadr;}
		if(pcmd.equals("TM-P80    80mm : C")) { Bt.address = Bt.tmpCadr;}

		// 機種判断
		String pcmdPrn = pcmd.substring(0,14);
		if(pcmdPrn.equals("RJ-3050   80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setRJ3050();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SM-T300   80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setSMT300();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SM-T400   80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setSMT300();
			PrnCmd.setSMT400();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SM-L200   58mm")) {
			ConfOpt.lpwidth = 58;
			PrnCmd.setSML200();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SM-S210   58mm")) {
			PrnCmd.setSMT300();
			ConfOpt.lpwidth = 58;
			PrnCmd.setSMS210();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("BLM-80    80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setBLM80();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SM1-21    58mm")) {
			PrnCmd.setBLM80();
			ConfOpt.lpwidth = 58;
			PrnCmd.setSM1();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("MP-B30    80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setBLM80();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("MP-B20    58mm")) {
			PrnCmd.setBLM80();
			ConfOpt.lpwidth = 58;
			PrnCmd.setSM1();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("TM-P80    80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setBLM80();
			PrnCmd.setTM_P80();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("SunmiV    58mm")) {
			PrnCmd.setBLM80();
			ConfOpt.lpwidth = 58;
			PrnCmd.setSunmi();
			bp100 = false;
			template = false;
		}
		if(pcmdPrn.equals("MPU-L465  80mm")) {
			ConfOpt.lpwidth = 80;
			PrnCmd.setMPU465();
			bp100 = false;
			template = false;
		}

		// These run last, after ConfOpt.lpwidth and the PrnCmd setup have been updated for the
		// chosen printer.
		BLitem.set_bill_item();
		Ksn.set_keisen();
	}// decide_pcmd

	/**
	 * Static, so other code can show a message over any activity. It returns at once; OK sets
	 * RESULT_OK on the given activity.
	 */
	static void showDialog(Activity activity, String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(str);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.setResult(RESULT_OK);
			}
		});
		builder.create();
		builder.show();
	}//showDialog()

	static void setLLParams(View v) {
		// Width wraps the content, and the height is the value of BH at call time: 82 before
		// onCreate measures the screen, then an eleventh of the screen height.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Aken.BH));
	}//setLLParams(v)
	static void setLLParams(View v, int BW, int BH) {
		// The parameters hide the static BW and BH, so the caller sets both sizes explicitly.
		v.setLayoutParams(new LinearLayout.LayoutParams(BW, BH));
	}//setLLParams(v, BW, BH)

	private void showDialog4Prn(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// PrnCmd.result decides between the error text and prnmsg, which may itself be the
		// Bluetooth-off notice.
		if(! PrnCmd.result)
			builder.setMessage("\n\n印刷エラー\n\n");
		else
			builder.setMessage(prnmsg);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Closes the printer stream, leaves Bt.output null whether or not close succeeded,
				// and re-enables the test button disabled in onClick.
				activity.setResult(RESULT_OK);
				if(Bt.output != null) {
					try {
						Bt.output.close();
						Bt.output = null;
					} catch (IOException e) {
						Bt.output = null;
					}
				}
				Bt.output = null;
				btnTest.setEnabled(true);
			}//onClick()
		});
		builder.setCancelable(false); // only OK closes the printer stream
		builder.create();
		builder.show();
	}//showDialog4Prn

	private void savePref() {

		// These keys are the ones onCreate reads back. A font position of 0 is stored as 9, which
		// is also the default onCreate uses when dell is false.
		int prefOpt01 = spinner01.getFirstVisiblePosition();
		int prefOpt02 = spinner02.getFirstVisiblePosition();
		int prefOpt03 = spinner03.getFirstVisiblePosition();
		int prefOptFontSize = spinnerFontSize.getFirstVisiblePosition();
		if(prefOptFontSize == 0) prefOptFontSize = 9;

		SharedPreferences pref = getSharedPreferences("Aken", MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();

		ed.putInt("font_i", prefOptFontSize);
		ed.putInt("tnt_i", prefOpt01);
		ed.putInt("area_i", prefOpt02);
		ed.putInt("prn_i", prefOpt03);

		ed.putInt("comUrk", ConfOpt.comUrk);
		ed.putInt("com1", ConfOpt.com1);
		ed.putInt("com2", ConfOpt.com2);
		ed.putInt("com3", ConfOpt.com3);
		ed.putInt("com4", ConfOpt.com4);
		ed.putInt("com5", ConfOpt.com5);
		ed.putBoolean("gray", ConfOpt.gray);

// ブルートゥースのアドレス
		ed.putString("smtAadr", Bt.smtAadr);
		ed.putString("smtBadr", Bt.smtBadr);
		ed.putString("smtCadr", Bt.smtCadr);
		ed.putString("sm4Aadr", Bt.sm4Aadr);
		ed.putString("sm4Badr", Bt.sm4Badr);
		ed.putString("sm4Cadr", Bt.sm4Cadr);
		ed.putString("smlAadr", Bt.smlAadr);
		ed.putString("smlBadr", Bt.smlBadr);
		ed.putString("smlCadr", Bt.smlCadr);
		ed.putString("smsAadr", Bt.smsAadr);
		ed.putString("smsBadr", Bt.smsBadr);
		ed.putString("smsCadr", Bt.smsCadr);
		ed.putString("rj3Aadr", Bt.rj3Aadr);
		ed.putString("rj3Badr", Bt.rj3Badr);
		ed.putString("rj3Cadr", Bt.rj3Cadr);
		ed.putString("blmAadr", Bt.blmAadr);
		ed.putString("blmBadr", Bt.blmBadr);
		ed.putString("blmCadr", Bt.blmCadr);
		ed.putString("sm1Aadr", Bt.sm1Aadr);
		ed.putString("sm1Badr", Bt.sm1Badr);
		ed.putString("sm1Cadr", Bt.sm1Cadr);
		ed.putString("mpuAadr", Bt.mpuAadr);
		ed.putString("mpuBadr", Bt.mpuBadr);
		ed.putString("mpuCadr", Bt.mpuCadr);
		ed.putString("snmAadr", Bt.snmAadr);
		ed.putString("mp3Aadr", Bt.mp3Aadr);
		ed.putString("mp3Badr", Bt.mp3Badr);
		ed.putString("mp3Cadr", Bt.mp3Cadr);
		ed.putString("mp2Aadr", Bt.mp2Aadr);
		ed.putString("mp2Badr", Bt.mp2Badr);
		ed.putString("mp2Cadr", Bt.mp2Cadr);
		ed.putString("tmpAadr", Bt.tmpAadr);
		ed.putString("tmpBadr", Bt.tmpBadr);
		ed.putString("tmpCadr", Bt.tmpCadr);

		// apply writes the preferences in the background and does not report errors.
		ed.apply();
	}//savePref
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mDbHelper.close();
		savePref();
		if(Bt.output != null) {
			try {
				Bt.output.close();
				Bt.output = null;
			} catch (IOException e) {
				Bt.output = null;
			}
		}
	}//onBackPressed()

	@Override
	protected void onDestroy() {
		// The database is closed, preferences saved and the printer stream released before
		// super.onDestroy.
		mDbHelper.close();
		savePref();
		if(Bt.output != null) {
			try {
				Bt.output.close();
				Bt.output = null;
			} catch (IOException e) {
				Bt.output = null;
			}
		}
		super.onDestroy();
	}//onDestroy()


	/**
	 ユニークキーの発番
	 */
	private static void getUUID() {
		String query;
		// "ABC" marks that no key was found. It is kept when the guid table has no id 0 row or
		// when the query throws.
		String uuid = "ABC";
		try {
			Cursor cursor = db.rawQuery("select uuid from guid where id=0", null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				uuid = cursor.getString(0);
			} else {
				uuid = "ABC";
			}
			cursor.close();
		} catch (Exception ignored) {
		}
		if (uuid.equals("ABC")) {
			// The new key is the last dash-separated group of a random UUID, twelve hex digits:
			// for 123e4567-e89b-12d3-a456-426614174000 that is 426614174000. The update changes
			// only an existing row with id 0; without that row the key is not kept, and the next
			// start draws a new one.
			uuid = UUID.randomUUID().toString().split("-")[4];
			try {
				query = String.format("update guid set uuid='%s' where id=0", uuid);
				db.execSQL(query);
			} catch (Exception ignored) {
			}
		}
		uuID = uuid;
	}//getUUID

}// Aken class
