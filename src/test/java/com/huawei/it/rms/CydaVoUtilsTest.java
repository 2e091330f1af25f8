package com.huawei.it.rms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RMS checks: is a file an RMS-protected Office file; the RMS cache is wiped once its sign-in time expired. */
@RunWith(RobolectricTestRunner.class)
public class CydaVoUtilsTest {

    @Test
    public void protectedOfficeFileHasEncryptedPackageAndDrmTransform() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File rms = cfb(new File(dir, "rms.docx"), "EncryptedPackage", "DRMEncryptedTransform");
        File plain = cfb(new File(dir, "plain.doc"), "WordDocument", "DRMEncryptedTransform");

        assertTrue(CydaVoUtils.isRMSOffice(rms.getPath(), false));
        assertFalse(CydaVoUtils.isRMSOffice(plain.getPath(), false));
    }

    @Test
    public void expiredSignInWipesTheRmsCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File tokens = context.getDatabasePath("rmssdktestDB");
        tokens.getParentFile().mkdirs();
        Files.write(tokens.toPath(), new byte[] {1});
        File cached = new File(context.getExternalFilesDir(null), "RMSFILE/report.docx");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1});

        CydaVoUtils.recordIatDate(context, System.currentTimeMillis());
        CydaVoUtils.expiredRMSCacheData(context);
        assertTrue(tokens.exists() && cached.exists());

        CydaVoUtils.recordIatDate(context, System.currentTimeMillis() - 8 * 3600 * 1000L);
        CydaVoUtils.expiredRMSCacheData(context);
        assertFalse(tokens.exists());
        assertFalse(cached.exists());

        // a later check keeps what was stored after the wipe
        Files.write(tokens.toPath(), new byte[] {1});
        CydaVoUtils.expiredRMSCacheData(context);
        assertTrue(tokens.exists());
    }

    /** A compound file (version 3, 512-byte sectors): the header, one FAT sector, one directory sector. */
    private static File cfb(File file, String... names) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(512 * 3).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[] {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1});
        b.put(new byte[16]).putShort((short) 0x3E).putShort((short) 3).putShort((short) 0xFFFE)
                .putShort((short) 9).putShort((short) 6).put(new byte[6])
                .putInt(0).putInt(1).putInt(1).putInt(0).putInt(4096).putInt(-2).putInt(0).putInt(-2).putInt(0);
        b.putInt(0);
        for (int i = 1; i < 109; i++) {
            b.putInt(-1);
        }
        b.position(512);
        b.putInt(-3).putInt(-2);
        for (int i = 2; i < 128; i++) {
            b.putInt(-1);
        }
        String[] entries = new String[names.length + 1];
        entries[0] = "Root Entry";
        System.arraycopy(names, 0, entries, 1, names.length);
        for (int i = 0; i < entries.length; i++) {
            b.position(1024 + i * 128);
            byte[] name = (entries[i] + "\0").getBytes(StandardCharsets.UTF_16LE);
            b.put(name).position(1024 + i * 128 + 64);
            b.putShort((short) name.length).put((byte) (i == 0 ? 5 : 2));
        }
        Files.write(file.toPath(), b.array());
        return file;
    }
}
