/*
 * Directory entry model whose equality and hash depend on pid alone, so two entries with the same
 * pid count as one in sets and maps, whatever their desc.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 文件说明 目录model
 */
public class DirectoryBean extends BaseBean {
    private static final long serialVersionUID = -6099866403827962954L;
    public String desc;
    public String pid = "";

    @Override
    public boolean equals(Object obj) {
        // A null argument or one of another type is passed to the inherited equals instead of
        // being compared by pid.
        if (obj == null || !(obj instanceof DirectoryBean)) {
            return super.equals(obj);
        }
        return pid.equals(((DirectoryBean) obj).pid);
    }

    @Override
    public int hashCode() {
        return pid == null ? 0 : pid.hashCode();
    }


    public DirectoryBean(){

    }

    public DirectoryBean(String pid){
        this.pid = pid;
    }
}
