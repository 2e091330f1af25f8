/*
 * Groups subject items into pairs, one wrapper per pair, for two-per-row display. The static
 * method builds a new list of wrappers from SubjectListResultBean entries, keeping only their id
 * and name. The instance method fills the public resultList from items that already have the item
 * type, replacing whatever the list held before. Both produce ceil(n/2) wrappers, and the last one
 * holds a single item when n is odd.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean;

import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: RecommSubjectParser.java</p>
 */
public class RecommSubjectParser {
    public List<RecommSubjectItemBean.RecommSubjectItemBeanWapper> resultList = new ArrayList<RecommSubjectItemBean.RecommSubjectItemBeanWapper>();


    /**
     * Only the id and name are carried over into the new item.
     */
    private static RecommSubjectItemBean getRecommSubjectItemBean(SubjectListResultBean subjectListResultBean) {
        RecommSubjectItemBean recommSubjectItemBean = new RecommSubjectItemBean();
        recommSubjectItemBean.setId(subjectListResultBean.id);
        recommSubjectItemBean.setName(subjectListResultBean.name);
        return recommSubjectItemBean;
    }

    public static List<RecommSubjectItemBean.RecommSubjectItemBeanWapper> parseSubjectItemDataList(List<SubjectListResultBean> subjectListResultBeanList) {
        List<RecommSubjectItemBean.RecommSubjectItemBeanWapper> resultList = new ArrayList<RecommSubjectItemBean.RecommSubjectItemBeanWapper>();
        // Null input yields an empty list, never null.
        if (subjectListResultBeanList == null) {
            return resultList;
        }
        // The index moves inside the body by one or two per wrapper. For example, 5 entries give
        // the pairs (0,1), (2,3) and (4), with item2 unset on the last wrapper.
        for (int i = 0; i < subjectListResultBeanList.size(); ) {
            RecommSubjectItemBean.RecommSubjectItemBeanWapper recommSubjectItemBeanWapper = new RecommSubjectItemBean.RecommSubjectItemBeanWapper();
            recommSubjectItemBeanWapper.setItem1(getRecommSubjectItemBean(subjectListResultBeanList.get(i)));
            i++;
            if (i < subjectListResultBeanList.size()) {
                recommSubjectItemBeanWapper.setItem2(getRecommSubjectItemBean(subjectListResultBeanList.get(i)));
                i++;
            }
            resultList.add(recommSubjectItemBeanWapper);
        }
        return resultList;
    }

    public void parseSubjectItemData(List<RecommSubjectItemBean> recommSubjectItems) {
        // Clearing first keeps repeated calls from adding to earlier results; null input leaves
        // the list empty.
        resultList.clear();
        if (recommSubjectItems == null) {
            return;
        }
        for (int i = 0; i < recommSubjectItems.size(); ) {
            RecommSubjectItemBean.RecommSubjectItemBeanWapper recommSubjectItemBeanWapper = new RecommSubjectItemBean.RecommSubjectItemBeanWapper();
            recommSubjectItemBeanWapper.setItem1(recommSubjectItems.get(i));
            i++;
            if (i < recommSubjectItems.size()) {
                recommSubjectItemBeanWapper.setItem2(recommSubjectItems.get(i));
                i++;
            }
            resultList.add(recommSubjectItemBeanWapper);
        }
    }
}
