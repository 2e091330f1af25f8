package com.huawei.playerinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.playerinterface.parameter.HASetParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The dongle playback job: HWDonglePlayer drives the dongle's native player (the DonglePlayer
 * stand-in library), tells its listener once playback has begun, pauses, resumes and seeks.
 */
@RunWith(RobolectricTestRunner.class)
public class HWDonglePlayerTest {

    @Test
    public void playsPausesResumesAndSeeks() throws Exception {
        HWDonglePlayer player = new HWDonglePlayer();
        final CountDownLatch started = new CountDownLatch(1);
        player.setOnEventListener(new IHAPlayer.OnEventListener() {
            @Override
            public void onEvent(IHAPlayer p, int event, int arg) {
                if (event == 1) {
                    started.countDown();
                }
            }
        });
        assertEquals(1, player.setProperties(HASetParam.PLAYREADY_LICENSE_SERVER_URL, "http://127.0.0.1/license"));
        assertEquals(-1, player.setProperties(HASetParam.PLAYREADY_REQ_LICENSE_HEADER, 7));

        player.setDataSource(RuntimeEnvironment.getApplication(), "http://127.0.0.1/live/ch1.ism/Manifest");
        player.prepare();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertTrue(player.isPlaying());

        player.pause();
        assertFalse(player.isPlaying());
        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(60000);
        assertTrue(player.getCurrentPosition() >= 60000);

        player.release();
        assertFalse(player.isPlaying());
    }
}
