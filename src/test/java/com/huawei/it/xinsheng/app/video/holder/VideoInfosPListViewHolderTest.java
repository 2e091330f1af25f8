package com.huawei.it.xinsheng.app.video.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A video's detail list binds each detail row with the holder of its kind: plain or live. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfosPListViewHolderTest {

    @Test
    public void aDetailRowGetsTheHolderOfItsKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInfosPListViewHolder list = new VideoInfosPListViewHolder(null, activity, activity, false);
        list.setData(Arrays.asList(
                ListHolder.createIListHoderable(VideoInfosPListViewHolder.HOLDER_TYPE_DETAILINFO, null),
                ListHolder.createIListHoderable(VideoInfosPListViewHolder.HOLDER_TYPE_DETAILINFO_LIVE, null)));
        assertEquals(VideoDetailInfoHolder.class, ((ListHolder) list.getHolder(0)).getInnerHolder().getClass());
        assertEquals(LiveVideoDetailInfoHolder.class, ((ListHolder) list.getHolder(1)).getInnerHolder().getClass());
    }
}
