/*
 * Runs a Bluetooth serial link to a PC that requests meter-reading and inspection files by number
 * range, orders them deleted, or pushes files for the device to store. The connect button starts
 * connect on a new thread; it opens an RFCOMM socket to the address on the address button and
 * reads one ProtocolEncoder line at a time, acting on the file name each line carries. Replies go
 * out through os, and screen text is posted through handler. The socket is static, disconnect runs
 * on close, back, stop and destroy, and the address persists in preferences.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.UUID;

public class SocketBT extends Activity implements View.OnClickListener {
	/**
	 * Created with the activity on the UI thread, so runnables posted from the connection thread
	 * update lblReceive there.
	 */
	private final Handler handler = new Handler();
	/* intent の request code */
	private static final int RQ_CONNECT_DEVICE = 1;
	private static final String BR = System.getProperty("line.separator");

	// BluetoothのAndroidでの実装にはbluetooth/RFcomm/SPPのUUIDが用いられるので
	private static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Replaced by the address button's text on each connect press, before connect reads it.
	 */
	private static String btaddr = "00:11:22:33:44:55";
	static BluetoothDevice device = null;
	/**
	 * sendFile and sendFile4msg send nothing while this is null; disconnect sets it back to null
	 * after closing.
	 */
	static BluetoothSocket socket = null;

	/* 各種 UI */
	private Button btnConn, btnClose;
	private Button btnClear;
	private TextView lblReceive;
	private Button btnBtAddr;

	/* Bluetooth のその他の変数 */
	private InputStream in;
	private OutputStream out;
	/**
	 * os wraps out with autoflush on, so each println is flushed to the socket stream at once.
	 */
	private PrintWriter os;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float ksize = Aken.ksize;
		int h = Aken.wHeigth / 12;
		int h2 = Aken.wWidth / 3;
		LinearLayout bl = new LinearLayout(this);
		LinearLayout bl1 = new LinearLayout(this);
		LinearLayout bl2 = new LinearLayout(this);
		LinearLayout bl3 = new LinearLayout(this);
		bl.setBackgroundColor(Color.rgb(255, 255, 255));
		bl.setOrientation(LinearLayout.VERTICAL);
		setContentView(bl);

		TextView tv1 = new TextView(this);
		tv1.setText("　接続するPCのBT Addressを\n　選択してください");
		tv1.setTextSize(ksize);
		tv1.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		setLLParams(tv1, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		bl1.addView(tv1);
		
		btnBtAddr = new Button(this);
		btnBtAddr.setTextSize(ksize);
		btnBtAddr.setOnClickListener(this);
		setLLParams(btnBtAddr, LinearLayout.LayoutParams.FILL_PARENT, h);
		bl2.addView(btnBtAddr);
		
		btnClose = new Button(this);
		btnClose.setTextSize(ksize);
		btnClose.setText("閉じる");
		btnClose.setOnClickListener(this);
		setLLParams(btnClose, h2, h);
		bl3.addView(btnClose);
		
		btnClear = new Button(this);
		btnClear.setTextSize(ksize);
		btnClear.setText("クリヤ");
		btnClear.setOnClickListener(this);
		setLLParams(btnClear, h2, h);
		bl3.addView(btnClear);

		btnConn = new Button(this);
		btnConn.setTextSize(ksize);
		btnConn.setText("接　続");
		btnConn.setOnClickListener(this);
		setLLParams(btnConn, h2, h);
		bl3.addView(btnConn);
		
		lblReceive = new TextView(this);
		lblReceive.setText("");
		lblReceive.setTextSize(ksize);
		lblReceive.setTextColor(Color.rgb(0x00, 0x00, 0x00));
		setLLParams(lblReceive, LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		bl.addView(bl1);
		bl.addView(bl2);
		bl.addView(bl3);
		bl.addView(lblReceive);
		
		
		SharedPreferences dataStore;
		dataStore = getSharedPreferences("Aken", MODE_PRIVATE);
		// Restores the address stored by savePref; until one is saved the button shows the default
		// text.
		String btAddress = dataStore.getString("PcBtAddr", "Bt Address Empty");
		btnBtAddr.setText(btAddress);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen closes the link through disconnect.
		disconnect();
	}

	/**
	 * 改行付きテキストを表示する
	 * 
	 * @param text
	 *            ウィンドウに表示するテキスト
	 */
	private void addText(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Each message gets a line separator before and after, so consecutive messages are
				// separated by a blank line.
				lblReceive.setText(lblReceive.getText() + BR + text + BR);

			}
		});
	}

	/**
	 * 画面にあったテキストをすべて消去します
	 */
	private void clearText() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				lblReceive.setText("");
			}
		});
	}

	/**
	 * 接続処理を行います
	 */
	private void connect() {
		// Runs on the worker thread started in onClick, so the blocking socket calls below stay
		// off the UI thread; with Bluetooth off it only reports that and returns.
		if (!Aken.btAdapter.isEnabled()) {
			addText("Bluetooth が OFF です");
			return;
		}

		addText("接続試行中...");
		addText("数秒経過しても接続できない場合は PC側の準備ができていないか PCの選択を間違っています.");

		
		device = Aken.btAdapter.getRemoteDevice(btaddr);
		try {
			socket = device.createRfcommSocketToServiceRecord(MY_UUID);
			// If the socket cannot be created or connected, connect returns without another
			// message, leaving the two lines above on screen.
			socket.connect();
		} catch (Exception e) {
			return;
		}

		try {
			// ソケット接続が確立したら各種入出力のデータを準備する
			in = socket.getInputStream();
			out = socket.getOutputStream();
			os = new PrintWriter(out, true);

			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(isr);

			// Input は別スレッドで持ってもよいが、面倒なので
			// このスレッド内でループを作る
			clearText();
			addText("接続完了");
			// Announces the connection to the PC with a BTconnect control message before any
			// request is read.
			sendFile4msg("BTconnect");

			String str_load = null;
			while (socket != null) {
				// Each line is one ProtocolEncoder record holding a file name and data; the name
				// selects the action below.
				str_load = reader.readLine();
				// The PC has closed the connection.
				if (str_load == null) {
					addText("通信が切断しました");
					break;
				}
				String fn = ProtocolEncoder.GetFileNameFromStreamText(str_load);                                                        
				if (fn.equals("get.txt")||fn.equals("get2.txt")) {
					byte[] bytes = ProtocolEncoder
							.GetDataFromStreamText(str_load);
					String str = new String(bytes);
					String[] atmp02 = str.split(","); // tab-Start,Fin,Start1,Fin1
					// The payload needs seven fields: three inclusive start and end ranges and a
					// kind. For "10,20,50,50,90,95,lpg", data files named 12 and 50 are sent but
					// 12.dat is not, since a name that is a number counts as lpg and a name that
					// is a number only without its extension counts as oil.
					int r1Start = Integer.parseInt(atmp02[0]);
					int r1Fin = Integer.parseInt(atmp02[1]);
					int r2Start = Integer.parseInt(atmp02[2]);
					int r2Fin = Integer.parseInt(atmp02[3]);
					int r3Start = Integer.parseInt(atmp02[4]);
					int r3Fin = Integer.parseInt(atmp02[5]);
					String ln = atmp02[6]; // lpg or oil or both
					String inputNumFolderPath = Aken.sd + "zlpg4/data";
					File inputFile = new File(inputNumFolderPath);
					File[] insideFiles = inputFile.listFiles();
					// Files whose name passes MySub.isNum in neither form are skipped.
					for (File file : insideFiles) {
						String inName = null;
						if (MySub.isNum(file.getName())) {
							inName = file.getName();
							int inNum = Integer.parseInt(inName);
							if (((inNum >= r1Start && inNum <= r1Fin)
									|| (inNum >= r2Start && inNum <= r2Fin)
									|| (inNum >= r3Start && inNum <= r3Fin))
									&& (ln.equals("both") || ln.equals("lpg"))) {
								sendFile(file.toString());
							}
						} else if (MySub.isNum(MySub.getNameNoExtention(file))) {
							inName = MySub.getNameNoExtention(file);
							int inNum = Integer.parseInt(inName);
							if (((inNum >= r1Start && inNum <= r1Fin)
									|| (inNum >= r2Start && inNum <= r2Fin)
									|| (inNum >= r3Start && inNum <= r3Fin))
									&& (ln.equals("both") || ln.equals("oil"))) {
								sendFile(file.toString());
							}
						}
					}
					// get2.txt also sends the tenken files whose numeric names fall in the same
					// ranges, with no lpg or oil filter.
					if (fn.equals("get2.txt")){
						addText("検針データ送信終了");
						String inNumFPath = Aken.sd + "zlpg4/tenken";
						File inNumFold = new File(inNumFPath);
						File[] InsideNumFiles = inNumFold.listFiles();
						for (File fNumFile : InsideNumFiles) {
							String filename = fNumFile.toString();
							if (MySub.isNum(new File(filename).getName())) {
								int fNum = Integer.parseInt(new File(filename)
										.getName());
								if ((fNum >= r1Start && fNum <= r1Fin)
										|| (fNum >= r2Start && fNum <= r2Fin)
										|| (fNum >= r3Start && fNum <= r3Fin))
									sendFile(filename);
							}
						}
						addText("点検データ送信終了");
					}
					// done follows every sendFile line of this request, marking the batch complete
					// for the PC.
					sendFile4msg("done");
				} else if (fn.equals("pcdone")) {
					addText("検針用データの受信完了");
					addText("kendroid4 を再起動してください");
				} else if (fn.equals("delZdata")) {
					// 検針データの削除
					String ZdataPath = Aken.sd + "zlpg4/data";
					// Deletes every entry in the data folder and then the tenken folder, and
					// confirms with delZdataDone.
					File ZdataFile = new File(ZdataPath);
					File[] Zfiles = ZdataFile.listFiles();
					for (File delF : Zfiles) {
						delF.delete();
					}
					// 点検用データの削除

					ZdataPath = Aken.sd + "zlpg4/tenken";
					ZdataFile = new File(ZdataPath);
					Zfiles = ZdataFile.listFiles();
					for (File delF : Zfiles) {
						delF.delete();
					}
					addText("データを削除しました。");
					this.sendFile4msg("delZdataDone");
				} else if (fn.equals("delUrkFile")) {
					// 検針データの削除
					String ZdataPath = Aken.sd + "zlpg4/data";
					// Deletes only data-folder entries whose names start with u, and sends no
					// reply, unlike delZdata.
					File ZdataFile = new File(ZdataPath);
					File[] Zfiles = ZdataFile.listFiles();
					for (File delF : Zfiles) {
						if (delF.getName().startsWith("u")) {
							delF.delete();
						}
					}
				} else {
					// Any other name is a file pushed by the PC: android is stored in the script
					// folder, anything else in the data folder once isInsideFolder confirms the
					// name stays inside it. Errors are shown with an R prefix and the loop keeps
					// reading.
					byte[] bytes = ProtocolEncoder
							.GetDataFromStreamText(str_load);
					try {
						if(fn.equals("android")){
							MyFileIO.WriteFile(Aken.sd+"zlpg4/script/cstmzed/"+fn, bytes); // 保存
						}else {
							String dataFolder = Aken.sd+"zlpg4/data/";
							if (!isInsideFolder(dataFolder, fn)) {
								throw new IOException(fn);
							}
							MyFileIO.WriteFile(dataFolder+fn, bytes); // 保存
						}
					}catch(Exception ex){
						addText("R "+ex.toString());
					}

				}

			}

			// ソケットが正常に処理されたらここを通る
		} catch (Exception e) {
			// Any exception from the read loop or its handlers, such as a parse error, ends the
			// session here.
			addText("通信切断しました");
			return;
		}
	}

	/**
	 * 切断処理をします。
	 */
	private void disconnect() {
		if (socket != null) {
			try {
				// disconnect is sent while os is still open, before the streams and socket are
				// closed; any exception from these steps is ignored.
				this.sendFile4msg("disconnect");
				in.close();
				out.close();
				os.close();
				socket.close();
				socket = null;
				
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Back ボタンを押した場合も正常に終了させる。
	 */
	public void onBackPressed() {
		super.onBackPressed();
		savePref();
		disconnect();
		this.finish();
	}

	public void onDestroy() {
		super.onDestroy();
		savePref();
		disconnect();
	}
	
	private void savePref(){
		// Stores whatever text the address button shows, the default text included, under the key
		// onCreate reads.
		String btAddress = btnBtAddr.getText().toString();		
		SharedPreferences dataStore =  getSharedPreferences("Aken",MODE_PRIVATE);
		SharedPreferences.Editor e = dataStore.edit();							
		e.putString("PcBtAddr", btAddress);									       
		e.apply();		
	}

	@Override
	public void onClick(View v) {

		if (v == btnClose) {
			savePref();//保存			
			disconnect();
			this.finish();
		}
		if (v == btnBtAddr) {
			// DeviceList returns the chosen address to onActivityResult, which puts it on the
			// button for connect to use.
			Intent serverIntent = new Intent(this, DeviceList.class);
			startActivityForResult(serverIntent, RQ_CONNECT_DEVICE);
		}
		if (v == btnConn) {
			lblReceive.setText("");
			btaddr = btnBtAddr.getText().toString();
			// An empty label starts nothing; otherwise connect runs on a new thread so the UI
			// stays responsive while it blocks.
			if(btaddr.equalsIgnoreCase("")){//btaddrがない場合
				return;
			}else{
				new Thread() {
					@Override
					public void run() {
						try{
							connect();
						}catch(Exception e){
							
						}
					}
				}.start();
			}
		}
		if (v == btnClear) {
			lblReceive.setText("");
		}

	}

	public void onActivityResult(int reqCode, int resCode, Intent data) {
    	switch(reqCode){
    	case RQ_CONNECT_DEVICE:
    		// Only RQ_CONNECT_DEVICE with RESULT_OK changes the address; a cancelled pick leaves
    		// the button text unchanged.
    		if(resCode == Activity.RESULT_OK){
    			String aMac = data.getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS);
    			btnBtAddr.setText(aMac);
    		}
    		return;
    	}
		
	}

	/**
	 * Sends the file at path name as one encoded line whose name field is the full path; read or
	 * encode errors are shown with a K prefix and the session continues.
	 */
	private void sendFile(String name) {
		try {
			if (SocketBT.socket != null) {
				try {
					os.println(ProtocolEncoder.ToBase64EncodedData(name,
							MyFileIO.ReadFile(name)));
				} catch (Exception ex) {
					addText(name);
					addText("K " + ex.toString());
				}
			}
		} catch (Exception ec) {
			addText("通信切断しました");
		}
	}

	/**
	 * Sends a control message as one encoded line whose name is the command and whose payload is a
	 * fixed two-byte array; errors are shown with an F prefix.
	 */
	private void sendFile4msg(String name) {
		try {
			if (SocketBT.socket != null) {
				try {
					byte[] ary = { 0, 0 };
					os.println(ProtocolEncoder.ToBase64EncodedData(name, ary));
				} catch (Exception ex) {
					addText(name);
					addText("F " + ex.toString());
				}
			}
		} catch (Exception ec) {
			addText("通信切断しました");
		}
	}

	/**
	 * Compares canonical paths, so dot-dot segments and links are resolved before the check. With
	 * folder /base/data/, name a.txt gives /base/data/a.txt and passes, while ../a.txt gives
	 * /base/a.txt and fails.
	 */
	private static boolean isInsideFolder(String folder, String name) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(folder, name).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

	private void setLLParams(View v, int w, int h) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				w, h);
		v.setLayoutParams(layoutParams);
	}
}
