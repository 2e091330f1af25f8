/*
 * Converts a parsed newspaper issue into result beans: the issue number and publish date become
 * the category name and creation date. Each layout becomes a page holding one list item per
 * article.
 */
package app.paper.parse;

import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.app.paper.bean.PaperListResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.DetailListBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.List;

public abstract class PaperContentConverter {
    public static NewsPaperContentResult convert(DetailListBean detailListBean, String navId) {
        NewsPaperContentResult mPaperContentResult = new NewsPaperContentResult();
        mPaperContentResult.setCateName(detailListBean.getData().getPeriodical().getIssueNo());
        mPaperContentResult.setCreateDate(detailListBean.getData().getPeriodical().getPublishDate());
        // navId is used twice: it is parsed to an int for the issue's sort id, and copied as text
        // into each article's sort id.
        mPaperContentResult.setSortId(ParseUtils.parseInt(navId));
        List<DetailListBean.DataBean.LayoutListBean> layoutListBeans = detailListBean.getData().getLayoutList();
        for (int i = 0; i < layoutListBeans.size(); i++) {
            NewsPaperPageResult mPageResult = new NewsPaperPageResult();
            mPageResult.setPageName(layoutListBeans.get(i).getName());
            mPageResult.setPageId(layoutListBeans.get(i).getLayoutId());
            List<DetailListBean.DataBean.LayoutListBean.ArticleDisplayListBean> articleDisplayListBeans = layoutListBeans.get(i).getArticleDisplayList();
            // A page is added to the result only when it has at least one article, so layouts with
            // a null or empty article list are dropped.
            if (!(articleDisplayListBeans == null || articleDisplayListBeans.size() == 0)) {
                for (int j = 0; j < articleDisplayListBeans.size(); j++) {
                    PaperListResult mPaperListResult = new PaperListResult();
                    mPaperListResult.setPageId(articleDisplayListBeans.get(j).getLayoutId());
                    mPaperListResult.setImgUrl(articleDisplayListBeans.get(j).getUrl());
                    // infoId and imgUrl are each set twice, and the later calls win. Each item
                    // therefore ends with the post id as infoId and the list image URL as imgUrl.
                    mPaperListResult.setInfoId(articleDisplayListBeans.get(j).getLayoutId() + "");
                    mPaperListResult.setTitle(articleDisplayListBeans.get(j).getListTitle());
                    mPaperListResult.setSummary(articleDisplayListBeans.get(j).getSummary());
                    mPaperListResult.setClickNum(articleDisplayListBeans.get(j).getPageView() + "");
                    mPaperListResult.setCommentNum(articleDisplayListBeans.get(j).getCommentNumber() + "");
                    mPaperListResult.setInfoId(articleDisplayListBeans.get(j).getPostId() + "");
                    mPaperListResult.setSortId(navId);
                    mPaperListResult.setUrl(articleDisplayListBeans.get(j).getUrl());
                    mPaperListResult.setImgUrl(articleDisplayListBeans.get(j).getListImgUrl());
                    mPageResult.getArticleResults().add(mPaperListResult);
                    // The type is set after the item is added, and it still takes effect because
                    // the page holds that same object.
                    mPaperListResult.setType("0");
                }
                mPaperContentResult.getPageResults().add(mPageResult);
            }
        }
        return mPaperContentResult;
    }
}
