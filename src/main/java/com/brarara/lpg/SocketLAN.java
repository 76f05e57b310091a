/*
 * Shows a screen from which the device connects over TCP to a PC at a user-entered address and
 * then handles line-based commands read from that connection. onCreate builds the layout and loads
 * the saved PC address, and onStart shows the device's own IPv4 address. The connect button starts
 * a background thread that runs connect until the stream ends, the socket reports it is
 * unconnected, or an exception occurs. Each received line is split by ProtocolEncoder into a name
 * and data, and the name picks an action: send matching files back, delete files, or write the
 * received data to disk. The field IP, the socket and its streams are shared between the UI thread
 * and that worker thread, and disconnect closes them when the screen stops or is left.
 */
package com.brarara.lpg;

import android.app.Activity;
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
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

public class SocketLAN extends Activity implements View.OnClickListener{
	
	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult, so both
	 * places must use this field.
	 */
	int TENKEY=82;
	private final String BR = System.getProperty("line.separator");

	private TextView lblReceive;
	private Button btnClose,btnClear,btnConn;
	private Button btnIpAddr,btnPcIpAddr;
	/**
	 * Replaced in onCreate by the saved preference, or by the device's own IPv4 address when
	 * nothing is saved.
	 */
	private String IP = "192.168.100.100";
	/**
	 * in, out and os are set by connect and closed by disconnect; sendFile and sendFile4msg write
	 * nothing while socket is null.
	 */
	private InputStream in;
	private OutputStream out;
	private Socket socket=null;
    private PrintWriter os;
    /**
     * Created during activity construction on the main thread, so runnables posted by addText run
     * on the UI thread.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Each row is one twelfth of the stored screen height, and a column is one third of the
        // width. A label plus a double-width address button fills a row, and so do the three
        // action buttons.
        int labelHeight = Aken.wHeigth /12;
        float tSize = Aken.ksize;
        int labelWidth = Aken.wWidth / 3;

    	LinearLayout llVertical = new LinearLayout(this);
        LinearLayout llHorizontal1 = new LinearLayout(this);
        LinearLayout llHorizontal2 = new LinearLayout(this);
        LinearLayout llHorizontal3 = new LinearLayout(this);
        llVertical.setBackgroundColor(Color.rgb(255, 255, 255));
        llVertical.setOrientation(LinearLayout.VERTICAL);
        setContentView(llVertical);

        TextView lbl1 = new TextView(this);
        lbl1.setText("\u3000端末側");
        lbl1.setTextSize(tSize);
        lbl1.setTextColor(Color.rgb(0, 0, 0));
        setLLParams(lbl1,labelWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        llHorizontal1.addView(lbl1);

        TextView lbl2 = new TextView(this);
        lbl2.setText("\u3000PC側");
        lbl2.setTextSize(tSize);
        lbl2.setTextColor(Color.rgb(0, 0, 0));
        setLLParams(lbl2,labelWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        llHorizontal2.addView(lbl2);
        
        btnIpAddr= new Button(this);
        btnIpAddr.setTextSize(tSize);
        btnIpAddr.setOnClickListener(this);
        setLLParams(btnIpAddr,labelWidth*2,labelHeight);
        llHorizontal1.addView(btnIpAddr);
        
        btnPcIpAddr= new Button(this);
        btnPcIpAddr.setTextSize(tSize);
        btnPcIpAddr.setOnClickListener(this);
        setLLParams(btnPcIpAddr,labelWidth*2,labelHeight);
        llHorizontal2.addView(btnPcIpAddr);

        btnClose= new Button(this);
        btnClose.setTextSize(tSize);
        btnClose.setText("閉じる");
        btnClose.setOnClickListener(this);
        setLLParams(btnClose,labelWidth,labelHeight);
        llHorizontal3.addView(btnClose);

        btnClear= new Button(this);
        btnClear.setTextSize(tSize);
        btnClear.setText("クリヤ");
        btnClear.setOnClickListener(this);
        setLLParams(btnClear,labelWidth,labelHeight);
        llHorizontal3.addView(btnClear);

        btnConn= new Button(this);
        btnConn.setTextSize(tSize);
        btnConn.setText("接　続");
        btnConn.setOnClickListener(this);
        setLLParams(btnConn,labelWidth,labelHeight);
        llHorizontal3.addView(btnConn);


        lblReceive = new TextView(this);
        lblReceive.setText("");
        lblReceive.setTextSize(tSize);
        lblReceive.setTextColor(Color.rgb(0, 0, 0));
        setLLParams(lblReceive,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        llVertical.addView(llHorizontal1);
        llVertical.addView(llHorizontal2);
        llVertical.addView(llHorizontal3);
        llVertical.addView(lblReceive);

        SharedPreferences prefs
        = getSharedPreferences("Aken", Activity.MODE_PRIVATE);
        // When no address was ever saved, the device's own address becomes the default, and
        // onStart then shows it on the PC button.
        IP = prefs.getString("ipAddress",getLocalIpv4Address(true));
    }

    @Override
    public void onStart(){
    	super.onStart();
        btnIpAddr.setText(getLocalIpv4Address(true));
        btnPcIpAddr.setText(IP);
        if(getLocalIpv4Address(true).equals("0.0.0.0")){
        	lblReceive.setText("WiFi を ON にしています。\n\nON になるまで数秒かかります。");
        }
    }

    @Override
    public void onStop(){
    	super.onStop();
    	// The connection does not survive leaving the screen; the user must press connect again.
    	disconnect();
    }

    /**
     * Safe to call from the worker thread because the TextView update is posted to the UI handler.
     * Each call appends the text framed by line separators, so adding "A" to an empty label gives
     * BR+"A"+BR.
     */
    private void addText(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				lblReceive.setText(lblReceive.getText()+BR+text+BR);
			}
		});
	}

    /**
     * Blocks on the worker thread started in onClick: it opens the socket, then reads one message
     * per line and replies on the same socket until the loop ends.
     */
    private void connect(String IP,int CONNECT_PORT) {
        String stext;
    	try {
    			addText("接続中");
    			socket = new Socket(IP, CONNECT_PORT);
    			in = socket.getInputStream();
    			out = socket.getOutputStream();
    			// Auto-flush is on, so each println in sendFile and sendFile4msg is pushed to the
    			// PC immediately.
    			os = new PrintWriter(socket.getOutputStream(), true); 
    			InputStreamReader sisr = new InputStreamReader(in);
    			BufferedReader br = new BufferedReader(sisr);
    			addText("接続完了");

    			while (socket!=null) {
    				if (socket.isConnected()) {
						stext = br.readLine();
						// The PC has closed the connection.
						if (stext == null) {
							addText("通信が切断しました");
							break;
						}

						String fileName = ProtocolEncoder.GetFileNameFromStreamText(stext);
						// The data is seven comma-separated fields: three inclusive number ranges,
						// then an option word. For example, "1,10,50,60,0,0,lpg" sends a file
						// named "55" but skips "7.dat". Names that MySub.isNum accepts whole count
						// as lpg, and names whose extension-free part is numeric count as oil.
						if(fileName.equals("get.txt") || fileName.equals("get2.txt")){
							byte[] data =ProtocolEncoder.GetDataFromStreamText(stext);
							String strPara = new String(data);
							String[] paraList = strPara.split(",");
							int UfromNo1 = Integer.parseInt(paraList[0]);
							int UtoNo1 = Integer.parseInt(paraList[1]);
							int UfromNo2 = Integer.parseInt(paraList[2]);
							int UtoNo2 = Integer.parseInt(paraList[3]);
							int UfromNo3 = Integer.parseInt(paraList[4]);
							int UtoNo3 = Integer.parseInt(paraList[5]);
							String option = paraList[6];
							int uno;
							String dataDir = Aken.sd+"zlpg4/data";
							for (File file : new File(dataDir).listFiles()) {
								if(MySub.isNum(file.getName())){
									uno = Integer.parseInt(file.getName());
									if((uno>=UfromNo1 && uno<=UtoNo1) || (uno>=UfromNo2 && uno<=UtoNo2) || (uno>=UfromNo3 && uno<=UtoNo3)){
										if(option.equals("both") || option.equals("lpg")){
											sendFile(file.toString());
										}
									}
								}else{
									if(MySub.isNum(MySub.getNameNoExtention(file))){
										uno = Integer.parseInt(MySub.getNameNoExtention(file));
										if((uno>=UfromNo1 && uno<=UtoNo1) || (uno>=UfromNo2 && uno<=UtoNo2) || (uno>=UfromNo3 && uno<=UtoNo3)){
											if(option.equals("both") || option.equals("oil")){
												sendFile(file.toString());
											}
										}
									}
								}
							}
							// get2.txt additionally sends numerically named tenken files in the
							// same ranges, whatever the option word is.
							if(fileName.equals("get2.txt")){
								addText("検針データ送信終了");
								String dirTenken = Aken.sd+"zlpg4/tenken";
					        	for (File file : new File(dirTenken).listFiles()) {
					        		String fname =file.toString();
					        		if(MySub.isNum(new File(fname).getName())){
										uno = Integer.parseInt(new File(fname).getName());
										if((uno>=UfromNo1 && uno<=UtoNo1) || (uno>=UfromNo2 && uno<=UtoNo2) || (uno>=UfromNo3 && uno<=UtoNo3)){
						        			sendFile(fname);
										}
					        		}
					        	}
					        	addText("点検データ送信終了");
							}
							// Sent after the files for both request types so the PC knows the
							// transfer has finished.
							sendFile4msg("done");
						}else if (fileName.equals("pcdone")) {
							addText("検針用データの受信完了");
							addText("kendroid2 を再起動してください");
						}else if (fileName.equals("delZdata")) {
				        	String zlpg4DataDir=Aken.sd+"zlpg4/data";
				        	for (File file : new File(zlpg4DataDir).listFiles()) {
				        		file.delete();
				        	}
				        	String zlpg4TenkenDir=Aken.sd+"zlpg4/tenken";
				        	for (File file : new File(zlpg4TenkenDir).listFiles()) {
				        		file.delete();
				        	}
				        	addText("データを削除しました。");
							sendFile4msg("delZdataDone");
				        } else if (fileName.equals("delUrkFile")) {
				        	String dataDir = Aken.sd+"zlpg4/data";
				        	for (File file : new File(dataDir).listFiles()) {
				        		String name = file.getName();
				        		if(name.startsWith("u")){
				            		file.delete();
				        		}
				        	}
				        } else {
				        	// Any other name is treated as an upload: its decoded data is written
				        	// under that name. The name "android" goes to the script/cstmzed
				        	// directory.
				        	byte[] data =ProtocolEncoder.GetDataFromStreamText(stext);
				        	try {
				        		if(fileName.equals("android")){
				        			MyFileIO.WriteFile(Aken.sd+"zlpg4/script/cstmzed/"+fileName, data);
				        		}else{
				        			// The canonical-path check rejects names such as "../x" that
				        			// resolve outside the data directory; the thrown exception is
				        			// shown by the catch below and the loop keeps reading.
				        			if(!isInsideDir(new File(Aken.sd+"zlpg4/data"), new File(Aken.sd+"zlpg4/data/"+fileName))){
				        				throw new IOException("invalid file name: "+fileName);
				        			}
				        			MyFileIO.WriteFile(Aken.sd+"zlpg4/data/"+fileName, data);
				        		}
				        	} catch (Exception e) {
				        		// Catching here means one failed write does not end the
				        		// connection.
				        		addText(e.toString());
				        	}
				        }
    				} else {
    					addText("通信が切断しました");
    					break;
					}
    			}
    		}catch (Exception e) {
    			// Reached on any exception in the loop, for example readLine failing after
    			// disconnect closes the socket, or a non-numeric field in a get request.
    			addText("通信切断しました");
    		}
    }
    
    /**
     * Closes the streams and then the socket. If connect never ran, the first close throws, and
     * the empty catch leaves every field as it was.
     */
    private void disconnect(){
        try {
			in.close();
			out.close();
			os.close();
			socket.close();
			socket=null;
		} catch (Exception e) {
		}
    }
    
    @Override
    public void onBackPressed() {
          super.onBackPressed();
          // onDestroy later repeats savePref and disconnect; saving stores the same IP again.
          savePref();
          disconnect();
          this.finish();
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
        savePref();
        disconnect();
    }
    /**
     * Stores IP under the same file and key that onCreate reads; apply writes asynchronously.
     */
    private void savePref() {
        SharedPreferences pref = getSharedPreferences("Aken", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ipAddress", IP);
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            savePref();
        	disconnect();
            this.finish();
        }
        if (v == btnPcIpAddr) {
        	// Opens the Tenkey activity prefilled with the current address; the entered value
        	// comes back through onActivityResult.
        	Intent it = new Intent(this,Tenkey.class);
            it.putExtra("num", IP);
            it.putExtra("dot", "ip");
            it.putExtra("minus", "no");
            startActivityForResult(it, TENKEY);
        }
        if (v == btnConn) {
        	lblReceive.setText("");
        	// The button text is kept equal to IP by onStart and onActivityResult. Empty text
        	// skips connecting.
        	IP = btnPcIpAddr.getText().toString();
        	if(IP.equalsIgnoreCase("")){
        		return;
        	}
			// connect blocks on the network, so it runs on a new thread; each press starts another
			// thread.
			new Thread(){
				@Override
				public void run(){
					try {
						// The port is fixed, so the PC side must listen on 9995.
						connect(IP,9995);
					} catch (Exception e) {
					
					}
				}
			}.start();
        }
        if (v == btnClear) {
        	lblReceive.setText("");
        }
    }
    
    public String getLocalIpv4Address(boolean useIPv4)
    {
        try
        {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces)
            {
                List<InetAddress> adrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : adrs)
                {
                    if (!addr.isLoopbackAddress())
                    {
                        String sAddr = addr.getHostAddress();
                        // Decides the family only from the text form: an IPv6 address always
                        // contains a colon.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4)
                        {
                            if (isIPv4)
                                return sAddr;
                        }
                        else
                        {
                            if (!isIPv4)
                            {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim<0 ? sAddr.toUpperCase() :sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) { } // exceptions are ignored
        return "0.0.0.0";
    }
    
    /**
     * typ is a full file path. The whole file is read, encoded with the path as its name, and sent
     * as one line. A read or encode failure is shown together with the path and does not stop the
     * caller's loop.
     */
    private void sendFile(final String  typ) {
     	try {
     		if (socket!=null) {
     			if (socket.isConnected()) {
     				try{
     					os.println(
     						ProtocolEncoder.ToBase64EncodedData(typ, MyFileIO.ReadFile(typ)
     					));
     				} catch (Exception e) {
     					addText(typ);
     					addText(e.toString());
     				}
     			}
     		}
     	}catch (Exception e) {
     		addText("通信切断しました");
      	}
    }
    /**
     * Sends a control name with a two-byte zero payload, used here for "done" and "delZdataDone".
     */
    private void sendFile4msg(final String  typ) {
     	try {
     		if (socket!=null) {
     			if (socket.isConnected()) {
     				try{
     					byte [] data=new byte[]{0,0};
     					os.println(ProtocolEncoder.ToBase64EncodedData(typ,data));
     				} catch (Exception e) {
     					addText(typ);
     					addText(e.toString());
     				}
     			}
     		}
     	}catch (Exception e) {
     		addText("通信切断しました");
      	}
    }

    /**
     * A separator is appended to the base before the prefix test, so a sibling is not taken as
     * inside. For example, "/s/data2/f" does not start with "/s/data/" and returns false.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
    	String base = dir.getCanonicalPath();
    	String path = target.getCanonicalPath();
    	return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Also receives the MATCH_PARENT and WRAP_CONTENT constants as sizes.
     */
    private void setLLParams(View vw,int w,int h){
    	LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(w, h);
    	vw.setLayoutParams(llParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled entry leaves IP unchanged; a new value is persisted later by savePref.
        if(requestCode == TENKEY && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
            	IP=bundle.getString("num");
                btnPcIpAddr.setText(IP);
            }

        }
    }
}
