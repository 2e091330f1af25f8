/*
 * Lists downloaded files of one category, chosen by the integer "type" extra (1 to 5), and offers
 * a selection mode for deleting them. onCreate reads the type, fetches that category's list from
 * DownloadManager and sets the title. It then shows either the empty view or a list backed by
 * CommonFileAdapter, which also acts as the OnCheckedListener that carries out checking and
 * deletion. Selection mode starts from the title bar's right label or from longClickItem. The two
 * public count callbacks update the title, the select-all icon and the delete button. flag marks
 * selection mode, and menuIsClick enables deletion only while at least one item is selected.
 */
package com.huawei.safebrowser.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.adapter.CommonFileAdapter;
import com.huawei.safebrowser.dlmanager.DownloadFileInfo;
import com.huawei.safebrowser.dlmanager.DownloadManager;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.BrowserContentDialog;
import com.huawei.safebrowser.view.TitlebarView;
import com.huawei.safebrowser.view.menu.MenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他文件类型Activity，包括文档，视频，音频，图片，压缩包
 *
 */
public class CommonFileActivity extends Activity implements View.OnClickListener, onLongClickListen {
    /**
     * Values of the "type" extra. Any other value, including the default 0, leaves list empty and
     * the title unset.
     */
    private static final int TEXT_FILE = 1;
    private static final int IMG_FILE = 2;
    private static final int VIDEO_FILE = 3;
    private static final int MUSIC_FILE = 4;
    private static final int ZIP_FILE = 5;
    private TitlebarView titlebarView;
    private LinearLayout menuButton;
    private CommonFileAdapter adapter;
    private List<DownloadFileInfo> list = new ArrayList<>();
    private RadioButton selectAllRb;
    private LinearLayout emptyView;
    private ListView listView;
    private OnCheckedListener onCheckedListener;
    private ImageView deleteImg;
    private TextView deleteTv;
    private LinearLayout selectAllLy;
    /**
     * Used as the count argument of the "selected" title string when nothing is chosen.
     */
    private static final String ZERO = "0";
    /**
     * 1 while selection mode is active and -1 otherwise; onTitleCountChangedListener ignores calls
     * unless it is 1.
     */
    private int flag = -1;
    /**
     * Records whether the select-all toggle last checked every item, so the next tap unchecks them
     * all.
     */
    private boolean allFlag = false;
    /**
     * 1 when at least one item is selected, which lets the delete button open its dialog; -1 makes
     * that button do nothing.
     */
    private int menuIsClick = -1;
    private MenuView mMenuView;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.isPad(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Utils.setStatusBarColor(this);
        setContentView(R.layout.browser_activity_common_file);
        // Read before initData and initTitleBar, because both branch on type.
        type = getIntent().getIntExtra("type", 0);
        initData();
        initTitleBar();
        this.emptyView = findViewById(R.id.common_empty);
        // The null test also covers a DownloadManager getter that returns null.
        if (list == null || list.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            initView();
        }
    }

