/*
 * Describes a medal and lets it pass between Android components as a Parcelable. Only id, name and
 * image are written to and read from the Parcel, in that order. sort, the attach values, the
 * medal_ prefixed values and conferTime come back as defaults after unparceling.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MedalResult extends BaseBean implements Parcelable {

    private String id;
    private String name;
    private String image;
    private int sort;
    private String smallAttach;
    private String medal_name;
    private String medal_id;
    private String medal_desc;
    private String bigAttach;
    private String conferTime;

    public MedalResult() {
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same position in both methods.
     */
    public MedalResult(Parcel in) {
        id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this static CREATOR, so it must
     * stay public static final under this name.
     */
    public static final Creator<MedalResult> CREATOR = new Creator<MedalResult>() {
        @Override
        public MedalResult createFromParcel(Parcel source) {
            return new MedalResult(source);
        }

        @Override
        public MedalResult[] newArray(int size) {
            return new MedalResult[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getSort() {
        return sort;
    }

    public String getSmallAttach() {
        return smallAttach;
    }

    public String getMedal_name() {
        return medal_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSmallAttach(String smallAttach) {
        this.smallAttach = smallAttach;
    }

    public void setMedal_name(String medalName) {
        this.medal_name = medalName;
    }

    public void setMedal_id(String medalId) {
        this.medal_id = medalId;
    }

    public String getMedal_desc() {
        return medal_desc;
    }

    public String getBigAttach() {
        return bigAttach;
    }

    public String getConferTime() {
        return conferTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

}
