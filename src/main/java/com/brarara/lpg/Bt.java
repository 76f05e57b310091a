/*
 * Opens and caches a Bluetooth RFCOMM output stream to the device whose address is in the static
 * address field, using the standard Serial Port Profile UUID. Callers run createOutput before
 * writing. It returns false and clears output after showing a dialog whenever the adapter is off,
 * no address is set or a connect step fails. All state is static, so every caller shares one
 * stream until output is set back to null.
 */
package com.brarara.lpg;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class Bt {

	/**
	 * Null means no open stream; createOutput reuses a non-null value without checking that the
	 * connection is still alive.
	 */
	static OutputStream output;

	/**
	 * Empty means no printer is chosen; createOutput checks this before reusing output, so
	 * emptying it blocks even an already-open stream.
	 */
	static String address = "";

	static String rj3Aadr = "";
	static String rj3Badr = "";
	static String rj3Cadr = "";

	static String mp2Aadr = "";
	static String mp2Badr = "";
	static String mp2Cadr = "";

	static String mp3Aadr = "";
	static String mp3Badr = "";
	static String mp3Cadr = "";

	static String blmAadr = "";
	static String blmBadr = "";
	static String blmCadr = "";

	static String sm1Aadr = "";
	static String sm1Badr = "";
	static String sm1Cadr = "";

	static String sm4Aadr = "";
	static String sm4Badr = "";
	static String sm4Cadr = "";

	static String smsAadr = "";
	static String smsBadr = "";
	static String smsCadr = "";

	static String smtAadr = "";
	static String smtBadr = "";
	static String smtCadr = "";

	static String smlAadr = "";
	static String smlBadr = "";
	static String smlCadr = "";

	static String mpuAadr = "";
	static String mpuBadr = "";
	static String mpuCadr = "";

	static String tmpAadr = "";
	static String tmpBadr = "";
	static String tmpCadr = "";

	static String snmAadr = "";

	static boolean createOutput(Activity ac) {
		if (! Aken.btAdapter.isEnabled()) { // Bluetooth == OFF
			showDialog(ac, "Bluetooth が OFF です");
			output = null;
			return false;
		}
		if (address.equals("")) { // 未登録
			showDialog(ac, "未登録のプリンタです\n");
			output = null;
			return false;
		}
		if (output != null)		// 既に作ってある
			return true;

		BluetoothDevice device = Aken.btAdapter.getRemoteDevice(address);
		UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		BluetoothSocket socket;
		try {
			socket = device.createRfcommSocketToServiceRecord(uuid);
		} catch (IOException e) {
			showDialog(ac, "e1" + e);
			output = null;
			return false;
		}
		try {
			// Blocks until the remote device accepts or fails; the socket is kept only through the
			// stream taken from it.
			socket.connect();
		} catch (IOException e) {
			showDialog(ac, "プリンタが見つかりません\n" + "プリンタの電源は ON ですか\n"
					+ "プリンタの選択は正しいですか\n");
			output = null;
			return false;
		}
		try {
			output = socket.getOutputStream();
		} catch (IOException e) {
			showDialog(ac, "e3" + e);
			output = null;
			return false;
		}
		return true;
	}

	static void showDialog(final Activity ac, String msg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ac);
		alert.setMessage(msg);
		alert.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface ifs, int w) {
						ac.setResult(Activity.RESULT_OK);
					}
				});
		alert.create();
		alert.show();
	}

}
