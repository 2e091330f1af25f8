package app.paper.widget.hot.click.view.item.listener;

import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperArticleResult;

/** A tap on an article's area of a printed paper page. */
public interface OnHotItemClickListener {
    void onHotItemClick(PrintedPaperArticleResult article);
}
