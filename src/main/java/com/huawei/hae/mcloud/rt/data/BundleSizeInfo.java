/*
 * Holds three byte counts for a bundle, each starting at 0, and can add them up.
 */
package com.huawei.hae.mcloud.rt.data;

/**
 * bundle size info
 * 
 */
public class BundleSizeInfo {
	/**
	 * bundle cache size
	 */
	private long mCacheSize = 0;

	/**
	 * bundle data size
	 */
	private long mDataSize = 0;

	/**
	 * bundle code size
	 */
	private long mCodeSize = 0;

	public void setCacheSize(long mCacheSize) {
		this.mCacheSize = mCacheSize;
	}

	public long getCacheSize() {
		return mCacheSize;
	}

	public void setDataSize(long mDataSize) {
		this.mDataSize = mDataSize;
	}

	public long getDataSize() {
		return mDataSize;
	}

	public void setCodeSize(long mCodeSize) {
		this.mCodeSize = mCodeSize;
	}

	public long getCodeSize() {
		return mCodeSize;
	}
	
	public long getTotalSize(){
		
		// When only the code size was set, as by the size request in BaseBundle, the total equals
		// the code size.
		return mCacheSize+mDataSize+mCodeSize;
	}
}
