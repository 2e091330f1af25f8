package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;

import java.util.ArrayList;
import java.util.List;

import filter.FilterListener;
import selection.FilterView;

/**
 * Drop-down list of filter themes under an anchor view. A pick goes to the type listener (theme
 * id and name) or, without one, to the time listener (theme name), and the popup closes.
 * Touching outside closes it too; the tap on the selection view that caused that is skipped
 * (isSkipNextShow), so the same tap does not reopen it.
 */
public class FilterPopup extends PopupWindow {
    private final Context context;
    private final View anchor;
    private final FilterListener typeListener;
    private final FilterView timeListener;
    private final ListView listView;
    private final List<ThemeResult> themes = new ArrayList<>();
    private View selectionView;
    private boolean skipNextShow;

    public FilterPopup(Context context, View anchor, FilterListener typeListener, FilterView timeListener) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.typeListener = typeListener;
        this.timeListener = timeListener;
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ThemeResult theme = themes.get(position);
                if (FilterPopup.this.typeListener != null) {
                    FilterPopup.this.typeListener.onTypeSelected(theme.getThemeId(), theme.getThemeName());
                } else if (FilterPopup.this.timeListener != null) {
                    FilterPopup.this.timeListener.onTimeSelected(theme.getThemeName());
                }
                dismiss();
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_OUTSIDE && selectionView != null) {
                int[] loc = new int[2];
                selectionView.getLocationOnScreen(loc);
                float x = event.getRawX();
                float y = event.getRawY();
                skipNextShow = x >= loc[0] && x <= loc[0] + selectionView.getWidth()
                        && y >= loc[1] && y <= loc[1] + selectionView.getHeight();
            }
            return false;
        });
    }

    public void setThemes(List list) {
        themes.clear();
        if (list != null) {
            for (Object o : list) {
                themes.add((ThemeResult) o);
            }
        }
        List<String> names = new ArrayList<>();
        for (ThemeResult t : themes) {
            names.add(t.getThemeName());
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
    }

    public void setSelectionView(TextView selectionView) {
        this.selectionView = selectionView;
    }

    /** True once: the tap that closed the popup from its own selection view must not reopen it. */
    public boolean isSkipNextShow() {
        boolean skip = skipNextShow;
        skipNextShow = false;
        return skip;
    }

    public void setSkipNextShow(boolean skipNextShow) {
        this.skipNextShow = skipNextShow;
    }

    /** Marks the chosen theme in the list. */
    public void setSelectedPosition(int position) {
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setItemChecked(position, true);
        listView.setSelection(position);
    }

    public void show() {
        showAsDropDown(anchor);
    }
}
