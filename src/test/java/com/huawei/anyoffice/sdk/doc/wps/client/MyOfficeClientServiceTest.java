package com.huawei.anyoffice.sdk.doc.wps.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.mobile.idesk.Workspace;

import cn.norvavio.moffice.client.ActionType;
import cn.norvavio.moffice.client.OfficeEventListener;
import cn.norvavio.moffice.client.OfficeInputStream;
import cn.norvavio.moffice.client.OfficeOutputStream;
import cn.norvavio.moffice.client.OfficeServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * The WPS editing session on a sandbox document: the SDK's client service names the document's
 * temporary copy, and the editor (bound to the service, played here by the test) reads the plain
 * document through the event listener, saves its edit back encrypted, and is refused save-as and
 * print as the open options say.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOfficeClientServiceTest {

    @Test
    public void editorReadsAndSavesTheSandboxDocument() throws Exception {
        Workspace.init(RuntimeEnvironment.getApplication());
        String doc = Workspace.sandboxFile("Plan.docx", "first draft".getBytes(StandardCharsets.UTF_8));
        MyOfficeClientService service = Robolectric.buildService(MyOfficeClientService.class).create().get();
        OpenDocOption option = new OpenDocOption();
        Bundle extras = new Bundle();
        extras.putBoolean("PrintReady", false);
        option.setExtras(extras);
        MyOfficeClientService.setOpenDocOption(option);
        MyOfficeClientService.setDocPath(doc);
        service.openFile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String key = RuntimeEnvironment.getApplication().getExternalFilesDir("wps") + "/plan.docx";
        assertEquals(doc, MyOfficeClientService.map_temp_filepath.get(key));

        OfficeEventListener listener = ((OfficeServiceClient) service.onBind(new Intent())).getEventListener();
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        assertEquals(0, listener.onOpenFile(key, new OfficeOutputStream.Stub() {
            @Override
            public int write(byte[] buffer, int offset, int count) {
                opened.write(buffer, offset, count);
                return count;
            }

            @Override
            public void close() {
            }
        }));
        assertEquals("first draft", opened.toString("UTF-8"));

        byte[] edit = "second draft".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, listener.onSaveFile(new OfficeInputStream.Stub() {
            private boolean sent;

            @Override
            public int read(byte[] buffer, int[] readCount) {
                readCount[0] = sent ? -1 : edit.length;
                if (!sent) {
                    System.arraycopy(edit, 0, buffer, 0, edit.length);
                }
                sent = true;
                return readCount[0];
            }

            @Override
            public void close() {
            }
        }, key));
        IFileInputStream in = IDeskService.iDeskInputStream(doc);
        byte[] saved = new byte[64];
        int n = in.read(saved);
        in.close();
        assertArrayEquals(edit, Arrays.copyOf(saved, n));
        assertFalse(Arrays.equals(edit, java.nio.file.Files.readAllBytes(new File(doc).toPath())));

        assertFalse(listener.isActionAllowed(key, ActionType.AT_SAVEAS));
        assertFalse(listener.isActionAllowed(key, ActionType.AT_PRINT));
    }
}
