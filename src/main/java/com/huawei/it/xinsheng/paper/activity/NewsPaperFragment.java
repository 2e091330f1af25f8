package com.huawei.it.xinsheng.paper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.BookResult;

import java.util.ArrayList;

/**
 * The newspapers (papers 1 to 4) among the argument "bookInfos": one a row; one tapped opens its
 * past issues (LastNewsPapersActivity), the papers handed on for its tabs.
 */
public class NewsPaperFragment extends Fragment implements AdapterView.OnItemClickListener {
    private final ArrayList<BookResult> papers = new ArrayList<BookResult>();

    private ArrayList<BookResult> bookInfos;

    private ListView listView;

    private String skinMode = "";

    /** Whether the paper belongs on this list. */
    boolean accepts(BookResult paper) {
        int sortId = Integer.parseInt(paper.getThemeId());
        return sortId >= 1 && sortId <= 4;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        bookInfos = getArguments() == null ? null : (ArrayList<BookResult>) getArguments().getSerializable("bookInfos");
        if (bookInfos != null) {
            for (BookResult paper : bookInfos) {
                if (accepts(paper)) {
                    papers.add(paper);
                    adapter.add(paper.getThemeName());
                }
            }
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setSkinMode(skinMode);
        return listView;
    }

    /** The display mode ("1" night) of the category screen. */
    public void setSkinMode(String skinMode) {
        this.skinMode = skinMode;
        if (listView != null) {
            listView.setBackgroundResource("1".equals(skinMode) ? R.color.night : R.color.white);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LastNewsPapersActivity.class);
        intent.putExtra("sortId", Integer.parseInt(papers.get(position).getThemeId()));
        intent.putExtra("bookInfos", bookInfos);
        startActivity(intent);
    }
}
