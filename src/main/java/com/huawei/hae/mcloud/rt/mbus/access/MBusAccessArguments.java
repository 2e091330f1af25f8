/*
 * Carries a bundle name, a method name, an argument array and a result across a Parcel. The
 * constructor taking a Parcel and CREATOR both rebuild an instance through readFromParcel, which
 * reads the four values back in the same order writeToParcel wrote them.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.os.Parcel;
import android.os.Parcelable;

class MBusAccessArguments implements Parcelable {
	    String bundleName;
	    String method;
	    Object[] args;
	    Object result;
	    
	    public MBusAccessArguments(String bundleName, String method, Object... args) {
	      this.bundleName = bundleName;
	      this.method = method;
	      this.args = args;
	    }
	    
	    public MBusAccessArguments(Parcel src) {
	      readFromParcel(src);
	    }
	    
	    @Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(bundleName);
			dest.writeString(method);
			dest.writeArray(args);
			dest.writeValue(result);
		}

	    public void readFromParcel(Parcel src) {
	        // Values inside args and result are resolved with this class's own loader, so their
	        // classes must be visible to it.
	        ClassLoader loader = getClass().getClassLoader();
	        bundleName = src.readString();
	        method = src.readString();
	        args = src.readArray(loader);
	        result = src.readValue(loader);
	    }
	    
	  	public static final Parcelable.Creator<MBusAccessArguments> CREATOR= new Parcelable.Creator<MBusAccessArguments>() {
			public MBusAccessArguments createFromParcel(Parcel source) {
				return new MBusAccessArguments(source);
			}

			public MBusAccessArguments[] newArray(int size) {
				return new MBusAccessArguments[size];
			}	    
	  	};
	}
