/*
 * Carries server, store path, company name, device id and a media id between Android components as
 * a Parcelable. Either the four-setting constructor or the media-id constructor fills it, and
 * CREATOR rebuilds it from a Parcel through the Parcel constructor.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEOttCaConfig implements Parcelable {
    public String server;
    public String storePath;
    public String companyName;
    public String deviceId;
    public String pMediaID;

    public static final Creator<PEOttCaConfig> CREATOR = new Creator<PEOttCaConfig>() {
        @Override
        public PEOttCaConfig createFromParcel(Parcel in) {
            return new PEOttCaConfig(in);
        }

        @Override
        public PEOttCaConfig[] newArray(int size) {
            return new PEOttCaConfig[size];
        }
    };

    public PEOttCaConfig(String server,String companyName,
                         String deviceId,String storePath) {
        this.server = server;
        this.companyName = companyName;
        this.deviceId = deviceId;
        this.storePath = storePath;
    }

    /**
     * The other settings become empty strings rather than null, while the four-argument
     * constructor leaves pMediaID null.
     */
    public PEOttCaConfig(String pMediaID) {
        this.server = "";
        this.companyName = "";
        this.deviceId = "";
        this.storePath = "";
        this.pMediaID = pMediaID;
    }

    public PEOttCaConfig() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field on one side only shifts every later value.
     */
    public PEOttCaConfig(Parcel in) {
        server = in.readString();
        storePath = in.readString();
        companyName = in.readString();
        deviceId = in.readString();
        pMediaID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
        dest.writeString(storePath);
        dest.writeString(companyName);
        dest.writeString(deviceId);
        dest.writeString(pMediaID);
    }
}
