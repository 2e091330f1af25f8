package com.huawei.uvmos.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.uvmos.manage.UvmosManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The set-top-box link: on a box (device type 1) UvmosManager connects to the UvMOS server at
 * its saved address, registers with the box's basic info, takes the heartbeat period, and hands the server's answers (here the
 * average score) to the app's listener. Frames are a 4-byte length, a 2-byte type and the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientSocketManageTest {

    private static void send(DataOutputStream out, int type, String text) throws Exception {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.writeShort(type);
        out.write(data);
        out.flush();
    }

    @Test
    public void boxRegistersAndReceivesScores() throws Exception {
        final BlockingQueue<String> scores = new ArrayBlockingQueue<>(1);
        UvmosManager manager = UvmosManager.getInstance();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Context context = RuntimeEnvironment.getApplication();
            manager.saveUvMOSIpPort(context, "127.0.0.1", server.getLocalPort());
            manager.init(context, 1);
            manager.setRespondListener(new UvmosManager.RespondListener() {
                public void notifyScores(String s) { scores.add(s); }
                public void notifyHistoryRecords(String s) { }
                public void notifyAwardInfo(String s) { }
                public void notifyOperateValue(String s) { }
                public void notifyFeedback(int result) { }
                public void notifyUpgradeApp(String result) { }
            });
            server.setSoTimeout(10000);
            Socket box = server.accept();
            box.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(box.getInputStream());
            int length = in.readInt();
            assertEquals(500, in.readUnsignedShort());
            byte[] info = new byte[length];
            in.readFully(info);
            assertTrue(new String(info, StandardCharsets.UTF_8).startsWith("{"));

            // a UvMOS server's first frame is the heartbeat period (type 255)
            DataOutputStream out = new DataOutputStream(box.getOutputStream());
            send(out, 255, "30");
            send(out, 400, "4.2");
            assertEquals("4.2", scores.poll(10, TimeUnit.SECONDS));
        } finally {
            manager.release();
        }
    }
}
