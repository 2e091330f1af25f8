package com.huawei.it.xinsheng.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * The service post composer's class picker: every board's classes listed as "board - class"
 * (the board's pairs and class lists share their index); the one chosen goes to the listener as
 * (class name, board name).
 */
public class ClassPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface OnClassPickedListener {
        void onClassPicked(String className, String boardName);
    }

    private final OnClassPickedListener listener;
    private final ArrayList<String[]> choices = new ArrayList<String[]>();

    public ClassPickerDialog(Context context, int theme, OnClassPickedListener listener,
                             ArrayList<NameValuePair> boards, ArrayList<ArrayList<TClassResult>> classes,
                             String themeMode, String forumId, String tclassId) {
        super(context, theme);
        this.listener = listener;
        ArrayList<String> names = new ArrayList<String>();
        int checked = -1;
        for (int i = 0; i < boards.size() && i < classes.size(); i++) {
            NameValuePair board = boards.get(i);
            for (TClassResult tclass : classes.get(i)) {
                if (board.getName().equals(forumId) && tclass.getTclass() != null && tclass.getTclass().equals(tclassId)) {
                    checked = names.size();
                }
                choices.add(new String[] {tclass.getTclassName(), board.getValue()});
                names.add(board.getValue() + " - " + tclass.getTclassName());
            }
        }
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setBackgroundResource("1".equals(themeMode) ? R.color.night : R.color.white);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] choice = choices.get(position);
        listener.onClassPicked(choice[0], choice[1]);
        dismiss();
    }
}
