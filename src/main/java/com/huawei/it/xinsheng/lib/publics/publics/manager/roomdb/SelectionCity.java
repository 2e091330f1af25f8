/*
 * A Room row of the section_city table: one city under a parent fid. Rows are keyed on the pair of
 * id and fid, so one city id can appear once under each parent. The first constructor copies a
 * City for writing, and rows are read back through the second, which also takes the two flags.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;

@Entity(tableName = "section_city",
        primaryKeys = {"id", "fid"})
public class SelectionCity {

    public SelectionCity(String fid, String firstLetter, City city) {
        this.fid = fid;
        // A null city id is stored as an empty string because id is a non-null key column. Both
        // flags start false here.
        this.id = city.getId()==null?"":city.getId();
        this.name = city.getName();
        this.code = city.getCode();
        this.letters = city.getLetters();
        this.firstLetter = firstLetter;
    }

    public SelectionCity(@NonNull String id, String fid, String name, String code, String letters,
                         String firstLetter, boolean isDefault, boolean isHot) {
        this.id = id;
        this.fid = fid;
        this.name = name;
        this.code = code;
        this.letters = letters;
        this.firstLetter = firstLetter;
        this.isDefault = isDefault;
        this.isHot = isHot;
    }

    @NonNull
    private String id;//城市id
    @NonNull
    private String fid;//父级id
    private String name;//城市名称
    private String code;//城市代号
    private String letters;//城市拼音
    @ColumnInfo(name = "first_letter")
    private String firstLetter;//首字母
    // default is an SQL keyword, so hand-written queries must quote it, as the insert statement in
    // SelectionCityDao_Impl does with backticks.
    @ColumnInfo(name = "default")
    private boolean isDefault;//是否默认
    @ColumnInfo(name = "hot")
    private boolean isHot;//是否热门

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLetters() {
        return letters;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setName(String name) {
        this.name = name;
    }
}
