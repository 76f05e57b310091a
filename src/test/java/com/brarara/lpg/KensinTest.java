/*
 * Robolectric tests walk the 検針 screen through reading, pricing, payment, saving, retrying, the
 * check list, containers and its error dialogs. Each test starts Aken on Fixture.customers' files
 * and reads a customer with readB. It enters figures on the Tenkey pad that a field's click opens,
 * then checks Kensin's fields and the visit line added to the customer's data file. Haiso is
 * opened from Kensin and left with Host.back, so the containers typed there reach Kensin's save.
 */
package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KensinTest {
    Aken aken;

    @Before
    public void setUp() throws Exception {
        Fixture.customers();
        aken = Host.startAken();
    }

    @Test
    public void readsPricesTakesPaymentSavesAndRetries() throws Exception {
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        Host.click(k.readB);
        // The previous meter for 1001 is 1200.0.
        assertEquals("1200.0", k.pmeterE.getText().toString());
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "1", "2", "1", "2", "・", "5");
        // 1212・5 gives a consumption of 1212.5 − 1200.0 = 12.5, which is priced at 9790.
        assertEquals("12.5", k.syohiE.getText().toString());
        assertEquals("9790", k.rateE.getText().toString());
        Host.click(k.oth1E);
        Host.keys(k, Tenkey.class, "5", "0", "0");
        // 9790 plus the 500 other charge gives 10290.
        assertEquals("10290", k.sumE.getText().toString());
        Host.click(k.azukariE);
        Host.keys(k, Tenkey.class, "2", "0", "0", "0", "0");
        assertEquals("10290", k.nyukinE.getText().toString());
        // Tendering 20000 pays the whole 10290 and gives 20000 − 10290 = 9710 in change.
        assertEquals("9710", k.oturiE.getText().toString());
        Host.click(k.saveB);
        String[] saved = Fixture.fields("data/1001", 1);
        assertEquals("1212.5", saved[1]);
        assertEquals("9790", saved[4]);
        assertEquals("500", saved[36]);
        assertEquals("10290", saved[18]);
        assertEquals("9710", saved[46]);
        assertEquals("1", saved[24]);
        Host.click(k.retryB);
        Host.ok();
        // After the retry is confirmed, the visit line is removed and only the customer's line is
        // left.
        assertEquals(1, Fixture.read("data/1001").size());
    }

    @Test
    public void checkAndContainersAreSaved() throws Exception {
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        Host.click(k.readB);
        Host.click(k.hoanB);
        Dialog check = ShadowDialog.getLatestDialog();
        Host.click(check.findViewById(android.R.id.content), " 1:容器設置場所(屋内,屋外)");
        Host.click(check.findViewById(android.R.id.content), "OK");
        // The saved check line is the day followed by ten flags.
        assertEquals(ConfOpt.today + ",0,1,1,1,1,1,1,1,0,1", Fixture.read("tenken/1001").get(0));
        Host.click(k.haisoB);
        Haiso haiso = Host.next(k, Haiso.class);
        Host.click(haiso.passE);
        Host.keys(haiso, HaisoKey.class, "1", "2", "3", "3", "/", "4", "4", "/", "5");
        assertEquals("1233/44/5", haiso.passE.getText().toString());
        Host.click(haiso, "閉じる");
        Host.back(k, haiso);
        Host.click(k.saveB);
        String[] saved = Fixture.fields("data/1001", 1);
        assertEquals("1233/44/5", saved[6]);
        // The containers typed on Haiso are saved in field 6 of the visit, with "2" in field 7.
        assertEquals("2", saved[7]);
    }

    @Test
    public void mistakesAreReported() throws Exception {
        new File(Fixture.dir() + "data/1002").delete();
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        k.spinner.setSelection(1);
        Host.idle();
        Host.click(k.readB);
        // Without 1002's file, reading it raises "データがありません".
        assertTrue(Host.dialog().contains("データがありません"));
        Host.ok();
        k.spinner.setSelection(0);
        Host.idle();
        Host.click(k.readB);
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "1", "1", "0", "0");
        // 1100 is below the previous 1200.0, so the consumption would be negative and is reported.
        assertTrue(Host.dialog().contains("マイナスです"));
        Host.ok();
        Host.click(k.azukariE);
        Host.keys(k, Tenkey.class, "5", "0", "0", "0");
        // After the negative reading, the 5000 typed as tendered is not taken, and azukariE stays
        // "0".
        assertEquals("0", k.azukariE.getText().toString());
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "1", "2", "1", "2");
        Host.click(k.rctB);
        // With a valid reading but nothing paid, rctB refuses to print the receipt.
        assertTrue(Host.dialog().contains("入金がありません"));
        Host.ok();
        Fixture.dataFolderGone();
        Host.click(k.saveB);
        assertTrue(Host.dialog().contains("データを保存できません"));
    }

    @Test
    public void aFinishedOrFailedReadLocksNothingForTheNext() throws Exception {
        Fixture.visited();
        String[] bad = Fixture.record("845.0", "0");
        bad[0] = "2025.13.45";
        // Gives 1002's record an invalid date field, while Fixture.visited makes position 2 a
        // customer who has already been read.
        Fixture.write("data/1002", Fixture.line(bad));
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        k.spinner.setSelection(2);
        Host.idle();
        Host.click(k.readB);
        assertTrue(Host.dialog().contains("検針/給油済です"));
        Host.ok();
        k.spinner.setSelection(1);
        Host.idle();
        Host.click(k.readB);
        assertTrue(Host.dialog().contains("データが異常です"));
        Host.ok();
        k.spinner.setSelection(0);
        Host.idle();
        Host.click(k.readB);
        // After two refused reads, 1001 still reads, with its other-charge fields enabled.
        assertTrue(k.oth2E.isEnabled() && k.oth3E.isEnabled());
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "1", "2", "1", "2");
        // 1212 gives 1212 − 1200.0 = 12.0.
        assertEquals("12.0", k.syohiE.getText().toString());
        Host.click(k.haisoB);
        Haiso haiso = Host.next(k, Haiso.class);
        haiso.onBackPressed();
        Host.back(k, haiso);
        // Backing out of Haiso keeps the typed meter, shown as "1212.0".
        assertEquals("1212.0", k.meterE.getText().toString());
    }

    @Test
    public void minusTakesALongNumber() throws Exception {
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        Host.click(k.readB);
        Host.click(k.oth1E);
        // Starts the Tenkey that oth1E requested, so its top line can be read directly.
        Tenkey pad = Host.start(Tenkey.class, shadowOf(k).getNextStartedActivity());
        for (int i = 0; i < 11; i++) Host.click(pad, "1");
        Host.click(pad, "ー");
        // "ー" after eleven 1s keeps all eleven digits and adds a leading minus, making 12
        // characters.
        assertEquals("-11111111111", pad.btnTop.getText().toString());
    }

    @Test
    public void keroseneIsPricedFromItsOwnTable() throws Exception {
        Host.click(aken, "灯油 ");
        // After 灯油, the reading button reads 給油/検針 and 1003 is selected first.
        Host.click(aken, "給油/検針");
        Kensin k = Host.next(aken, Kensin.class);
        assertEquals("1003:  田中三郎", k.spinner.getSelectedItem());
        Host.click(k.readB);
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "2", "0");
        assertEquals("4235", k.rateE.getText().toString());
        Host.click(k.saveB);
        // 20 is priced at 4235 from the kerosene table, and the visit goes to data/1003.oil.
        assertEquals("4235", Fixture.fields("data/1003.oil", 1)[4]);
    }
}
