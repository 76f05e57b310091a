/*
 * Robolectric tests run the phone's PC link with a PcStandIn thread acting as the PC, over a
 * loopback LAN socket and over Robolectric's Bluetooth socket shadow. setUp fills a temporary pc
 * folder with customer 3001, its name lists and an android settings file. The "send" steps push
 * these files to the phone, and the test then reads 3001. The "collect" steps with "delZdata" pull
 * the readings into the back folder and delete the phone's data. exchange clicks 接続, waits for the
 * phone's report, closes the screen and joins the PC thread before any files are checked.
 */
package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.UUID;

/** The PC link with the PC stand-in: customers and settings to the phone, readings back, deletion. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    File pc;
    /**
     * A sibling of pc named with "-back"; it is not created here.
     */
    File back;

    /**
     * Lets the thread bodies throw checked exceptions, which Runnable cannot.
     */
    interface Steps {
        void run() throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        pc = Files.createTempDirectory("pc").toFile();
        back = new File(pc.getParentFile(), pc.getName() + "-back");
        Files.write(new File(pc, "3001").toPath(), Fixture.line(Fixture.record("300.0", "0")).getBytes());
        Files.write(new File(pc, "num_name.utf").toPath(), "3001:  高橋四郎\n".getBytes("UTF-8"));
        Files.write(new File(pc, "cstmname.utf").toPath(), "3001,高橋四郎\n".getBytes("UTF-8"));
        Files.write(new File(pc, "cstmlist.utf").toPath(), "3001,0,0-0-1-0,0,0,0,0,0,0\n".getBytes());
        Files.write(new File(pc, "android").toPath(), "tax,1.10\ntanka,0,1,500\nrate_ary,0,1,0\n".getBytes());
    }

    /**
     * Wraps any exception from steps in a RuntimeException, since the lambda runs as a Runnable;
     * callers join the returned thread.
     */
    static Thread thread(Steps steps) {
        Thread t = new Thread(() -> {
            try {
                steps.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.start();
        return t;
    }

    Thread lanPc(String... steps) throws Exception {
        // The socket listens on loopback port 9995 with a backlog of 1 before the phone connects.
        ServerSocket server = new ServerSocket(9995, 1, InetAddress.getLoopbackAddress());
        return thread(() -> PcStandIn.serve(server, steps));
    }

    Thread btPc(String... steps) throws Exception {
        // Resets the Bluetooth device shadows before this test's socket for Host.PC is made, using
        // the standard Serial Port Profile UUID.
        ShadowBluetoothDevice.reset();
        ShadowBluetoothSocket socket = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Host.PC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        // PcStandIn reads the phone's writes from the output sink and answers through the input
        // feeder.
        return thread(() -> new PcStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder()).run(steps));
    }

    /** Connects on the screen, waits for what the phone reports, closes it and the PC's end. */
    static void exchange(Activity link, Thread pc, String report) throws Exception {
        Host.click(link, "接　続");
        Host.await(() -> Host.text(link.getWindow().getDecorView()).contains(report));
        Host.click(link, "閉じる");
        // join allows the PC up to 10 seconds and does not fail if the thread is still running.
        pc.join(10000);
    }

    /** 3001 is in 検針 and priced from the new table; a reading is saved. */
    static Aken readNewCustomer(Aken aken) throws Exception {
        Host.click(aken, "検　針");
        Kensin k = Host.next(aken, Kensin.class);
        assertEquals("3001:  高橋四郎", k.spinner.getSelectedItem());
        Host.click(k.readB);
        Host.click(k.meterE);
        Host.keys(k, Tenkey.class, "3", "1", "0");
        // Reading 310 over the previous 300.0 is priced at 7315 from the table that was sent.
        assertEquals("7315", k.rateE.getText().toString());
        Host.click(k.saveB);
        return aken;
    }

    void assertCollected() throws Exception {
        // back/3001 holds the record plus the new reading, 2 lines; tnkn3001 arrives too, and
        // delZdata leaves zlpg4/data empty.
        assertEquals(2, Files.readAllLines(new File(back, "3001").toPath()).size());
        assertTrue(new File(back, "tnkn3001").exists());
        assertEquals(0, new File(Aken.sd + "zlpg4/data").list().length);
    }

    /** Opens LAN 接続 and types this machine as the PC's address. */
    static SocketLAN openLan(Aken aken) {
        Host.click(aken, "LAN 接続");
        SocketLAN lan = Host.next(aken, SocketLAN.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) lan.findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the screen's second child opens the Tenkey for the address.
        Host.click(((ViewGroup) screen.getChildAt(1)).getChildAt(1));
        // CL clears the field before 127・0・0・1, with ・ typing each dot.
        Host.keys(lan, Tenkey.class, "CL", "1", "2", "7", "・", "0", "・", "0", "・", "1");
        return lan;
    }

    /** Opens BT 接続 and picks the bonded PC. */
    static SocketBT openBt(Aken aken) {
        Host.click(aken, "BT 接続");
        SocketBT bt = Host.next(aken, SocketBT.class);
        // The address button reads "Bt Address Empty" until a device is picked.
        Host.click(bt, "Bt Address Empty");
        DeviceList list = Host.next(bt, DeviceList.class);
        pick(list, Host.PC);
        Host.back(bt, list);
        return bt;
    }

    @Test
    public void lan() throws Exception {
        Aken aken = Host.startAken();
        Thread pcThread = lanPc("send", pc.getPath());
        SocketLAN lan = openLan(aken);
        // The first session sends the pc folder and ends with 検針用データの受信完了.
        exchange(lan, pcThread, "検針用データの受信完了");
        Host.back(aken, lan);
        aken = readNewCustomer(aken);
        // The second session collects with "3000,3999,0,0,0,0,lpg" into back and then deletes the
        // phone's data.
        pcThread = lanPc("collect", "3000,3999,0,0,0,0,lpg", back.getPath(), "delZdata");
        Host.click(aken, "LAN 接続");
        exchange(Host.next(aken, SocketLAN.class), pcThread, "データを削除しました");
        assertCollected();
    }

    @Test
    public void bluetooth() throws Exception {
        Aken aken = Host.startAken();
        Thread pcThread = btPc("send", pc.getPath());
        SocketBT bt = openBt(aken);
        exchange(bt, pcThread, "検針用データの受信完了");
        // The Bluetooth run starts a fresh Aken for the reading instead of going back.
        aken = readNewCustomer(Host.startAken());
        pcThread = btPc("collect", "3000,3999,0,0,0,0,lpg", back.getPath(), "delZdata");
        Host.click(aken, "BT 接続");
        exchange(Host.next(aken, SocketBT.class), pcThread, "データを削除しました");
        assertCollected();
    }

    @Test
    public void thePcClosingEndsTheLink() throws Exception {
        Aken aken = Host.startAken();
        ServerSocket server = new ServerSocket(9995, 1, InetAddress.getLoopbackAddress());
        Thread pcThread = thread(() -> {
            // The PC accepts one connection and closes it at once.
            server.accept().close();
            server.close();
        });
        exchange(openLan(aken), pcThread, "通信が切断しました");
        ShadowBluetoothDevice.reset();
        // Closing the feeder of the socket made for Host.PC ends the phone's reads; the Thread
        // passed to exchange is never started, so its join returns at once.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Host.PC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getInputStreamFeeder().close();
        exchange(openBt(aken), new Thread(), "通信が切断しました");
    }

    /** Taps the row of the bonded device with that address. */
    static void pick(DeviceList list, String address) {
        // The ListView is the second child of the content's first child.
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by their text ending with the address; if no row matches, an
            // AssertionError is thrown.
            if (rows.getItemAtPosition(i).toString().endsWith(address)) {
                shadowOf(rows).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no device " + address);
    }
}
