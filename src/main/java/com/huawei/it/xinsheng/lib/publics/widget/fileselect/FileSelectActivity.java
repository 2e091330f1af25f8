/*
 * Lets the user browse external storage as a file list and pick one file, which goes back to the
 * caller under ARG_FILE_PATH with RESULT_OK. All navigation goes through updateDir: tapping a
 * folder, tapping a path segment, or pressing back below the root. Each call refreshes the path
 * row and the shared mFileList that FileAdapter reads. Going down into a folder saves the list's
 * scroll position per directory, and returnIndex restores it on the way back up. Pictures are
 * returned directly, while other files must match the allowed suffixes and stay under the size
 * limit passed in at launch.
 */
package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class FileSelectActivity extends AppBaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * These are the intent extra keys: the launcher passes the suffix list, the space value and
     * the size limit in KB, and reads the chosen path back under ARG_FILE_PATH.
     */
    public static final String ARG_FILE_PATH = "filePath";
    public static final String ARG_ATTACH_TYPE = "attachTypes";
    public static final String ARG_REMAINER_SPACE = "remainerSpace";
    public static final String ARG_MAX_ATTACH_LENGTH = "maxAttachLength";
    public static final int REQUEST_FILE = 0x100;

    private ListView mListView;
    private FileDirIndecatorScrollView mDirIndecatorScrollView;
    private FileAdapter mAdapter;
    private String mAttachTypes;
    private String mCurrentDir;
    private String mRootPath;

    /**
     * FileAdapter reads this list directly, and it is refilled in place on every directory change.
     */
    private List<FileBean> mFileList;
    /**
     * A stack of (directory, first visible row) entries, pushed when going down into a folder and
     * used up by returnIndex.
     */
    private ArrayList<RememberIndexBean> mSaveIndexList;
    private long mRemainerSpace;
    private long mMaxAttachLength;

    public static void skipToHere(Activity activity, String attachTypes,
            long remainerSpace, long maxAttachLength) {
        // Both overloads hand the prepared intent and REQUEST_FILE to XsPermission.checkStorage;
        // the Fragment overload builds the intent from the fragment's activity.
        XsPermission.checkStorage(activity, getIntent(activity, attachTypes, remainerSpace, maxAttachLength),
                REQUEST_FILE);
    }

    public static void skipToHere(Fragment fragment, String attachTypes,
            long remainerSpace, long maxAttachLength) {
        XsPermission.checkStorage(fragment, getIntent(fragment.getActivity(), attachTypes, remainerSpace, maxAttachLength),
                REQUEST_FILE);
    }

    private static Intent getIntent(Activity activity, String attachTypes,
            long remainerSpace, long maxAttachLength) {
        Intent intent = new Intent(activity, FileSelectActivity.class);
        intent.putExtra(ARG_ATTACH_TYPE, attachTypes);
        intent.putExtra(ARG_REMAINER_SPACE, remainerSpace);
        intent.putExtra(ARG_MAX_ATTACH_LENGTH, maxAttachLength);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_file_select;
    }

    @Override
    public void initActionBarView(boolean hasActionBar) {
        super.initActionBarView(hasActionBar);
        setTitle(getString(R.string.file_select));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mDirIndecatorScrollView = findViewById(R.id.view_dir);
        if (ModeInfo.isDay()) {
            findViewById(R.id.divider).setBackgroundColor(
                    ResourceUtils.getColor(R.color.white_dark));
            mDirIndecatorScrollView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        } else {
            findViewById(R.id.divider).setBackgroundColor(
                    ResourceUtils.getColor(R.color.white_dark_night));
            mDirIndecatorScrollView.setBackgroundColor(ResourceUtils.getColor(R.color.white_night));
        }
        mListView = findViewById(R.id.lv_file);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        if (!isDay) {
            mListView.setDivider(ResourceUtils.getDrawable(R.drawable.divide_line_night));
        }
    }

    @Override
    public void initViewData() {
        // Reads the launch arguments first, then uses the views found in initContentView, so that
        // method must have run before this one.
        obtainArgumentsData();
        mSaveIndexList = new ArrayList<>();
        mCurrentDir = Environment.getExternalStorageDirectory().getPath();
        // The starting directory is also the root, and back navigation stops here.
        mRootPath = mCurrentDir;
        mDirIndecatorScrollView.setDir(mCurrentDir);
        mFileList = FileUtils.getListFilesFromDir(mCurrentDir);
        mAdapter = new FileAdapter(this, getDayOrNight());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initViewListener() {
        mListView.setOnItemClickListener(this);
        mDirIndecatorScrollView
                .setOnItemClickListener(new FileDirIndecatorScrollView.OnItemClickListener() {

                    @Override
                    public void onItemClick(String path) {
                        Logger2.mlogInfo(TAG, "onItemClick dir:" + path);
                        updateDir(path);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XsPermission.releaseStatic();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions map straight into mFileList, which the adapter shows in the same order.
        FileBean fileBean = mFileList.get(position);
        Logger2.mlogInfo(TAG, "onItemClick fileBean:" + fileBean);
        if (fileBean.isDir) {
            // The current directory's scroll position is saved before leaving it, so returnIndex
            // can restore it on the way back up.
            rememberIndex();
            updateDir(fileBean.path);
        } else {
            // Files that FileUtils.isPicture accepts are returned at once, skipping the suffix and
            // size checks.
            if (FileUtils.isPicture(fileBean.path)) {
                setResultOk(fileBean.path);
            } else {
                if (TextUtils.isEmpty(mAttachTypes)) {
                    checkResult(fileBean);
                } else {
                    // The suffix is lower-cased with Locale.ENGLISH and must equal one entry
                    // exactly. The entries themselves are neither trimmed nor lower-cased, so an
                    // entry with a leading space never matches.
                    List<String> typeList = Arrays.asList(mAttachTypes
                            .split(","));
                    String fileSuffix = FileUtils.getFileSuffix(fileBean.path);
                    if (typeList.contains(fileSuffix.toLowerCase(Locale.ENGLISH))) {
                        checkResult(fileBean);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.file_attach_type_error),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    private void checkResult(FileBean fileBean) {
        long fileLength = new File(fileBean.path).length();
        // Bytes are rounded down to KB and must be strictly below the limit. With a limit of 1024,
        // 1,048,575 bytes is 1023 KB and passes, while 1,048,576 bytes is 1024 KB and is refused.
        // The -1 default from a missing extra lets no file through.
        long fileLengthKb = fileLength / 1024;
        if (mMaxAttachLength > fileLengthKb) {
            setResultOk(fileBean.path);
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.file_exceed_max_length),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Below the root, back goes up one level and the key is consumed; at the root the key
            // is left to the superclass.
            if (!mCurrentDir.equals(mRootPath)) {
                goToParentDir();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private void goToParentDir() {
        // Cuts the path at the last slash, so /storage/emulated/0/Download becomes
        // /storage/emulated/0. No entry is pushed here, so the position saved on the way down is
        // restored.
        int index = mCurrentDir.lastIndexOf("/");
        if (index > -1) {
            updateDir(mCurrentDir.substring(0, index));
        }
    }

    private void obtainArgumentsData() {
        mRemainerSpace = getIntent().getLongExtra(ARG_REMAINER_SPACE, -1);
        mMaxAttachLength = getIntent()
                .getLongExtra(ARG_MAX_ATTACH_LENGTH, -1);
        mAttachTypes = getIntent().getStringExtra(ARG_ATTACH_TYPE);
    }

    private void rememberIndex() {
        mSaveIndexList.add(new RememberIndexBean(mCurrentDir, mListView
                .getFirstVisiblePosition()));
    }

    /**
     * Restores the scroll position saved for the current directory. Scanning from the newest
     * entry, it drops entries with longer (deeper) paths, and on the first match it selects that
     * entry's row and removes it. For example, after root (row 7) to /a (row 3) to /a/b, jumping
     * to root through the path row drops the /a entry and selects row 7. When the contains check
     * finds no entry, the list goes to the top.
     */
    private void returnIndex() {
        int index = 0;
        if (mSaveIndexList.contains(new RememberIndexBean(mCurrentDir, 0))) {
            index = mSaveIndexList.size();
            for (int i = index - 1; i >= 0; i--) {
                RememberIndexBean rememberIndexBean = mSaveIndexList.get(i);
                if (rememberIndexBean.dir.equals(mCurrentDir)) {
                    index = rememberIndexBean.index;
                    mListView.setSelection(index);
                    mSaveIndexList.remove(i);
                    return;
                } else {
                    if (rememberIndexBean.dir.length() > mCurrentDir.length()) {
                        mSaveIndexList.remove(i);
                    }
                }
            }
        } else {
            mListView.setSelection(index);
        }
    }

    private void setResultOk(String path) {
        Intent intent = new Intent();
        intent.putExtra(ARG_FILE_PATH, path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateDir(String dir) {
        // The path row and the list are refreshed first, then returnIndex is posted 5 ms later on
        // the list, so the selection is applied after the adapter has been told of the new data.
        mCurrentDir = dir;
        mDirIndecatorScrollView.setDir(mCurrentDir);
        mFileList.clear();
        mFileList.addAll(FileUtils.getListFilesFromDir(mCurrentDir));
        mAdapter.notifyDataSetChanged();
        mListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                returnIndex();
            }
        }, 5);
    }

    public class FileAdapter extends BaseAdapter {
        /**
         * This flag is fixed at construction from getDayOrNight. When it is false, every row's
         * name gets the night_ldark_black colour.
         */
        private boolean dis_mode;

        @Override
        public FileBean getItem(int position) {
            return mFileList.get(position);
        }

        public FileAdapter(Context context, boolean dis_mode) {
            this.dis_mode = dis_mode;
        }

        public final class ViewHolder {
            ImageView ivIcon;
            TextView tvName;

            private ViewHolder() {
            }
        }

        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Rows are inflated only when no recycled view is offered, and the ViewHolder is
                // kept in the tag, so the lookups happen once per row.
                convertView = ResourceUtils.inflate(mContext,
                        R.layout.list_file_select_item, parent, false);

                viewHolder.ivIcon = convertView.findViewById(R.id.iv_icon);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (!dis_mode) {
                viewHolder.tvName.setTextColor(ResourceUtils.getColor(R.color.night_ldark_black));
            }
            FileBean fileBean = getItem(position);
            viewHolder.ivIcon.setImageResource(fileBean.icon);
            viewHolder.tvName.setText(fileBean.name);
            return convertView;
        }
    }
}
