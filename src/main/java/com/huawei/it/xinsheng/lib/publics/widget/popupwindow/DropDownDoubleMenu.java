/*
 * Shows a full-width popup with two linked lists: sections, and the types that belong to the
 * focused section, where types.get(i) holds the entries for sections.get(i). Tapping a section
 * moves focus there and refreshes both adapters, and tapping a type only moves focus inside the
 * current section. Both adapters read the focus positions and beans as shared state, and the
 * listener receives them only when the confirm button is pressed. Cancel, or a tap on the
 * background of the content view, dismisses the popup without reporting.
 */
package com.huawei.it.xinsheng.lib.publics.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import java.util.List;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 自定义的下拉菜单
 */
public class DropDownDoubleMenu extends BasePopupWindow {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Must hold one inner list per section, in the same order as sections, because every lookup
     * indexes it with focusSectionPos.
     */
    private List<List<IdNameBean>> types; //下拉菜单Item文字内容
    private List<IdNameBean> sections;
    private OnItemSelectListener mOnItemSelectListener;
    private SectionAdapter mSectionAdapter;
    private TypeAdapter mTypeAdapter;

    /**
     * The focused beans decide which rows the adapters draw in the accent colour; rows are matched
     * to them with equals, not by position.
     */
    private IdNameBean focusSection;
    private IdNameBean focusType;

    /**
     * Index into sections and index into types.get(focusSectionPos). Both start at 0, so without
     * setFocusItem the first section's types are listed and confirm reports (0, 0).
     */
    private int focusSectionPos = 0;
    private int focusTypePos = 0;

    public DropDownDoubleMenu(Context context, List<IdNameBean> sections, List<List<IdNameBean>> types) {
        super(context);
        this.mContext = context;
        this.sections = sections;
        this.types = types;
        setDim();
        setContentView(inflate(R.layout.drop_down_double_menu));
        //点击空白区域取消
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: getContentView");
                dismiss();
            }
        });
        ListView sectionList = getContentView().findViewById(R.id.sections);
        mSectionAdapter = new SectionAdapter();
        sectionList.setAdapter(mSectionAdapter);
        sectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // focusSectionPos must be updated before mTypeAdapter is notified, because
                // TypeAdapter reads types.get(focusSectionPos) for both its count and its rows.
                focusSectionPos = position;
                focusSection = sections.get(position);
                Logger2.debug(TAG, "onItemClick focusSection:" + focusSection);
                mSectionAdapter.notifyDataSetChanged();
                // Changing section resets the type focus to the first entry. If the new section
                // has no types, focusTypePos is still 0 but focusType keeps the bean from before.
                focusTypePos = 0;
                List<IdNameBean> idNameBeans = types.get(focusSectionPos);
                if (!idNameBeans.isEmpty()) {
                    focusType = idNameBeans.get(0);
                }
                mTypeAdapter.notifyDataSetChanged();
            }
        });
        ListView typeList = getContentView().findViewById(R.id.types);
        mTypeAdapter = new TypeAdapter();
        typeList.setAdapter(mTypeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                focusTypePos = position;
                // The position is inside the list of the currently focused section, so it is
                // resolved through focusSectionPos.
                focusType = types.get(focusSectionPos).get(position);
                Logger2.debug(TAG, "onItemClick focusType:" + focusType);
                mTypeAdapter.notifyDataSetChanged();
            }
        });
        getContentView().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.debug(TAG, "View onClick: cancel");
                dismiss();
            }
        });
        getContentView().findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.debug(TAG, "View onClick: confirm");
                // Reports positions, not beans. The listener must already be set through
                // setOnItemSelectListener when confirm is tapped.
                mOnItemSelectListener.onItemSelected(focusSectionPos, focusTypePos);
                // Writes an empty string under titleText in the TitleView preference group before
                // the popup closes.
                SpUtils.putString("TitleView", "titleText", "");
                dismiss();
            }
        });
    }

    /**
     * 设置默认焦点
     *
     * @param focusSection
     * @param focusType
     */
    public void setFocusItem(IdNameBean focusSection, IdNameBean focusType) {
        // Finds each bean's index with equals, section first, because the type search runs inside
        // types.get(focusSectionPos). If a bean is not found, the focused bean is still replaced
        // but its position keeps its previous value; for example, an unknown type on a fresh menu
        // leaves focusTypePos at 0.
        this.focusSection = focusSection;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).equals(focusSection)) {
                focusSectionPos = i;
                break;
            }
        }
        this.focusType = focusType;
        List<IdNameBean> idNameBeans = types.get(focusSectionPos);
        for (int i = 0; i < idNameBeans.size(); i++) {
            if (idNameBeans.get(i).equals(focusType)) {
                focusTypePos = i;
                break;
            }
        }
    }

    /**
     * 设置菜单项点击监听器
     *
     * @param listener
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    /**
     * 在控件下方显示下拉菜单
     *
     * @param anchorView
     */
    public void show(View anchorView) {
        // Uses the full screen width. The height runs from the anchor's top edge in the window to
        // 44dp above the screen bottom; for example, screen height 1920, anchor y 200 and density
        // 3 give 1920 - 200 - 132 = 1588 px.
        setWidth(ScreenManager.getWidth(mContext));
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int h = ScreenManager.getHeight(mContext); //屏幕分辨率高
        int h2 = h - location[1] - (int) (ScreenManager.getDensity(mContext) * 44);
        setHeight(h2);
        showAsDropDown(anchorView, 0, 0);
    }

    /**
     * Called on confirm with the focused section index and the type index within that section.
     */
    public interface OnItemSelectListener {
        public void onItemSelected(int sectionPos, int typePos);
    }

    public class SectionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sections.size();
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.drop_down_double_menu_item);
            }
            TextView t = convertView.findViewById(R.id.item);
            IdNameBean item = sections.get(position);
            t.setText(item.name);
            // Besides picking the colour, rendering re-syncs focusSectionPos with the focused
            // bean. A section set by bean therefore ends up as the index that TypeAdapter reads.
            if (item.equals(focusSection)) {
                focusSectionPos = position;
                t.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
            } else {
                t.setTextColor(ResourceUtils.getColor(R.color.black_night));
            }
            t.setBackgroundResource(R.color.white);
            return convertView;
        }
    }

    public class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count and rows come from the focused section's list, so they change whenever
            // focusSectionPos changes and notifyDataSetChanged is called.
            return types.get(focusSectionPos).size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(focusSectionPos).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.drop_down_double_menu_item);
            }
            TextView t = convertView.findViewById(R.id.item);
            IdNameBean item = types.get(focusSectionPos).get(position);
            t.setText(item.name);
            // Highlights by bean equality, not by focusTypePos.
            if (item.equals(focusType)) {
                t.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
            } else {
                t.setTextColor(ResourceUtils.getColor(R.color.black_night));
            }
            t.setBackgroundResource(R.color.white);
            return convertView;
        }
    }
}