    /**
     * 标题栏
     *
     */
    private void initTitleBar() {
        titlebarView = findViewById(R.id.common_title_bar);
        setTitleText();
        titlebarView.setLeftIcon(R.drawable.common_arrow_left_line_white);
        // The right label appears only when there are files, so selection mode cannot start from
        // the title bar on an empty screen.
        if (list != null && list.size() != 0) {
            titlebarView.setRightLabel(getResources().getString(R.string.browser_edit));
        }
        titlebarView.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                allSelect();
                titlebarView.setRightIsShow(false);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMoreClick(View view) {

            }
        });
    }

    /**
     * 设置标题文字
     *
     */
    private void setTitleText() {
        if (type == TEXT_FILE) {
            titlebarView.setTitle(getResources().getString(R.string.browser_document_file));
        } else if (type == IMG_FILE) {
            titlebarView.setTitle(getResources().getString(R.string.browser_picture_file));
        } else if (type == VIDEO_FILE) {
            titlebarView.setTitle(getResources().getString(R.string.browser_video_file));
        } else if (type == MUSIC_FILE) {
            titlebarView.setTitle(getResources().getString(R.string.browser_audio_file));
        } else if (type == ZIP_FILE) {
            titlebarView.setTitle(getResources().getString(R.string.browser_zip_file));
        }
    }

    /**
     * 点击条目选中，显示选中的数量
     *
     */
    public void onTitleCountChangedListener(int index) {
        // Calls outside selection mode are ignored. Example: with 5 files, index 5 sets the
        // select-all icon to its ok state. Index 0 grays the delete icon and sets menuIsClick to
        // -1.
        if (flag == 1) {
            if (index != list.size()) {
                selectAllRb.setButtonDrawable(R.mipmap.browser_select_cancel);
            } else {
                selectAllRb.setButtonDrawable(R.mipmap.browser_select_ok);
            }
            titlebarView.setTitle(getResources().getString(R.string.browser_have_selected, String.valueOf(index)));
            if (index == 0) {
                deleteImg.setBackground(getResources().getDrawable(R.mipmap.browser_delete_gray));
                deleteTv.setTextColor(getResources().getColor(R.color.browser_sheet_split_color));
                menuIsClick = -1;
            } else {
                deleteImg.setBackground(getResources().getDrawable(R.mipmap.browser_delete));
                deleteTv.setTextColor(getResources().getColor(R.color.browser_color_FF666666));
                menuIsClick = 1;
            }
        }
    }

    /**
     * When count reaches 0, the screen returns to its empty state: initTitleBar reinstalls the
     * normal title-bar handler, the selection controls are hidden and flag goes back to -1. A
     * nonzero count changes nothing. selectAllRb and menuButton are set only in initView, so this
     * relies on initView having run.
     */
    public void onCountChangedListener(int count) {
        if (count == 0) {
            titlebarView.setLeftLabel("");
            initTitleBar();
            titlebarView.setLeftIcon(R.drawable.common_arrow_left_line_white);
            // Hides the right label again, since initTitleBar shows it whenever list is non-empty
            // and list is not re-read here.
            titlebarView.setRightIsShow(false);
            setTitleText();
            selectAllRb.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.GONE);
            flag = -1;
        }
    }

    private void initView() {
        selectAllRb = findViewById(R.id.select_all_rb);
        selectAllLy = findViewById(R.id.select_all_ly);
        menuButton = findViewById(R.id.menu_button);
        deleteImg = findViewById(R.id.delete_img);
        deleteTv = findViewById(R.id.delete_txt);
        listView = findViewById(R.id.common_lv);
        // The adapter receives this same list object and is also kept as onCheckedListener for the
        // select, check and delete calls.
        adapter = new CommonFileAdapter(this, list, R.layout.browser_common_item);
        onCheckedListener = adapter;
        listView.setAdapter(adapter);
        selectAllRb.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * 长按条目进入多选状态，全选和删除出现
     *
     */
    private void allSelect() {
        // Switches to selection mode. It shows the select-all row and the delete bar, tells the
        // adapter to enter selection mode, and sets the title to a count starting at 0. It also
        // replaces the title-bar handler so that the left label cancels. It uses views found only
        // in initView, so it must not run when the list was empty.
        selectAllLy.setVisibility(View.VISIBLE);
        selectAllRb.setButtonDrawable(R.mipmap.browser_select_cancel);
        onCheckedListener.enterSelectionMode();
        menuButton.setVisibility(View.VISIBLE);
        titlebarView.setLeftIconHide();
        titlebarView.setLeftLabel(getResources().getString(R.string.browser_dialog_cancel));
        titlebarView.setTitle(getResources().getString(R.string.browser_have_selected, ZERO));
        titlebarView.setRightInvisible();
        // This handler replaces the one from initTitleBar until cancel calls initTitleBar again.
        titlebarView.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                // Cancel restores the normal title bar, hides the selection controls, clears every
                // check in the adapter and resets allFlag and flag.
                initTitleBar();
                selectAllRb.setButtonDrawable(R.mipmap.browser_select_cancel);
                selectAllLy.setVisibility(View.GONE);
                menuButton.setVisibility(View.GONE);
                titlebarView.setLeftLabel(null);
                onCheckedListener.allCheckCancel();
                onCheckedListener.notAllCheck();
                allFlag = false;
                flag = -1;
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMoreClick(View view) {

            }
        });
        // flag is set after the views change, so the count callbacks act only from this point on.
        flag = 1;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_button) {
            // The confirmation dialog opens only when menuIsClick is 1, meaning a count callback
            // last saw at least one selected item.
            if (menuIsClick == 1) {
                final BrowserContentDialog dialog = new BrowserContentDialog(this);
                dialog.setBodyText(getString(R.string.browser_sure_delete));
                dialog.setLeftButton(getString(R.string.browser_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(getString(R.string.browser_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // The adapter performs the actual deletion.
                        onCheckedListener.deleteList();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } else if (view.getId() == R.id.select_all_rb) {
            // Toggles between all and none based on allFlag rather than on the adapter's checks,
            // so the title count jumps straight to 0 or to list.size().
            if (allFlag) {
                selectAllRb.setButtonDrawable(R.mipmap.browser_select_cancel);
                onCheckedListener.notAllCheck();
                titlebarView.setTitle(getResources().getString(R.string.browser_have_selected, ZERO));
                allFlag = false;
            } else {
                selectAllRb.setButtonDrawable(R.mipmap.browser_select_ok);
                titlebarView.setTitle(getResources().getString(R.string.browser_have_selected,
                        String.valueOf(list.size())));
                onCheckedListener.allCheck();
                allFlag = true;
            }
        }
    }

    /**
     * 获取数据
     *
     */
    private void initData() {
        // Each category has its own DownloadManager getter, whose result replaces the empty list
        // from the field initializer.
        switch (type) {
            case TEXT_FILE:
                list = DownloadManager.getDocumentFileList();
                break;
            case IMG_FILE:
                list = DownloadManager.getImageFileList();
                break;
            case VIDEO_FILE:
                list = DownloadManager.getVideoFileList();
                break;
            case MUSIC_FILE:
                list = DownloadManager.getAudioFileList();
                break;
            case ZIP_FILE:
                list = DownloadManager.getZipFileList();
                break;
            default:
                break;
        }
    }

    @Override
    public void longClickItem() {
        allSelect();
    }
}
