/*
 * Robolectric tests of Aken's start screen, each starting it through Host with Bluetooth set up,
 * some with Fixture's files in place. They check that it starts as the trial and creates its
 * folders and device ID file, that it falls back to app storage and the sample data when external
 * storage can't be written, that the chosen spinners and checkbox are saved by both 終了 and the
 * back key, and that collection mode disables the reading jobs.
 */
package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AkenTest {

    @Test
    public void startsAsTheTrial() throws Exception {
        Aken aken = Host.startAken();
        assertFalse(LicenceCheck.Ok);
        assertFalse(LicenceCheck.Ok2);
        // The device's own IDs typed into the key files don't unlock the full version.
        for (String key : new String[] {Aken.dvcID, "020000000000"}) {
            for (String kind : new String[] {"lpg", "oil"}) {
                Files.write(new File(Aken.sd + "zlpg4/script/key4" + kind + "4.txt").toPath(), key.getBytes());
            }
            aken = Host.startAken();
            assertFalse(key, LicenceCheck.Ok || LicenceCheck.Ok2);
        }
        // dvcID stays "unknown", while the ID file's third line holds the adapter address Host
        // set.
        assertEquals("unknown", Aken.dvcID);
        for (String d : new String[] {"data", "syukin", "tenken", "script/cstmzed"}) {
            assertTrue(d, new File(Aken.sd + "zlpg4/" + d).isDirectory());
        }
        List<String> id = Files.readAllLines(new File(Aken.sd + "zlpg4/script/deviceID4.txt").toPath());
        assertEquals("02:00:00:00:00:00", id.get(2));
        Host.click(aken, "About");
        String about = Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(about, about.contains("ガス灯油検針(体験版)") && about.contains("Version 4.26")
                && about.contains(Aken.uuID) && about.contains(Aken.dvcID));
    }

    @Test
    public void unwritableStorageFallsBackToTheSampleData() throws Exception {
        // A plain temp file as parent makes the "sd" folder impossible to create, so external
        // storage can't be written.
        File file = File.createTempFile("storage", "");
        ShadowEnvironment.setExternalStorageDirectory(new File(file, "sd").toPath());
        Aken aken = Host.startAken();
        assertEquals(aken.getFilesDir().getPath() + "/", Aken.sd);
        assertTrue(Host.dialog().contains("ストレージの書き込みの"));
        Host.ok();
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        assertEquals("1001:  山田一郎", k.spinner.getSelectedItem());
        Host.click(k.readB);
        Host.click(k.meterE);
        // Typing 1212.5 against the sample's previous 1200.0 means 12.5 used, and the charge must
        // equal the 9790 the sample record holds for 12.5.
        Host.keys(k, Tenkey.class, "1", "2", "1", "2", "・", "5");
        assertEquals("9790", k.rateE.getText().toString());
    }

    @Test
    public void endAndBackKeepTheChoices() throws Exception {
        Fixture.customers();
        // With back false the test ends by 終了 with cb1 checked, with back true by the back key
        // with cb1 unchecked, so com1 must follow the box either way.
        for (boolean back : new boolean[] {false, true}) {
            Aken aken = Host.startAken();
            Host.spinner(aken, 0).setSelection(1);
            Host.spinner(aken, 1).setSelection(back ? 2 : 1);
            Host.spinner(aken, 3).setSelection(5);
            // layout lets the spinner selections register before Aken saves them on leaving.
            Host.layout();
            Host.click(aken, "検　針");
            Kensin k = Host.next(aken, Kensin.class);
            k.cb1.setChecked(!back);
            Host.click(k.closeB);
            if (back) aken.onBackPressed(); else Host.click(aken, "終　了");
            SharedPreferences pref = aken.getSharedPreferences("Aken", Context.MODE_PRIVATE);
            assertEquals(1, pref.getInt("tnt_i", 0));
            assertEquals(back ? 2 : 1, pref.getInt("area_i", 0));
            assertEquals(5, pref.getInt("font_i", 0));
            assertEquals(back ? 0 : 1, pref.getInt("com1", -1));
        }
    }

    @Test
    public void collectionModeFontAndEmptyArea() throws Exception {
        Fixture.customers();
        Fixture.write("data/mode.utf", "syukin\n");
        // The finally resets ConfOpt.mode, a static that would otherwise carry collection mode
        // into later tests.
        try {
            Aken aken = Host.startAken();
            for (String job : new String[] {"検　針", "未検針検索", "再発行"}) {
                assertFalse(job, Host.button(aken, job).isEnabled());
            }
            assertTrue(Host.button(aken, "集　金").isEnabled());
            Spinner font = Host.spinner(aken, 3);
            font.setSelection(19);
            Host.layout();
            // Font position 19 must give buttons 30 sp text, converted to pixels by the display
            // metrics.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                    aken.getResources().getDisplayMetrics()), Host.button(aken, "集　金").getTextSize(), 0.01);
            // The test expects area position 5 to hold none of Fixture's customers, so 集金 reports
            // no data.
            Host.spinner(aken, 1).setSelection(5);
            Host.layout();
            Host.click(aken, "集　金");
            assertTrue(Host.dialog().contains("顧客データがありません"));
        } finally {
            ConfOpt.mode = "kensin";
        }
    }
}
