package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The jobs started from Aken besides meter reading, on the fixture's customers, 2001 already read. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    Aken aken;
    /**
     * Reads the slips Aken sent to Host.PRINTER back out of printer.bin under Aken.sd.
     */
    PrinterStandIn printer;

    @Before
    public void setUp() throws Exception {
        Fixture.customers();
        Fixture.visited();
        // Registers the printer under "blmAadr", the key PrintTest pairs with printer model 0.
        Fixture.printer("blmAadr");
        aken = Host.startAken();
        printer = new PrinterStandIn(Host.PRINTER, new File(Aken.sd + "printer.bin"));
    }

    /**
     * Host.ok dismisses the print dialog, and then the next captured slip is returned; PrintTest's
     * version first checks the dialog's text.
     */
    String slip() throws Exception {
        Host.ok();
        return printer.nextSlip();
    }

    static String items(Spinner spinner) {
        StringBuilder all = new StringBuilder();
        // Puts a newline after every item, so two customers give two lines each ending in "\n",
        // and an empty spinner gives "".
        for (int i = 0; i < spinner.getCount(); i++) all.append(spinner.getItemAtPosition(i)).append('\n');
        return all.toString();
    }

    @Test
    public void unreadSearchListsOnlyUnreadCustomers() throws Exception {
        Host.click(aken, "未検針検索");
        Kensin k = Host.next(aken, Kensin.class);
        // 2001 was visited in setUp, so only 1001 and 1002 are left unread.
        assertEquals("1001:  山田一郎\n1002:  鈴木花子\n", items(k.spinner));
        // Position 2 on Aken's second spinner makes the same search answer "この地区は検針済です" in a
        // dialog instead of opening a screen.
        Host.spinner(aken, 1).setSelection(2);
        Host.click(aken, "未検針検索");
        assertTrue(Host.dialog().contains("この地区は検針済です"));
    }

    @Test
    public void reissueChangesAnAmountSavesAndReprints() throws Exception {
        Host.click(aken, "再発行");
        ReIssue r = Host.next(aken, ReIssue.class);
        // 再発行 lists only the visited customer 2001.
        assertEquals("2001:  佐藤次郎\n", items(r.spinner));
        Host.click(r.readB);
        assertEquals("5335", r.rateE.getText().toString());
        Host.click(r.oth1E);
        // 300 typed into the first other charge is added to the rate: 5335 + 300 = 5635 in sumE.
        Host.keys(r, Tenkey.class, "3", "0", "0");
        assertEquals("5635", r.sumE.getText().toString());
        Host.click(r.saveB);
        assertEquals("-1", Fixture.fields("data/2001", 0)[43]);
        String[] saved = Fixture.fields("data/2001", 1);
        assertEquals("300", saved[36]);
        assertEquals("5635", saved[21]);
        Host.click(r.billB);
        String bill = slip();
        // Slips print amounts in full-width digits, so 5635 appears as "５６３５".
        assertTrue(bill, bill.contains("佐藤次郎 様") && bill.contains("５６３５"));
    }

    @Test
    public void reissueTakesAVisitWithNothingTendered() throws Exception {
        String[] visit = Fixture.fields("data/2001", 1);
        visit[45] = "";
        Fixture.write("data/2001", Fixture.line(Fixture.fields("data/2001", 0)) + Fixture.line(visit));
        Host.click(aken, "再発行");
        ReIssue r = Host.next(aken, ReIssue.class);
        Host.click(r.readB);
        Host.click(r.oth1E);
        Host.keys(r, Tenkey.class, "3", "0", "0");
        // The total is still worked out from the blanked visit: 5335 + 300 = 5635.
        assertEquals("5635", r.sumE.getText().toString());
        // Once the data folder is gone, the save shows the "データを保存できません" dialog.
        Fixture.dataFolderGone();
        Host.click(r.saveB);
        assertTrue(Host.dialog().contains("データを保存できません"));
    }

    /** 集金 with 1002, the account customer, selected. */
    Collect2 collect1002() {
        Host.click(aken, "集　金");
        Collect2 c = Host.next(aken, Collect2.class);
        // Position 1 is 1002, and Host.idle runs the pending work from the selection before the
        // caller clicks anything.
        c.spinner.setSelection(1);
        Host.idle();
        return c;
    }

    @Test
    public void collectionTakesAPaymentAndPrintsTheReceipt() throws Exception {
        // One outstanding line of 2,000 in u1002 is shown in urkView and becomes the billed 2000.
        Fixture.write("data/u1002", " 10/18 ガス料金他      2,000\n");
        Collect2 c = collect1002();
        Host.click(c.readB);
        assertTrue(c.urkView.getText().toString().contains("ガス料金他      2,000"));
        assertEquals("2000", c.seikyuE.getText().toString());
        Host.click(c.nyukinB);
        // Paying the whole bill leaves 2000 − 2000 = 0 in zan2E.
        assertEquals("0", c.zan2E.getText().toString());
        Host.click(c.rctB);
        String receipt = slip();
        assertTrue(receipt, receipt.contains("領　 収　 証") && receipt.contains("２０００円") && receipt.contains("鈴木花子 様"));
        String[] saved = Fixture.fields("data/1002", 0);
        assertEquals("2000", saved[20]);
        assertEquals(ConfOpt.today.replace('.', '/'), saved[19]);
    }

    @Test
    public void collectionRefusesBadRecordsAndReportsAnUnsavedPayment() throws Exception {
        Collect2 c = collect1002();
        // First refusal: a 1002 record with field 36 blanked.
        String[] record = Fixture.record("845.0", "2000");
        record[36] = "";
        Fixture.write("data/1002", Fixture.line(record));
        Host.click(c.readB);
        assertTrue(Host.dialog().contains("データが異常です"));
        Host.ok();
        // Second refusal: a record cut down to its first 40 fields.
        Fixture.write("data/1002", Fixture.line(Arrays.copyOf(Fixture.record("845.0", "2000"), 40)));
        Host.click(c.readB);
        assertTrue(Host.dialog().contains("データが異常です"));
        Host.ok();
        // A whole record reads and takes the payment, so only the save fails once the folder is
        // gone.
        Fixture.write("data/1002", Fixture.line(Fixture.record("845.0", "2000")));
        Host.click(c.readB);
        Host.click(c.nyukinB);
        Fixture.dataFolderGone();
        Host.click(c.saveB);
        assertTrue(Host.dialog().contains("データを保存できません"));
    }

    @Test
    public void receiptForAPaymentAloneTotalsTheReceivable() throws Exception {
        Fixture.write("data/u1002", " 10/18 ガス料金他      2,000\n");
        String[] visit = Fixture.record("845.0", "2000");
        visit[0] = "2025.12.17";
        visit[4] = "0";
        visit[17] = "2025/12/17";
        // The second line is a visit with 0 in rate field 4 and 2000 in fields 18 and 45: a
        // payment without a reading.
        visit[18] = visit[45] = "2000";
        Fixture.write("data/1002", Fixture.line(Fixture.record("845.0", "2000")) + Fixture.line(visit));
        Collect2 c = collect1002();
        Host.click(c.readB);
        // Reading this record raises a dialog, which is dismissed before printing.
        Host.ok();
        c.cb4.setChecked(true);
        Host.click(c.rctB);
        String receipt = slip();
        assertTrue(receipt, receipt.contains("12/17 現金入金") && receipt.contains("合　計"));
    }

    @Test
    public void keroseneCollectionListsItsOwnCustomers() throws Exception {
        // 灯油 switches the list source to num_name4col.utf, and the spinner keeps the file's order,
        // 1003 before 1001.
        Fixture.write("data/num_name4col.utf", "1003:  田中三郎\n1001:  山田一郎\n");
        Host.click(aken, "灯油 ");
        Host.click(aken, "集　金");
        Collect2 c = Host.next(aken, Collect2.class);
        assertEquals("1003:  田中三郎\n1001:  山田一郎\n", items(c.spinner));
    }

    @Test
    public void totalsPrintAndDeleteTheDaysCollection() throws Exception {
        Host.click(aken, "集　計");
        Syukei s = Host.next(aken, Syukei.class);
        s.spin1.setSelection(10);
        Host.click(s.kenB);
        String all = slip();
        // With spin1 at position 10, kenB's slip covers both 1001 and 2001, while kn2B's covers
        // only the read 2001.
        assertTrue(all, all.contains("1001") && all.contains("2001"));
        Host.click(s.kn2B);
        String read = slip();
        assertTrue(read, read.contains("2001") && !read.contains("1001"));
        Host.click(s.haiB);
        String delivery = slip();
        assertTrue(delivery, delivery.contains("引渡 : 1233 44 5  消費側") && delivery.contains("受取 : 45 55"));
        Host.click(s.tenB);
        String check = slip();
        assertTrue(check, check.contains("2001:  佐藤次郎") && check.contains("良 良 良 良 良 良 良 良 有"));
        Host.click(s.colB);
        String collection = slip();
        assertTrue(collection, collection.contains("佐藤次郎") && collection.contains("5335"));
        Host.click(s.rmvB);
        // rmvB asks before deleting the day's file under zlpg4/syukin, and after OK the file no
        // longer exists.
        assertTrue(Host.dialog().contains("zlpg4/syukin/2025_12_17 を削除しますか"));
        Host.ok();
        assertFalse(new File(Aken.sd + "zlpg4/syukin/2025_12_17").exists());
    }

    @Test
    public void totalsTakeMissingAndShortData() throws Exception {
        File syukin = new File(Fixture.dir() + "syukin");
        new File(syukin, "2025_12_17").delete();
        // File.delete removes only an empty directory, so the day's file is deleted before its
        // folder.
        syukin.delete();
        Host.click(aken, "集　計");
        Syukei s = Host.next(aken, Syukei.class);
        // With no syukin folder, the screen still opens, with an empty day spinner.
        assertEquals(0, s.spin2.getCount());
        Fixture.write("data/num_name.utf", "1004:  甲\n1005:  乙\n1006:  丙\n1001:  山田一郎\n2001:  佐藤次郎\n");
        // 1004 to 1006 have no data files and 1001 is cut to 35 fields; kenB marks each of them
        // with "! " and still prints 2001.
        Fixture.write("data/1001", Fixture.line(Arrays.copyOf(Fixture.record("1200.0", "0"), 35)));
        s.spin1.setSelection(10);
        Host.click(s.kenB);
        String all = slip();
        assertTrue(all, all.contains("! 1004") && all.contains("! 1001") && all.contains("2001"));
        syukin.mkdir();
        // A day line whose last field is empty; colB still prints the customer.
        Fixture.write("syukin/2025_12_17", "2001,2025.12.17,佐藤次郎,\n");
        // 集計 is reopened after the folder exists again, and colB prints from the new day file.
        Host.click(aken, "集　計");
        s = Host.next(aken, Syukei.class);
        Host.click(s.colB);
        String collection = slip();
        assertTrue(collection, collection.contains("佐藤次郎"));
    }

    @Test
    public void newDatesReachRecordsAndSlips() throws Exception {
        Host.click(aken, "日付の変更");
        DatePC d = Host.next(aken, DatePC.class);
        // Sets the reading day and then the second bank day; pick takes months as 1 to 12.
        pick(d.todayB, 2026, 12, 1);
        pick(DatePC.bankB[1], 2026, 12, 27);
        Host.click(d.closeB);
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        k.spinner.setSelection(1);
        Host.idle();
        Host.click(k.readB);
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "8", "5", "5");
        Host.click(k.billB);
        String bill = slip();
        // The bill shows the new reading day in 年月日 form and the bank day, and field 0 of the
        // visit stores the reading day with dots.
        assertTrue(bill, bill.contains("2026年12月01日") && bill.contains("上の金額を12月27日にご指定の"));
        assertEquals("2026.12.01", Fixture.fields("data/1002", 1)[0]);
    }

    /**
     * Month m is passed as m - 1 because DatePicker months run from 0 to 11, so 12 becomes 11;
     * Host.idle then lets the date's listener finish.
     */
    static void pick(Button date, int y, int m, int d) {
        Host.click(date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(y, m - 1, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    @Test
    public void deliveryStoresContainersMeterAndSide() throws Exception {
        Host.click(aken, "配　送");
        HaisoPro h = Host.next(aken, HaisoPro.class);
        Host.click(h.readB);
        Host.click(h.passE);
        // BS drops the 5, so the passed field reads "1234/6".
        Host.keys(h, HaisoKey.class, "1", "2", "3", "4", "/", "5", "BS", "6");
        Host.click(h.recvE);
        // CL clears the X, which leaves "77".
        Host.keys(h, HaisoKey.class, "X", "CL", "7", "7");
        Host.click(h.meterE);
        // "・" is the Tenkey's decimal point, so 1205・5 becomes "1205.5".
        Host.keys(h, Tenkey.class, "1", "2", "0", "5", "・", "5");
        Host.click(h.rb1);
        Host.click(h.saveB);
        String[] saved = Fixture.fields("data/1001", 0);
        assertEquals(ConfOpt.today, saved[5]);
        assertEquals("1234/6", saved[6]);
        assertEquals("1", saved[7]);
        assertEquals("77", saved[8]);
        assertEquals("1205.5", saved[10]);
        // Empties the check file so that the new check line is its first line.
        Fixture.write("tenken/1001", "");
        Host.click(h.hoanB);
        Host.click(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "OK");
        assertTrue(Fixture.read("tenken/1001").get(0).startsWith(ConfOpt.today + ",1,1"));
        Fixture.dataFolderGone();
        Host.click(h.saveB);
        // On this screen a failed save is reported with a toast, not a dialog.
        assertEquals("データを保存できません", ShadowToast.getTextOfLatestToast());
    }
}
