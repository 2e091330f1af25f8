/*
 * Full-screen preview that pages through the PhotoBean list from the intent extra "imagePaths",
 * starting at the extra "position". onCreate settles the list and position, then hands the same
 * list object to ImagePagerAdapter for the PicViewPager. refreshCommonViewState keeps the title
 * and the two check boxes in step with the shown page, while the check box listeners write the
 * original and selected flags back into that shared list. Leaving through back or the title back
 * button returns RESULT_CONTINUE, the right title button returns RESULT_OK, and both hand back
 * only the selected beans under "imagePaths".
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;

import z.td.component.utils.Logger2;

/**
 * 图片预览界面
 */
public class ImagePagerActivity extends AppBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Result code for leaving without confirming; the caller still receives the list filtered to
     * the selected beans.
     */
    public static final int RESULT_CONTINUE = 100;

    /** 图片集合, 图片列表 paths 列表封装 */
    private ArrayList<PhotoBean> paths;
    private ImagePagerAdapter adapter;

    private static final String STATE_POSITION = "STATE_POSITION";
    private static final String STATE_PHOTOS = "STATE_PHOTOS";
    private String dis_mode;

    /** 原图 */
    private CheckBox original_cb;
    /** 选择 */
    private CheckBox select_cb;

    private PicViewPager pager;
    /** 当前位置 */
    private int currentPosition;

    /**
     * Walks from the end so a removal never shifts indices still to be visited; with flags
     * [selected, not, selected] it drops index 1 and returns two beans. The list is edited in
     * place, and it is the same object the adapter reads.
     */
    private void finishScan(int resultCode) {
        // 删除未选中的图片, 通过结果code传回去
        for (int i = paths.size() - 1; i > -1; i--) {
            PhotoBean bean = paths.get(i);
            if (!bean.isSelect) {
                // 从paths中移除未选择的图片
                paths.remove(bean);
            }
        }

        Intent intent = new Intent();
        // 绑定对象参数
        intent.putExtra("imagePaths", paths);
        setResult(resultCode, intent);
        finish();
    }

    private void setListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int selectedPosition) {
                // 刷新当前预览图的标题和状态
                currentPosition = selectedPosition;
                refreshCommonViewState();
            }
        });

        /* 原图选择状态变化*/
        original_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 更新当前位置图片的原图标识
                PhotoBean photo = paths.get(currentPosition);
                photo.isOriginal = isChecked;
            }
        });

        /* 选中按钮状态变化 */
        select_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 更新当前位置图片的选中状态, 并刷新已选数量
                PhotoBean photoBean = paths.get(currentPosition);
                photoBean.isSelect = isChecked;
                // The finish label is recounted over the whole list on every toggle.
                setRightBtn3Text(getString(R.string.finish_ratio, getSelectedSize()));
            }
        });
    }

    @Override public int getContentLayoutId() {return R.layout.imagepager_layout;}

    /**
     * Counts beans flagged isSelect in one full scan; with 5 pictures of which 2 are selected it
     * returns 2.
     */
    public int getSelectedSize() {
        int selectedCount = 0;
        for(PhotoBean bean : paths){
            if(bean.isSelect){
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override public void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenBackBtn(this);
        listenRightBtn3(this);
        setRightBtn3Bg(R.drawable.title_btn_bg_white);
        // This shows the selected count. paths must already be set here,
        // which is why onCreate reads it before super.onCreate.
        setRightBtn3Text(getString(R.string.finish_ratio, getSelectedSize()));
    }

    @Override public void initContentView(Bundle savedInstanceState) {}

    @Override public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        setRightBtn2Bg(R.drawable.title_button_delete_selector);
    }

    @Override public void onBackPressed() {
        // Sets the filtered result before the default back handling closes the activity.
        finishScan(RESULT_CONTINUE);
        super.onBackPressed();
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {// 左上角返回按钮
            Logger2.debug(TAG, "View onClick: btn_left");
            finishScan(RESULT_CONTINUE);
        } else if (id == R.id.btn_right_three) {
            Logger2.debug(TAG, "View onClick: btn_right_three");
            // 完成选择
            finishScan(RESULT_OK);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // 获取传入的图片集合
        Bundle bundle = getIntent().getExtras();
        // 获取文件路径列表数组
        paths = (ArrayList<PhotoBean>) bundle.getSerializable("imagePaths");
        // A saved list takes precedence over the intent one, so flags changed before recreation
        // are kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PHOTOS)) {
            paths = (ArrayList<PhotoBean>) savedInstanceState.getSerializable(STATE_PHOTOS);
        }
        // 获取预览图点击位置的索引
        currentPosition = bundle.getInt("position");
        // A negative position is clamped to 0.
        if(currentPosition<0){
            currentPosition =0;
        }

        super.onCreate(savedInstanceState);

        // 日夜间模式标识
        dis_mode = getDayOrNight()? "0":"1";

        new ArrayList<PhotoBean>();
        // After recreation the saved page index overrides both the intent position and the clamp
        // above.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
        }


        // 图片滑动查看控件
        pager = ((PicViewPager) findViewById(R.id.pager));
        adapter = new ImagePagerAdapter(this.paths, this, dis_mode);
        // 设置图片滑动查看控件的图片滑动适配器
        pager.setAdapter(adapter);
        // 监听页面切换
        pager.setOnPageChangeListener(this);
        int page = currentPosition;
        pager.setCurrentItem(page);


        /*原图选择*/
        original_cb = (CheckBox) findViewById(R.id.original_cb);
        select_cb = (CheckBox) findViewById(R.id.select_cb);

        // This first refresh runs before setListener attaches the check box listeners, so setting
        // their initial state neither writes back into the beans nor relabels the finish button.
        refreshCommonViewState();
        setListener();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return super.onKeyDown(keyCode, event); }

    @Override public void onPageScrollStateChanged(int arg0) {}

    @Override public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override public void onPageSelected(int index) {
        // One-based index over the adapter's count: index 2 of 5 pages shows 3/5.
        setTitle(index+1 + "/" + adapter.getCount());
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager's item is saved, not currentPosition; onCreate restores it together with the
        // list and its edited flags.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
        outState.putSerializable(STATE_PHOTOS, paths);
    }

    /**
     * Shows the one-based page over the list size (currentPosition 0 of 4 gives 1/4), copies the
     * current bean's flags into the check boxes and labels the original box with that bean's image
     * size. It throws if currentPosition is outside the list.
     */
    public void refreshCommonViewState() {
        setTitle(currentPosition + 1 + "/" + paths.size());
        Object[] objects = new Object[1];
        PhotoBean photo = paths.get(currentPosition);
        original_cb.setChecked(photo.isOriginal);
        select_cb.setChecked(photo.isSelect);
        objects[0] = photo.getImageSize();
        original_cb.setText(getString(R.string.source_picture_tip_size, objects));
    }
}
