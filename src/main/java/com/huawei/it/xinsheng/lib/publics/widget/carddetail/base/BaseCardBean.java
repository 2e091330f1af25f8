package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public abstract class BaseCardBean<T extends BaseBean> extends BaseBean {

    /**
     * 帖子id
     */
    public String tid;
    /**
     * 话题类型
     */
    public String syncType = "";

    public String topicType = "";//非空

    /**
     * 如果自己拓展的字段；则返回自己需要的类型Class
     */
    public T extra;

    /**
     * Called only when no presenter is cached yet.
     */
    public abstract BasePresenter createPresenter(BaseView view);

    public BaseCardBean() {

    }

    /**
     * 是否是楼主
     */
    public boolean isHost;

    public BaseCardBean(String topicType, String syncType) {
        this.topicType = topicType;
        this.syncType = syncType;
    }

    private BasePresenter mPresenter;

    /**
     * The presenter is created once per bean and kept. Later calls only point it at the new view.
     */
    public BasePresenter initPresenter(BaseView view) {
        if (mPresenter == null) {
            mPresenter = createPresenter(view);
        } else {
            mPresenter.setView(view);
        }
        return mPresenter;
    }
}
