/*
 * Holds the parsed sign-up form template, in which entry_tpl lists one TypeBean per field in the
 * server's order. Each TypeBean carries the server's description of a field and also client-side
 * state: the answers in content, its position in index and a filled flag. Every accessor passes
 * the value through VOUtil.get on both read and write.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ActivityDetailsResult extends BaseBean {

    public ArrayList<TypeBean> entry_tpl=new ArrayList<>();


    public class TypeBean extends BaseBean implements Comparable
    {
        private String dataType;// 数据类型（text、radio、checkbox三种类型,前台要按照这三种类型渲染）
        private String dataNameCN ;// 数据中文名称(前台展示)
        private String dataCheckType;
        private String dataId ;
        private String dataName;// 数据英文名称
        private String dataValue ;
        private List<String> content;
        /**
         * Position in entry_tpl, set by the screen while loading and used to put the bean back at
         * the same place in its list.
         */
        private int index;
        /**
         * Filled flag; the screen refuses to submit while any field has it false.
         */
        private boolean isCheck = false;

        /**
         * content starts empty, so the first edit callback in the screen takes the branch that
         * installs a fresh one-item list.
         */
        public TypeBean()
        {
            content = new ArrayList<String>();
        }

        /**
         * Orders beans by the hash codes of their dataName values, not alphabetically; two
         * different names with equal hash codes compare as 0.
         */
        @Override
        public int compareTo(Object another)
        {
            TypeBean bean = (TypeBean) another;
            int thisHash = this.dataName.hashCode();
            int otherHash = bean.dataName.hashCode();
            return thisHash < otherHash ? -1 : (thisHash == otherHash ? 0 : 1);
        }

        public int getIndex()
        {
            return VOUtil.get(index);
        }

        public void setIndex(int index)
        {
            this.index = VOUtil.get(index);
        }

        public boolean isCheck()
        {
            return VOUtil.get(isCheck);
        }

        public void setCheck(boolean check)
        {
            isCheck = VOUtil.get(check);
        }

        public List<String> getContent()
        {
            return VOUtil.get(content);
        }

        public void setContent(List<String> content)
        {
            this.content = VOUtil.get(content);
        }

        public String getDataId() {
            return VOUtil.get(dataId);
        }

        public void setDataId(String dataId) {
            this.dataId = VOUtil.get(dataId);
        }

        public String getDataNameCN() {
            return VOUtil.get(dataNameCN);
        }

        public void setDataNameCN(String dataNameCN) {
            this.dataNameCN = VOUtil.get(dataNameCN);
        }

        public String getDataType() {
            return VOUtil.get(dataType);
        }

        public void setDataType(String dataType) {
            this.dataType = VOUtil.get(dataType);
        }

        public String getDataCheckType() {
            return VOUtil.get(dataCheckType);
        }

        public void setDataCheckType(String dataCheckType) {
            this.dataCheckType = VOUtil.get(dataCheckType);
        }

        public String getDataName() {
            return VOUtil.get(dataName);
        }

        public void setDataName(String dataName) {
            this.dataName = VOUtil.get(dataName);
        }

        public String getDataValue() {
            return VOUtil.get(dataValue);
        }

        public void setDataValue(String dataValue) {
            this.dataValue = VOUtil.get(dataValue);
        }
    }

}
