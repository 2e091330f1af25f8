package client.module.feature.common.base.support.photo.browser;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through large images. Type 0 shows a given list; type 1 shows a thread's images, where
 * the list holds a slot for each image and empty slots are asked for (before or after the
 * nearest loaded image) when the pager comes to them.
 */
public class PhotoFragment extends AppBaseFragment {

    private int type;
    private ArrayList<LargeImageObject> images = new ArrayList<>();
    private int position;
    private PhotoLoadListener loadListener;
    private ViewPager pager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            ImageView image = new ImageView(container.getContext());
            LargeImageObject item = images.get(index);
            if (item != null) {
                ImageLoader.getInstance().loadImage(container.getContext(), image, item.getImageUrl());
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public void setType(int type) {
        this.type = type;
    }

    public void setPhotoLoadListener(PhotoLoadListener listener) {
        this.loadListener = listener;
    }

    public void setImageList(ArrayList<LargeImageObject> list, int position) {
        this.images = list;
        this.position = position;
    }

    /** A thread's images: the whole list with its slots, opened at the result's current image. */
    public void setImageResult(LargeImageResultObject result, ArrayList<LargeImageObject> list) {
        this.images = list;
        this.position = Math.max(0, Math.min(list.size() - 1, result.getCurrentIndex() - 1));
    }

    public void refreshImages() {
        if (pager == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (position < images.size()) {
            pager.setCurrentItem(position, false);
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        pager = new ViewPager(mContext);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                if (type == 1 && loadListener != null && images.get(index) == null) {
                    requestAround(index);
                }
            }
        });
        return pager;
    }

    private void requestAround(int index) {
        for (int i = index + 1; i < images.size(); i++) {
            if (images.get(i) != null) {
                loadListener.loadImage(images.get(i).getImageId(), "before");
                return;
            }
        }
        for (int i = index - 1; i >= 0; i--) {
            if (images.get(i) != null) {
                loadListener.loadImage(images.get(i).getImageId(), "after");
                return;
            }
        }
    }

    @Override
    public void initViewData() {
        refreshImages();
    }
}
