/*
 * Plain view holder: DialogNewNickListAdapter fills its public fields once per inflated row and
 * stores it as the row's tag, so recycled rows skip repeated findViewById lookups.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

/**
 * 用于承载List中的元素
 */

public class NickNameHolder {
    public TextView tvScore;
    public TextView tvName;
    public RoundView nickNamePic;
    public CheckBox selectedMark;
    public ImageView ivLogoV;
    public View dividingLine;
    public View bottomLine;
    public View dividingStrip;
    public LinearLayout nickClassHead;
    public TextView nickClassName;
}
