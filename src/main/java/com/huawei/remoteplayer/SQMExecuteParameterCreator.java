package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class SQMExecuteParameterCreator implements Parcelable.Creator<SQMExecuteParameter> {
    @Override
    public SQMExecuteParameter createFromParcel(Parcel in) {
        return new SQMExecuteParameter(in);
    }

    @Override
    public SQMExecuteParameter[] newArray(int size) {
        return new SQMExecuteParameter[size];
    }
}
