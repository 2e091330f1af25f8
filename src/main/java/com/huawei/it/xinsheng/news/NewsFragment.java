package com.huawei.it.xinsheng.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.news.activity.ChatActivity;
import com.huawei.it.xinsheng.news.bean.NearChatBean;
import com.huawei.it.xinsheng.news.holder.NewsItemHolder;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages hub: the user's recent chats (the chat history that ChatDAO keeps, the latest
 * message and the unread count of each), read again each time the hub shows; a chat opens
 * ChatActivity. setListType (the theme changed: "0" night, "1" day) redraws the rows in it.
 */
public class NewsFragment extends Fragment {
    private final List<NearChatBean> chats = new ArrayList<NearChatBean>();
    private PullListViewHolder<NearChatBean> listHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listHolder = new PullListViewHolder<NearChatBean>(getActivity()) {
            @Override
            protected BaseHolder getItemHolder(int position) {
                return new NewsItemHolder(context);
            }
        };
        listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NearChatBean chat = chats.get(position);
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("targetMaskId", chat.getMaskId());
                intent.putExtra("maskName", chat.getMaskName());
                intent.putExtra("faceUrl", chat.getFaceUrl());
                intent.putExtra("targetNameType", chat.getIsTrueName());
                startActivity(intent);
            }
        });
        return listHolder.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        chats.clear();
        chats.addAll(new ChatDAO(getActivity()).queryRecentChats(UserSession.getMaskId(getActivity())));
        listHolder.setData(chats);
        if (chats.isEmpty()) {
            listHolder.showEmpty();
        } else {
            listHolder.showContent();
        }
    }

    public void setListType(String listType) {
        if (listHolder != null) {
            listHolder.resetAdapter();
            listHolder.setData(chats);
        }
    }
}
