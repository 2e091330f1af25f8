/*
 * Counts how many vote options in the list have isSelected set; an empty list gives 0.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.util;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;

import java.util.List;

public class CountUtil {

    public static int getSelectCount(List<CardVoteOptionBean> mList){
        int count = 0;
        for (CardVoteOptionBean bean : mList){
            if (bean.isSelected){
                count++;
            }
        }
        return count;
    }
}
