/*
 * Holds a job-posting detail: text fields, a list of label/title JobDetail rows, and a collapse
 * state used through IContentExpandle. Scalar getters and setters pass values through VOUtil.get,
 * while add, get and size work on the row list directly. Content starts collapsed with five
 * visible lines.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 求职贴详情
 */
public class CardJobDetailBean extends BaseCardBean implements IContentExpandle {

    @Override
    public BasePresenter createPresenter(BaseView cardCellView) {
        return null;
    }

    private String content;
    private String isJob;
    private String summary;
    private String limit_string;
    private String expire_date;
    private boolean isChinese;
    /**
     * Starts empty and is never replaced, so add can be called right away.
     */
    private List<JobDetail> jobDetails = new ArrayList<>();

    public String getIsJob() {
        return VOUtil.get(isJob);
    }

    public void setIsJob(String isJob) {
        this.isJob = VOUtil.get(isJob);
    }

    public String getSummary() {
        return VOUtil.get(summary);
    }

    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }

    public String getLimit_string() {
        return VOUtil.get(limit_string);
    }

    public void setLimit_string(String limit_string) {
        this.limit_string = VOUtil.get(limit_string);
    }

    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }

    /**
     * Only this getter goes through VOUtil.get; add, get and size bypass it.
     */
    public List<JobDetail> getJobDetails() {
        return VOUtil.get(jobDetails);
    }

    public void add(JobDetail jobDetail) {
        jobDetails.add(jobDetail);
    }

    /**
     * Throws IndexOutOfBoundsException when pos is outside 0 to size() - 1, for example pos 2 when
     * there are two rows.
     */
    public JobDetail get(int pos) {
        return jobDetails.get(pos);
    }

    public int size() {
        return jobDetails.size();
    }

    //富文本
    private SpannableStringBuilder spannable;

    @Override
    public Spannable getSpannable() {
        return VOUtil.get(spannable);
    }

    /**
     * New beans start collapsed until setCollapsed changes it.
     */
    private boolean isCollapsed = true;

    /**
     * Fixed at 5, whatever the content length.
     */
    @Override
    public int getExpandleLines() {
        return 5;
    }

    @Override
    public boolean isCollapsed() {
        return VOUtil.get(isCollapsed);
    }

    @Override
    public void setCollapsed(boolean isCollapsed) {
        this.isCollapsed = VOUtil.get(isCollapsed);
    }

    private int textAlign = 0;
    private int index;

    /**
     * One row of the posting, held as a label string and a title string.
     */
    public static class JobDetail {
        private String label;
        private String title;

        public String getLabel() {
            return VOUtil.get(label);
        }

        public void setLabel(String label) {
            this.label = VOUtil.get(label);
        }

        public String getTitle() {
            return VOUtil.get(title);
        }

        public void setTitle(String title) {
            this.title = VOUtil.get(title);
        }
    }
}
