package com.huawei.it.xinsheng.lib.publics.publics.bean.base;

/** An id and its shown name (a filter value, a sort type, a tab); equal when both match. */
public class BaseDataBean {
    private String id;
    private String name;

    public BaseDataBean() {
    }

    public BaseDataBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseDataBean)) {
            return false;
        }
        BaseDataBean other = (BaseDataBean) o;
        return same(id, other.id) && same(name, other.name);
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
