/*
 * Holds one entry of a label list: an id, a name, a used count that defaults to 0, and a type that
 * marks it as a selectable label or as a section title.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.model;

import android.text.TextUtils;

public final class MarkBean{
    public static final int TYPE_LABEL = 0;
    public static final int TYPE_TITLE = 1;
    public int id;
    public final String name;
    public final int used;
    public final int type;

    public MarkBean(int id, String name) {
        this.id = id;
        this.name = name;
        used = 0;
        type = TYPE_LABEL;
    }

    public MarkBean(int id, String name, int used) {
        this.id = id;
        this.name = name;
        this.used = used;
        this.type = TYPE_LABEL;
    }

    public MarkBean(int id, String name, int used, int type) {
        this.id = id;
        this.name = name;
        this.used = used;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Only id and name take part, and TextUtils.equals treats two null names as equal, so
        // beans that differ only in used or type compare equal and hash alike.
        return obj instanceof MarkBean && id == ((MarkBean) obj).id && TextUtils.equals(name, ((MarkBean) obj).name);
    }

    @Override
    public int hashCode() {
        return 31 * id + (name == null ? 0 : name.hashCode());
    }
}
