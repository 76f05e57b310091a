/*
 * Robolectric tests check what Aken sends to the printer for each job and printer model. start
 * writes the customers and registers PrinterStandIn under a model key. It then stores the printer
 * spinner position in the "Aken" preferences as prn_i and only after that starts Aken. slip
 * confirms the print dialog and returns the next captured slip. The tests compare slip text, with
 * amounts in full-width digits, and for an unregistered printer they check the error dialogs.
 */
package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    PrinterStandIn printer;
    Aken aken;

    /** Aken with the stand-in registered under key for the model at position model of the printer spinner. */
    void start(String key, int model) throws Exception {
        Fixture.customers();
        // A null key registers no printer.
        if (key != null) Fixture.printer(key);
        RuntimeEnvironment.getApplication().getSharedPreferences("Aken", Context.MODE_PRIVATE)
                .edit().putInt("prn_i", model).commit();
        aken = Host.startAken();
        printer = new PrinterStandIn(Host.PRINTER, new File(Aken.sd + "printer.bin"));
    }

    /** Closes the print dialog, which ends the slip, and returns what the printer received. */
    String slip() throws Exception {
        // The dialog's text is the failure message, so a failure shows it.
        assertTrue(Host.dialog(), Host.dialog().contains("印刷が終わったら"));
        Host.ok();
        return printer.nextSlip();
    }

    Kensin readAndMeter() throws Exception {
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        Host.click(k.readB);
        Host.click(k.meterE);
        // 1212・5 over 1200.0 gives 12.5, priced at 9790.
        Host.keys(k, Tenkey.class, "1", "2", "1", "2", "・", "5");
        return k;
    }

    /** Aken's 印刷テスト on the model at that spinner position, the slip naming what it should. */
    void testSlipOn(String key, int model, String named) throws Exception {
        start(key, model);
        Host.click(aken, "印刷テスト");
        String slip = slip();
        assertTrue(slip, slip.contains("印刷テスト") && slip.contains(named));
    }

    @Test
    public void testSlip() throws Exception {
        testSlipOn("blmAadr", 0, "80mm");
    }

    @Test
    public void kanjiGoAsJisToTheRj3050() throws Exception {
        // Position 12 with rj3Aadr names RJ-3050, and position 0 with blmAadr names 80mm.
        testSlipOn("rj3Aadr", 12, "RJ-3050");
    }

    @Test
    public void unregisteredPrinterGetsNothing() throws Exception {
        start(null, 0);
        Host.click(aken, "印刷テスト");
        // Both 未登録のプリンタです and 印刷エラー are expected, and nothing reaches Bt.output.
        assertTrue(Host.dialogs(), Host.dialogs().contains("未登録のプリンタです") && Host.dialog().contains("印刷エラー"));
        assertNull(Bt.output);
    }

    @Test
    public void kensinPrintsBillSlipReceiptAndCopy() throws Exception {
        start("blmAadr", 0);
        Kensin k = readAndMeter();
        // Pays first so that the receipt has an amount.
        Host.click(k.nyukinB);
        Host.click(k.billB);
        String bill = slip();
        assertTrue(bill, bill.contains("ガス検針票・請求書") && bill.contains("山田一郎 様")
                && bill.contains("９７９０") && bill.contains("体験版見本"));
        Host.click(k.denpyoB);
        String denpyo = slip();
        assertTrue(denpyo, denpyo.contains("ガス検針票 ") && denpyo.contains("９７９０"));
        Host.click(k.rctB);
        String receipt = slip();
        assertTrue(receipt, receipt.contains("領　 収　 証") && receipt.contains("９７９０円")
                && receipt.contains("山田一郎 様") && receipt.contains("体験版見本"));
        Host.click(k.hikaeB);
        String copy = slip();
        assertTrue(copy, copy.contains("控　　え") && copy.contains("９７９０"));
        // Printing also adds a collection line to the syukin file named after the day with
        // underscores.
        assertEquals("1001," + ConfOpt.today + ",山田一郎,9790", Fixture.read("syukin/" + ConfOpt.today.replace('.', '_')).get(0));
    }

    @Test
    public void billOn58mmPaper() throws Exception {
        // Model position 21 with sm1Aadr is the 58mm paper case.
        start("sm1Aadr", 21);
        Kensin k = readAndMeter();
        Host.click(k.billB);
        String bill = slip();
        assertTrue(bill, bill.contains("ガス検針票・請求書") && bill.contains("今回指針") && bill.contains("９７９０"));
    }

    @Test
    public void totalsAndRateTablePrintTheirText() throws Exception {
        start("blmAadr", 0);
        Host.click(aken, "集　計");
        Syukei s = Host.next(aken, Syukei.class);
        s.spin1.setSelection(1);
        Host.click(s.kenB);
        String totals = slip();
        assertTrue(totals, totals.contains("山田一郎"));
        Host.click(aken, "料金表の印刷");
        RateTblPrn r = Host.next(aken, RateTblPrn.class);
        r.spin2.setSelection(2);
        Host.click(r.prtB);
        String table = slip();
        assertTrue(table, table.contains("料金早見表(一般用)") && table.contains(" 9790"));
        Host.click(r.prtB2);
        String table2 = slip();
        // With spin2 at position 2, prtB's table contains 9790 and prtB2's contains 13915.
        assertTrue(table2, table2.contains("料金早見表(一般用)") && table2.contains("13915"));
    }

    @Test
    public void registeredPrinterIsKeptForTheNextStart() throws Exception {
        start(null, 0);
        Host.click(aken, "プリンタ登録");
        TorokuPrn t = Host.next(aken, TorokuPrn.class);
        Host.click(t.blmAB);
        DeviceList list = Host.next(t, DeviceList.class);
        // Reuses LinkTest.pick to tap the Host.PRINTER row.
        LinkTest.pick(list, Host.PRINTER);
        Host.back(t, list);
        Host.click(t.clsB);
        Host.click(aken, "終　了");
        aken = Host.startAken();
        Host.click(aken, "印刷テスト");
        assertTrue(slip().contains("印刷テスト"));
    }
}
