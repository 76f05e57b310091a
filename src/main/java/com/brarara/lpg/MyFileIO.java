/*
 * Reads and writes whole files as byte arrays, closing each stream in a finally block even when
 * the read or write throws.
 */
package com.brarara.lpg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Whole-file reads and writes for the PC link. */
public class MyFileIO {

	public static void WriteFile(String path, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public static byte[] ReadFile(String path) throws IOException {
		File f = new File(path);
		byte[] data = new byte[(int) f.length()];
		FileInputStream in = new FileInputStream(f);
		try {
			int n = 0;
			// read may return fewer bytes than asked, so it loops until the array is full or the
			// end of file; a file that shrank leaves trailing zeros.
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) break;
				n += r;
			}
		} finally {
			in.close();
		}
		return data;
	}
}
