package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.CirclePicViewFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo pager as a circle's photo list opens it (CircleImageListActivityTwo.onItemClick). */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    @Test
    public void theTappedPhotoOfAnAlbumIsShownZoomable() throws Exception {
        AppServer app = AppServer.start();
        ArrayList<PhotoResult> photos = new ArrayList<>();
        for (String name : new String[] {"start", "lunch"}) {
            PhotoResult photo = new PhotoResult();
            photo.setPhotoName(name);
            photo.setDownload(app.server.baseUrl() + "images/" + name + ".png");
            photo.setStatus("1");
            photos.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPagerActivity.class)
            .putExtra("photoResult", photos).putExtra("position", 1).putExtra("gid", "301").putExtra("flag", "circle");
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pic_view_viewpager)).getCurrentItem());
        // The pages on hand (the tapped one and its neighbour) show their photo in a zoomable view.
        int pages = 0;
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page instanceof CirclePicViewFragment) {
                assertTrue(page.getView().findViewById(R.id.pic_view_image) instanceof uk.co.senab.photoview.PhotoView);
                pages++;
            }
        }
        assertEquals(2, pages);
    }
}
