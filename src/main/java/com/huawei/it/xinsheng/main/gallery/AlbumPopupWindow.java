package com.huawei.it.xinsheng.main.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;

import java.util.ArrayList;

/**
 * The older picture picker's album list, dropped below the album button: each album with its
 * photo count; the one picked goes to the select listener. Theme mode "1" is night.
 */
public class AlbumPopupWindow extends PopupWindow {
    /** Told which album (its index) was picked. */
    public interface OnAlbumSelectListener {
        void onAlbumSelected(int index);
    }

    private final Activity activity;
    private OnShowAndDismissListener showAndDismissListener;
    private OnAlbumSelectListener albumSelectListener;

    public AlbumPopupWindow(Activity activity, String themeMode, final ArrayList<AlbumItem> albums) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        View layout = LayoutInflater.from(activity).inflate(com.huawei.it.xinsheng.R.layout.gallery_popup_layout, null);
        ListView list = (ListView) layout.findViewById(com.huawei.it.xinsheng.R.id.popup_list);
        list.setBackgroundColor("1".equals(themeMode) ? Color.rgb(0x2B, 0x2B, 0x2B) : Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names(albums)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (albumSelectListener != null) {
                    albumSelectListener.onAlbumSelected(position);
                }
            }
        });
        setContentView(layout);
    }

    private static ArrayList<String> names(ArrayList<AlbumItem> albums) {
        ArrayList<String> names = new ArrayList<String>();
        for (AlbumItem album : albums) {
            names.add(album.getName() + " (" + album.getPhotos().size() + ")");
        }
        return names;
    }

    public void setOnShowAndDismissListener(OnShowAndDismissListener listener) {
        this.showAndDismissListener = listener;
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.albumSelectListener = listener;
    }

    public void show(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        if (showAndDismissListener != null) {
            showAndDismissListener.onShow(anchor);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        if (showAndDismissListener != null) {
            showAndDismissListener.onDismiss(null);
        }
        super.dismiss();
    }
}
