/*
 * Lets the user browse device storage and pick one file to attach, then returns its path to the
 * caller as the "path" extra with RESULT_OK. initLayout reads the caller's limits: remaining
 * quota, per-file size limit and allowed extensions. It then asks the storage service for volume
 * paths and builds the first listing. With several volumes the listing starts at a fixed root
 * marker path that lists the volumes; otherwise it starts at the path in the intent data. Each
 * listing is a list of maps with title, info (a path) and img (a drawable id) keys, held in
 * entries and read by the inner adapter. Tapping a folder row rebuilds entries for that path, and
 * tapping a file row runs the size and type checks before finishing.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.FileTypeChecker;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManagementActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Remaining upload quota from the currentRemainerSpace extra, compared directly with
     * File.length(); a longer file is refused.
     */
    private long remainingSpace;
    /**
     * Volume paths from getStoragePaths; more than one switches the browser to the root marker
     * layout.
     */
    private String[] volumePaths;
    /**
     * Comma-separated extension list from the caller; null means AppConfig.ATTACH_TYPES is used
     * instead.
     */
    private String attachType;
    /**
     * Directory being listed, or the root marker path when volumes are listed; the constructor's
     * value is replaced in initLayout before the first listing.
     */
    private String currentPath;
    /**
     * Rows of the current listing; onItemClick indexes it by the clicked position, so it must be
     * the list the adapter is showing.
     */
    private List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
    /**
     * Per-file size limit; a file must be strictly smaller than this to be accepted.
     */
    private long attachSize;
    /**
     * Set once in initContent from isNightMode and checked by the adapter only when it inflates a
     * row.
     */
    private String themeFlag;
    /**
     * Path of the last tapped file row, read by isAllowedFileType.
     */
    private String selectedPath;

    public FileManagementActivity() {
        currentPath = Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 获取存储卡路径，有多个时只保留非空的存储卡
     */
    private String[] getStoragePaths() {
        // Stays empty if the reflective call fails, so initLayout then takes the single-volume
        // branch.
        String[] storageCards = new String[0];
        StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        try {
            @SuppressWarnings("rawtypes")
            Class[] paramClasses = {};
            // getVolumePaths is looked up by reflection; any of the four caught exceptions is only
            // logged.
            Method getVolumePathsMethod = sm.getClass().getMethod(
                    "getVolumePaths", paramClasses);
            getVolumePathsMethod.setAccessible(true);

            Object[] params = {};
            storageCards = (String[]) getVolumePathsMethod.invoke(sm,
                    params);
            // With several volumes, only those whose listFiles returns at least one entry are
            // kept; e.g. three paths with one empty or unreadable leave two. If none qualify, the
            // full list is kept unchanged.
            if (storageCards.length > 1) {
                List<String> sList = new ArrayList<String>();
                for (int i = 0, len = storageCards.length; i < len; i++) {
                    String path = storageCards[i];
                    File file = new File(path);
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        sList.add(path);
                    }
                }
                if (sList.size() > 0) {
                    String[] cards = new String[sList.size()];
                    for (int i = 0; i < cards.length; i++) {
                        cards[i] = sList.get(i);
                    }
                    storageCards = cards;
                }
            }
        } catch (IllegalArgumentException e) {
            Logger.d("ExDialog", e.toString());
        } catch (IllegalAccessException e) {
            Logger.d("ExDialog", e.toString());
        } catch (InvocationTargetException e) {
            Logger.d("ExDialog", e.toString());
        } catch (NoSuchMethodException e) {
            Logger.d("ExDialog", e.toString());
        }
        return storageCards;
    }

    /**
     * 生成当前目录的列表项
     */
    private List<Map<String, Object>> buildEntries() {
        List<Map<String, Object>> mEntries = new ArrayList<Map<String, Object>>();
        File file = new File(currentPath);
        // With several volumes a back row is added everywhere except at the root marker. From a
        // volume's own top directory (matched ignoring case) it leads back to the marker instead
        // of to the filesystem parent.
        if (volumePaths.length > 1) {
            if (!currentPath.equals("ExampleCo/sdcard")) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("title", getResources().getString(
                        R.string.back_to_prevouse));
                boolean b = false;
                for (String s : volumePaths) {
                    if (s.equalsIgnoreCase(currentPath)) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    item.put("info", "ExampleCo/sdcard");
                } else {
                    item.put("info", file.getParent());
                }
                item.put("img", R.drawable.pic_folder);
                mEntries.add(item);
            }
        } else {
            // With one volume the back row is left out only at the external storage directory
            // itself.
            if (!currentPath.equals(Environment.getExternalStorageDirectory()
                    .getPath())) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("title", getResources().getString(
                        R.string.back_to_prevouse));
                item.put("info", file.getParent());
                item.put("img", R.drawable.pic_folder);
                mEntries.add(item);
            }
        }

        // At the root marker each volume becomes a folder row titled with its index, counting from
        // 0.
        if (currentPath.equals("ExampleCo/sdcard")) {
            for (int i = 0; i < volumePaths.length; i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("title", "存储卡" + i);
                item.put("info", volumePaths[i]);
                item.put("img", R.drawable.pic_folder);
                mEntries.add(item);
            }
        } else {
            // listFiles returns null for an unreadable path or a non-directory, which leaves at
            // most the back row. Entries appear in listFiles order, unsorted.
            File[] files = file.listFiles();
            if (files != null)
                for (int i = 0; i < files.length; i++) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("title", files[i].getName());
                    item.put("info", files[i].getPath());
                    // Every non-directory gets the document icon; the icon id is also how
                    // onItemClick tells folders from files.
                    if (files[i].isDirectory()) {
                        item.put("img", R.drawable.pic_folder);
                    } else {
                        item.put("img", R.drawable.ex_doc);
                    }
                    mEntries.add(item);
                }
        }
        return mEntries;
    }

    /**
     * 点击项的事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A folder row, including the back row, switches currentPath to its info path, rebuilds
        // the listing and installs a fresh adapter.
        if ((Integer) entries.get(position).get("img") == R.drawable.pic_folder) {
            currentPath = (String) entries.get(position).get("info");
            entries = buildEntries();
            FileListAdapter listAdapter = new FileListAdapter(this);
            listView.setAdapter(listAdapter);
        } else {
            selectedPath = (String) entries.get(position).get("info");
            boolean support = isAllowedFileType();
            File file = new File(selectedPath);
            long attach_size = file.length();
            // Remote paths replace the file length with a fixed negative value before the checks
            // below.
            if (FileTypeChecker.isRemotePath(selectedPath)) {
                attach_size = -333333;
            }

            // Checks run in order: remaining quota, then per-file limit, then extension. The first
            // one that fails picks the toast, and the activity stays open. E.g. with quota 1000,
            // limit 500 and a 600-byte file, the quota check passes and the out_of_space toast is
            // shown.
            if (remainingSpace >= attach_size) {
                if (attach_size < attachSize) {
                    if (support) {
                        finishWithPath((String) entries.get(position).get(
                                "info"));
                    } else
                        ToastUtil.showToastById(R.string.nonsupport_form);
                } else {
                    ToastUtil.showToastById(R.string.out_of_space);
                }
            } else {
                ToastUtil.showToast("附件上传超过所剩流量");
            }
        }
    }

    /**
     * Hands the chosen path back to the caller in the path extra and closes the browser.
     */
    private void finishWithPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 判断文件类型
     */
    private boolean isAllowedFileType() {
        boolean allowed = false;
        // The extension is the text after the last dot and is compared ignoring case, so
        // "/a/b.PDF" gives "PDF". A path without a dot makes lastIndexOf return -1, so the whole
        // path is compared.
        String extensionName = selectedPath.substring(selectedPath
                .lastIndexOf(".") + 1);
        String[] types = AppConfig.ATTACH_TYPES;
        if (attachType != null) {
            // Items are not trimmed, so "jpg, png" yields " png", which does not match "png".
            types = attachType.split(",");
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i].equalsIgnoreCase(extensionName)) {
                allowed = true;
                break;
            }
        }
        return allowed;
    }

    /**
     * Caches a row's three views in the row's tag so recycled rows skip findViewById.
     */
    public final class FileViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView info;
    }

    /**
     * Reads the outer entries field on each call instead of holding its own copy of the rows.
     */
    public class FileListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * 参数说明：
         * 
         * @param context
         *            传入上下文
         */
        public FileListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return entries.size();// 总数量
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the map's hash code, derived from its title, info and img values.
            return entries.get(position).hashCode();
        }

        @SuppressWarnings("static-access")
        @Override
        public View getView(int convertView, View view, ViewGroup parent) {
            FileViewHolder holder;
            // Theme colors are set only when a row is first inflated; recycled rows keep the
            // colors they were created with.
            if (view == null) {
                view = inflater.inflate(R.layout.item_for_explorer, null);
                holder = new FileViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.img);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.info = (TextView) view.findViewById(R.id.info);
                if ("1".equals(themeFlag)) {
                    view.setBackgroundColor(FileManagementActivity.this.getResources().getColor(R.color.night));
                    holder.title.setTextColor(getResources().getColor(R.color.night_dark_black));
                    holder.info.setTextColor(getResources().getColor(R.color.night_ldark_black));
                }
                view.setTag(holder);
            } else {
                holder = (FileViewHolder) view.getTag();
            }
            holder.icon.setBackgroundResource((Integer) entries
                    .get(convertView).get("img"));
            holder.title.setText((String) entries.get(convertView).get("title"));
            holder.info.setText((String) entries.get(convertView).get("info"));

            return view;
        }
    }
    
	@Override
	protected void applyTitleBarTheme(boolean isNightMode) {
		super.applyTitleBarTheme(isNightMode);
		setLeftClickListener(null);
	}

    @Override
    protected void updateOverlay(boolean isNightMode) {
    	super.updateOverlay(isNightMode);
        if (!isNightMode) {
        	setTheme(R.style.exdialog_theme);
        	listView.setDivider(getResources().getDrawable(R.drawable.night_listview_item_subline_bg_color));
        	listView.setBackgroundColor(getResources().getColor(R.color.night));
        } else {
        	listView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void initContent(Bundle bundle) {
    	themeFlag = isNightMode() ? "0" : "1";
    	listView = new ListView(this);
        setContentView(listView);
    }

    @Override
    protected void initLayout() {
        // Missing extras leave the limits at getLong's default of 0, which makes both size checks
        // refuse any non-empty file.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("explorer_title");// 获取传递过来的值
        remainingSpace = bundle.getLong("currentRemainerSpace");
        attachSize = bundle.getLong("attachSize");
        attachType = bundle.getString("attachType");

        setTitleText(title);

        volumePaths = getStoragePaths();

        // Several volumes start at the root marker listing; otherwise the intent's data URI gives
        // the starting directory.
        if (volumePaths.length > 1) {
            currentPath = "ExampleCo/sdcard";
            entries = buildEntries();
        } else {
            currentPath = intent.getData().getPath();
            entries = buildEntries();
        }

        FileListAdapter listAdapter = new FileListAdapter(this);// 新建一个适配器

        listView.setAdapter(listAdapter);// 设置Adapter
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(this);
    }
}
