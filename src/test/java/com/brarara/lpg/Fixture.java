package com.brarara.lpg;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Input in the formats of shared/DATA.md, written where Aken will look (external storage, as under
 * Robolectric it is writable): gas customers 1001 (cash) and 1002 (account 1) in area 1000 and
 * 2001 (cash) in area 2000, kerosene customer 1003, the rate tables of rank 0.
 */
final class Fixture {
    static final String PREVIOUS = "2025.11.17";

    static String dir() {
        return Environment.getExternalStorageDirectory().getPath() + "/zlpg4/";
    }

    static void customers() throws Exception {
        for (String d : new String[] {"data", "syukin", "tenken", "script/cstmzed"}) {
            new File(dir() + d).mkdirs();
        }
        write("script/cstmzed/android", "tax,1.10\ntanka,0,3,600,500,400\nrate_ary,0,3,0,10,20\n"
                + "gtanka,0,1,110\ngrate_ary,0,1,0\n");
        write("data/num_name.utf", "1001:  山田一郎\n1002:  鈴木花子\n2001:  佐藤次郎\n");
        write("data/num_name.oil", "1003:  田中三郎\n");
        write("data/cstmname.utf", "1001,山田一郎\n1002,鈴木花子\n1003,田中三郎\n2001,佐藤次郎\n");
        write("data/cstmlist.utf", "1001,0,0-0-1-0,0,0,0,0,0,0\n1002,1,0-0-0-0,0,0,0,0,0,0\n"
                + "1003,0,0-0-1-0-1,0,0,0,0,0,0\n2001,0,0-0-1-0,0,0,0,0,0,0\n");
        write("data/1001", line(record("1200.0", "0")));
        write("data/1002", line(record("845.0", "2000")));
        write("data/1003.oil", line(record("0.0", "0")));
        write("data/2001", line(record("500.0", "0")));
    }

    /** 2001 with this visit saved on the phone: read at 510.0, 5335 billed, 5335 paid, containers delivered. */
    static void visited() throws Exception {
        String[] first = record("500.0", "0");
        first[43] = "-1";
        String[] visit = record("510.0", "0");
        visit[0] = "2025.12.17";
        visit[2] = "10.0";
        visit[4] = visit[18] = visit[21] = "5335";
        visit[6] = "1233/44/5";
        visit[7] = "1";
        visit[8] = "45/55";
        visit[10] = "510.0";
        visit[16] = "500.0";
        visit[17] = "2025/12/17";
        visit[22] = visit[24] = "1";
        write("data/2001", line(first) + line(visit));
        write("tenken/2001", "2025.12.17,0,0,0,0,0,0,0,0,0,1\n");
        write("syukin/2025_12_17", "2001,2025.12.17,佐藤次郎,    5335\n");
    }

    /** A previous visit from the PC: read on PREVIOUS at the given meter, with that balance. */
    static String[] record(String meter, String zan) {
        String[] r = new String[47];
        Arrays.fill(r, "0");
        r[0] = PREVIOUS;
        r[1] = meter;
        r[2] = "12.0";
        r[4] = "7000";
        r[5] = r[6] = r[7] = r[8] = r[10] = r[17] = r[19] = r[22] = r[23] = r[24] = r[43] = "";
        r[26] = r[27] = r[28] = r[29] = r[30] = r[31] = r[32] = "";
        r[11] = "A";
        r[13] = r[44] = zan;
        r[14] = "10/18";
        r[15] = "30";
        r[16] = "1188.0";
        return r;
    }

    static String line(String[] fields) {
        return TextUtils.join(",", fields) + "\n";
    }

    static void write(String path, String text) throws Exception {
        Files.write(new File(dir() + path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Moves the data folder away, so writing a customer's file fails as on unavailable storage. */
    static void dataFolderGone() {
        new File(dir() + "data").renameTo(new File(dir() + "data-away"));
    }

    static List<String> read(String path) throws Exception {
        return Files.readAllLines(new File(Aken.sd + "zlpg4/" + path).toPath());
    }

    static String[] fields(String path, int line) throws Exception {
        return read(path).get(line).split(",", -1);
    }

    /** A printer registered in the preferences for "BLM-80 80mm : A", Aken's default choice. */
    static void printer(String key) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Aken", Context.MODE_PRIVATE)
                .edit().putString(key, Host.PRINTER).commit();
    }
}
