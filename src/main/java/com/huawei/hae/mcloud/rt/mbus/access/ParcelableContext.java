/*
 * Wraps a Context in a weak reference so it can travel as a Parcelable. writeToParcel writes
 * nothing and the Parcel constructor reads nothing, so an instance rebuilt from a parcel holds no
 * reference.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

/**
 * Context序列化，如果跨进程序列化则会返回空对象
 * 
 */
public class ParcelableContext implements Parcelable {
	
	public static final Parcelable.Creator<ParcelableContext> CREATOR = new Creator<ParcelableContext>() {

		@Override
		public ParcelableContext createFromParcel(Parcel source) {
			return new ParcelableContext(source);
		}

		@Override
		public ParcelableContext[] newArray(int size) {
			return new ParcelableContext[size];
		}
	};
	
	private WeakReference<Context> mContextRef;
	
	public ParcelableContext(Context context) {
		mContextRef = new WeakReference<Context>(context);
	}
	
	public Context getContext() {
		// Returns null for an instance rebuilt from a parcel, or once the Context has been garbage
		// collected.
		return mContextRef == null ? null : mContextRef.get();
	}
	
	public ParcelableContext(Parcel in) {
	}
	
	public void writeToParcel(Parcel dest, int flags) {
	}
	
	public int describeContents() {
		return 0;
	}
	
}
