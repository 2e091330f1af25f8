/*
 * Holds a two-float point that can be passed through a Parcel; writeToParcel and the Parcel
 * constructor must keep the same field order, x then y.
 */
package com.huawei.vr;

import android.os.Parcel;
import android.os.Parcelable;

public class VRPosition implements Parcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<VRPosition> CREATOR = new BaseDbAdapter();
    float x;
    float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public VRPosition() {
    }

    public VRPosition(Parcel parcel) {
        this.x = parcel.readFloat();
        this.y = parcel.readFloat();
    }

    @Override
    public String toString() {
        return "Point x:" + this.x + " y:" + this.y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }
}
