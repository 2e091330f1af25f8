package com.huawei.vr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes VRPosition objects from parcels.
 */
final class BaseDbAdapter implements Parcelable.Creator<VRPosition> {
    @Override
    public VRPosition createFromParcel(Parcel in) {
        return new VRPosition(in);
    }

    @Override
    public VRPosition[] newArray(int size) {
        return new VRPosition[size];
    }
}
