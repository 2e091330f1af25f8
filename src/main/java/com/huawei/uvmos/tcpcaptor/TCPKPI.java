package com.huawei.uvmos.tcpcaptor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TCP throughput and loss as the capture service hands them over its binder.
 */
public class TCPKPI implements Parcelable {
    private long stbTaskID;
    private long time;
    private int throughput;
    private int lossPercent;
    private int lossPackets;

    public static final Creator<TCPKPI> CREATOR = new Creator<TCPKPI>() {
        @Override
        public TCPKPI createFromParcel(Parcel in) {
            TCPKPI kpi = new TCPKPI();
            kpi.readFromParcel(in);
            return kpi;
        }

        @Override
        public TCPKPI[] newArray(int size) {
            return new TCPKPI[size];
        }
    };

    public void readFromParcel(Parcel in) {
        stbTaskID = in.readLong();
        time = in.readLong();
        throughput = in.readInt();
        lossPercent = in.readInt();
        lossPackets = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(stbTaskID);
        out.writeLong(time);
        out.writeInt(throughput);
        out.writeInt(lossPercent);
        out.writeInt(lossPackets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getStbTaskID() {
        return stbTaskID;
    }

    public void setStbTaskID(long stbTaskID) {
        this.stbTaskID = stbTaskID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getThroughput() {
        return throughput;
    }

    public void setThroughput(int throughput) {
        this.throughput = throughput;
    }

    public int getLossPercent() {
        return lossPercent;
    }

    public void setLossPercent(int lossPercent) {
        this.lossPercent = lossPercent;
    }

    public int getLossPackets() {
        return lossPackets;
    }

    public void setLossPackets(int lossPackets) {
        this.lossPackets = lossPackets;
    }
}
