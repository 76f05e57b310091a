package com.brarara.lpg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

/**
 * Stand-in for the dealer's PC program, which cannot be had: the other end of the PC link that
 * SocketLAN and SocketBT speak, one "name?base64" line a message. Plain Java, run on its own:
 *
 *   java stubs/PcStandIn.java PORT STEP...
 *
 * It listens on this machine (PORT, 9995 in the app), takes one connection, runs the steps in
 * order, then waits until the phone closes the link. The steps:
 *   send FOLDER         each file of FOLDER as a message (customer records, lists, the settings
 *                       file android), then pcdone
 *   collect RANGES DIR  get2.txt with RANGES (from1,to1,from2,to2,from3,to3,lpg|oil|both); every
 *                       file the phone sends back is saved into DIR until done
 *   delZdata            the phone empties its data and answers delZdataDone
 *   delUrkFile          the phone deletes its receivables files
 * Under Robolectric the same steps serve the streams of its Bluetooth socket, for SocketBT.
 */
public class PcStandIn {
    private final BufferedReader in;
    private final PrintWriter out;

    public PcStandIn(InputStream in, OutputStream out) {
        this.in = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        this.out = new PrintWriter(out, true);
    }

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getLoopbackAddress());
        System.err.println("listening on " + server.getLocalSocketAddress());
        serve(server, Arrays.copyOfRange(args, 1, args.length));
    }

    /** Takes one connection on server, runs the steps, and closes both when the phone has closed. */
    public static void serve(ServerSocket server, String... steps) throws IOException {
        try (ServerSocket s = server; Socket phone = s.accept()) {
            System.err.println("phone connected: " + phone.getRemoteSocketAddress());
            new PcStandIn(phone.getInputStream(), phone.getOutputStream()).run(steps);
        }
    }

    public void run(String... steps) throws IOException {
        for (int i = 0; i < steps.length; i++) {
            switch (steps[i]) {
                case "send":
                    File[] files = new File(steps[++i]).listFiles();
                    Arrays.sort(files);
                    for (File f : files) message(f.getName(), Files.readAllBytes(f.toPath()));
                    message("pcdone", new byte[] {0, 0});
                    break;
                case "collect":
                    message("get2.txt", steps[++i].getBytes(StandardCharsets.UTF_8));
                    File dir = new File(steps[++i]);
                    dir.mkdirs();
                    for (String name = next(dir); !name.equals("done"); name = next(dir)) {
                        System.err.println("received " + name);
                    }
                    break;
                case "delZdata":
                    message("delZdata", new byte[] {0, 0});
                    while (!next(null).equals("delZdataDone")) { }
                    break;
                default:
                    message(steps[i], new byte[] {0, 0});
            }
        }
        while (in.readLine() != null) { }
        System.err.println("phone closed the link");
    }

    private void message(String name, byte[] content) {
        out.println(name + "?" + Base64.getEncoder().encodeToString(content));
    }

    /** The next message's name; a file's content is saved into dir, the phone's notices are not. */
    private String next(File dir) throws IOException {
        String line = in.readLine();
        if (line == null) throw new IOException("the phone closed the link");
        String[] parts = line.split("\\?", 2);
        boolean notice = Arrays.asList("done", "delZdataDone", "BTconnect", "disconnect").contains(parts[0]);
        if (dir != null && !notice) {
            Files.write(new File(dir, parts[0]).toPath(), Base64.getDecoder().decode(parts[1]));
        }
        return parts[0];
    }
}
