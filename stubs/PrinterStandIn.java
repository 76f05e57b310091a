package com.brarara.lpg;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Bluetooth receipt printer, a device that is not rebuilt here. Under Robolectric
 * every Bluetooth device hands out the same socket, whose output is a pipe of 1 KiB: this reads it
 * while the app prints, so a long slip does not block the app, and keeps every slip, its bytes
 * appended to a file and its text with the printer commands of PrnCmd taken out. A slip ends when
 * the app closes the stream (the OK of its print dialog); the next one gets a fresh pipe.
 */
public class PrinterStandIn extends Thread {
    private final ShadowBluetoothSocket socket;
    private final File bytes;
    private final LinkedBlockingQueue<byte[]> slips = new LinkedBlockingQueue<>();
    private PipedInputStream in;

    public PrinterStandIn(String address, File bytes) throws IOException {
        socket = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        in = socket.getOutputStreamSink();
        this.bytes = bytes;
        setDaemon(true);
        start();
    }

    @Override
    public void run() {
        ByteArrayOutputStream slip = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int n = in.read(buf);
                if (n >= 0) {
                    slip.write(buf, 0, n);
                    continue;
                }
                PipedInputStream next = new PipedInputStream();
                socket.setOutputStream(new PipedOutputStream(next));
                in = next;
                try (FileOutputStream out = new FileOutputStream(bytes, true)) {
                    slip.writeTo(out);
                }
                slips.put(slip.toByteArray());
                slip.reset();
            }
        } catch (IOException | InterruptedException e) {
            System.err.println("printer stand-in: " + e);
        }
    }

    /** The next complete slip's text, or null when none came within ten seconds. */
    public String nextSlip() throws InterruptedException {
        byte[] slip = slips.poll(10, TimeUnit.SECONDS);
        return slip == null ? null : text(slip);
    }

    /** The slip less the current model's commands, decoded as the model sends its text. */
    static String text(byte[] slip) {
        String s = new String(slip, Charset.forName("ISO-8859-1"));
        String[] commands = {PrnCmd.syokika, PrnCmd.sjs, PrnCmd.mode4bp, PrnCmd.fontM, PrnCmd.fontL,
                PrnCmd.zen_spc, PrnCmd.han_spc, PrnCmd.left_margin_bill, PrnCmd.line_inch0,
                PrnCmd.line_inch1, PrnCmd.line_inch2, PrnCmd.line_inch22, PrnCmd.x1bm, PrnCmd.center,
                PrnCmd.right, PrnCmd.left, PrnCmd.by4, PrnCmd.by4e, PrnCmd.name2by, PrnCmd.name2bye,
                PrnCmd.ank2by, PrnCmd.ank2bye, PrnCmd.addfoot};
        Arrays.sort(commands, (a, b) -> b.length() - a.length());
        for (String command : commands) {
            if (!command.isEmpty()) s = s.replace(command, "");
        }
        if (PrnCmd.mode4rj) {
            s = s.replace("\u001c&", "\u001b$B").replace("\u001c.", "\u001b(B");
        }
        String charset = PrnCmd.mode4rj ? "ISO-2022-JP" : PrnCmd.sunmi ? "GB18030" : "SJIS";
        return new String(s.getBytes(Charset.forName("ISO-8859-1")), Charset.forName(charset));
    }
}
