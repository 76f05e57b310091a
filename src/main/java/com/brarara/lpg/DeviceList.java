/*
 * Activity listing paired Bluetooth devices so the user can pick one; it returns the chosen
 * address to the caller under EXTRA_DEVICE_ADDRESS. The result stays cancelled unless a row is
 * tapped. The first row lets the user choose an empty entry instead of a device.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

public class DeviceList extends Activity implements OnItemClickListener{
  public static String EXTRA_DEVICE_ADDRESS = "device_address";
  static float fsize = 18;
  private BluetoothAdapter btAdapter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Set first so that backing out without a tap reports RESULT_CANCELED.
    setResult(Activity.RESULT_CANCELED);
    
    LinearLayout ll=new LinearLayout(this);
    ll.setOrientation(LinearLayout.VERTICAL);
    setContentView(ll);
    
    TextView ln=new TextView(this);
    ln.setText("ペアリング済のデバイス一覧");
    ln.setTextSize(fsize);
    
    ll.addView(ln);
    
    
    ArrayAdapter<String> pairDevice;
    // Aken.dell selects which row layout the list uses.
    if(Aken.dell){
    	pairDevice = new ArrayAdapter<String>(this, R.layout.my_rowdata);
    }else{
    	pairDevice = new ArrayAdapter<String>(this, R.layout.rowdata);
    }
    
    ListView lv=new ListView(this);
    setLLParams(lv);
    lv.setAdapter(pairDevice);
    ll.addView(lv);
    lv.setOnItemClickListener(this);
    // Picking this row returns the last 17 characters of its full-width-space padding as the
    // address, so the caller receives blank-looking text.
    pairDevice.add("空欄にするときは、ここをクリック"+System.getProperty("line.separator")+"　　　　　　　　　　　　　　　　　　");
    
    btAdapter = BluetoothAdapter.getDefaultAdapter();
    
    Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
    if (pairedDevices.size() > 0) {
        for (BluetoothDevice device : pairedDevices) {
        	// Each device row ends with its address on its own line, which is the part onItemClick
        	// reads back.
        	pairDevice.add(device.getName() + System.getProperty("line.separator") + device.getAddress());
        }
    }
    
  }
  
  @Override
  public void onItemClick(AdapterView<?>parent, View view, int a, long b){
	  // Discovery is cancelled before returning; nothing in this activity starts it.
	  btAdapter.cancelDiscovery();
	  
	  TextView tv = (TextView) view;
	  String info = tv.getText().toString();
	  // A Bluetooth address in the form "XX:XX:XX:XX:XX:XX" is 17 characters long, so the tail of
	  // each row's text is the address alone.
	  String address = info.substring(info.length() -17);
	  
	  Intent intent = new Intent();
	  intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
	  setResult(Activity.RESULT_OK, intent);
	  finish();
  }
  
  private static void setLLParams(View v){
	  
	  LinearLayout.LayoutParams ll0 = new LinearLayout.LayoutParams(
			  android.view.ViewGroup.LayoutParams.FILL_PARENT,
			  android.view.ViewGroup.LayoutParams.WRAP_CONTENT
			  );
	  v.setLayoutParams(ll0);
  }

}
