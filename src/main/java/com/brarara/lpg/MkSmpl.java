/*
 * Writes a trial's sample customers and settings under Aken.sd + "zlpg4/", dating readings 30 and
 * 60 days back from today. mksmplData writes each file whole through write, building record lines
 * with record and joining them with line. Customer 2001 gets two lines, the first with field 43
 * set to "-1" and a second dated today. An IOException stops the remaining writes and is only
 * printed.
 */
package com.brarara.lpg;

import android.text.TextUtils;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Writes the trial's sample data into a new zlpg4: gas customers in areas 1000 and 2000 (2001 with
 * a saved visit), one kerosene customer, and the settings with the rate tables of the ranks used.
 */
public class MkSmpl {

	public static void mksmplData() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
		Calendar c = Calendar.getInstance();
		// last is 30 days before today and before 60: today 2025.03.31 gives 2025.03.01 and
		// 2025.01.30.
		c.add(Calendar.DATE, -30);
		String last = f.format(c.getTime());
		c.add(Calendar.DATE, -30);
		String before = f.format(c.getTime());
		// The folders must already exist, as FileWriter creates no missing directory and throws
		// instead.
		String data = Aken.sd + "zlpg4/data/";
		try {
			write(Aken.sd + "zlpg4/script/cstmzed/android", "tax,1.10\n"
					+ "tanka,0,3,600,500,400\nrate_ary,0,3,0,10,20\n"
					+ "tanka,1,1,450\nrate_ary,1,1,0\n"
					+ "gtanka,0,1,110\ngrate_ary,0,1,0\n");
			write(data + "num_name.utf", "1001:  山田一郎\n1002:  鈴木花子\n2001:  佐藤次郎\n");
			write(data + "num_name.oil", "1003:  田中三郎\n");
			write(data + "cstmname.utf", "1001,山田一郎\n1002,鈴木花子\n1003,田中三郎\n2001,佐藤次郎\n");
			write(data + "cstmlist.utf", "1001,0,0-0-1-0,0,0,0,0,0,0\n1002,1,1-0-0-0,0,0,0,0,0,0\n"
					+ "1003,0,0-0-1-0,0,0,0,0,0,0\n2001,0,0-0-1-0,0,0,0,0,0,0\n");
			write(data + "1001", line(record(last, "1200.0", "12.5", "9790", before, "1187.5", "0")));
			write(data + "1002", line(record(last, "845.0", "20.0", "11715", before, "825.0", "2000")));
			write(data + "1003.oil", line(record(last, "0.0", "18.0", "2178", before, "0.0", "0")));
			String[] first = record(last, "1320.0", "11.0", "8965", before, "1309.0", "0");
			first[43] = "-1";
			String[] visit = record(MyDate.getToday(), "1330.0", "10.0", "8415", last, "1320.0", "0");
			// Field 17 holds today with '/' separators: 2025.03.31 becomes 2025/03/31.
			visit[17] = MyDate.getToday().replaceAll("\\.", "/");
			visit[18] = "8415";
			visit[24] = "1";
			visit[45] = "10000";
			visit[46] = "1585";
			write(data + "2001", line(first) + line(visit));
		} catch (IOException e) {
			System.out.println("mksmpl.java :" + e);
		}
	}

	/** One 47-field record line: reading date, meter, consumption, charge, previous date and meter, balance. */
	private static String[] record(String date, String meter, String syohi, String ryokin,
			String pdate, String pmeter, String zan) {
		String[] r = new String[47];
		// Every field not set below stays "", so the joined line still has 47 fields.
		Arrays.fill(r, "");
		r[0] = date;
		r[1] = meter;
		r[2] = syohi;
		r[4] = ryokin;
		r[11] = "A";
		r[13] = zan;
		// Only month and day of the previous date are kept: "2025.01.30" becomes "01/30".
		r[14] = pdate.substring(5).replace('.', '/');
		r[15] = "30";
		r[16] = pmeter;
		r[18] = r[20] = r[21] = r[36] = r[37] = r[38] = r[39] = r[40] = r[41] = r[42] = "0";
		r[44] = zan;
		r[45] = r[46] = "0";
		return r;
	}

	private static String line(String[] r) {
		return TextUtils.join(",", r) + "\n";
	}

	private static void write(String path, String text) throws IOException {
		FileWriter w = new FileWriter(path);
		w.write(text);
		w.close();
	}
}
