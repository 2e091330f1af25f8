/*
 * Parcelable wrapper around an array of result objects so they can cross a binder call. The array
 * is written with Parcel.writeArray and rebuilt with readArray, and CREATOR builds instances
 * straight from a parcel.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Parcel;
import android.os.Parcelable;

public class CallbackResults implements Parcelable {
    private Object[] objs;

    public static final Creator<CallbackResults> CREATOR = new Creator<CallbackResults>() {

        @Override
        public CallbackResults createFromParcel(Parcel source) {
            return new CallbackResults(source);
        }

        @Override
        public CallbackResults[] newArray(int size) {
            return new CallbackResults[size];
        }
    };

    /**
     * The array is kept by reference, so later changes to an array the caller passed in show
     * through getResults.
     */
    public CallbackResults(Object... objs) {
        this.objs = objs;
    }

    public Object[] getResults() {
        return objs;
    }

    public CallbackResults(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeArray(objs);

    }

    public CallbackResults readFromParcel(Parcel in) {

        // Unmarshals with the class loader of this class, so elements must be types that loader can
        // resolve.
        Object[] objs = in.readArray(CallbackResults.class.getClassLoader());
        this.objs = objs;

        return this;
    }
}
