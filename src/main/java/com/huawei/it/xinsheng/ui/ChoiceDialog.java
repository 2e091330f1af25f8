package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;

/**
 * The HR rental form's house-type picker: a list of the choices (the house models when none are
 * given); a tap hands the choice to the listener and closes the dialog.
 */
public class ChoiceDialog extends Dialog {

    /** Receives the picked house type. */
    public interface ChoiceListener {
        void setHouseType(String houseType);
    }

    public ChoiceDialog(Context context, int theme, final ChoiceListener listener, String themeMode,
            String[] choices) {
        super(context, theme);
        final String[] items = choices != null ? choices : context.getResources().getStringArray(R.array.house_model);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.setHouseType(items[position]);
                dismiss();
            }
        });
        setContentView(list);
    }
}
