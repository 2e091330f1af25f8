/*
 * Parcelable carrier for a timestamp, a type, flags, an array of names and an array of int values.
 * The Parcel constructor must read the fields in exactly the order writeToParcel writes them:
 * long, int, int, array, value.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SQMExecuteParameter implements Parcelable {

    public SQMExecuteParameter() {
    }

    public SQMExecuteParameter(Parcel in) {
        // A change in order or type here without the same change in writeToParcel shifts every
        // later read.
        timeStamp = in.readLong();
        type = in.readInt();
        flags = in.readInt();
        // readArray always yields an Object[], so copy it into a String[]
        Object[] rawNames = in.readArray(String.class.getClassLoader());
        names = rawNames == null ? null : Arrays.copyOf(rawNames, rawNames.length, String[].class);
        // writeValue records the int[] with a type tag, so readValue returns an int[] again, or
        // null if null was written.
        values = (int[]) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(timeStamp);
        out.writeInt(type);
        // this.flags is the field; the plain flags parameter holds the Parcelable write flags.
        out.writeInt(this.flags);
        out.writeArray(names);
        out.writeValue(values);
    }

    public static final Parcelable.Creator<SQMExecuteParameter> CREATOR = new SQMExecuteParameterCreator();
    private String[] names;
    private int[] values;
    private long timeStamp;
    private int flags;
    private int type;
}
