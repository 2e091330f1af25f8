/*
 * Holds state shared by the code that holds an instance. It keeps synchronized sets of package
 * names for bundles in different states, a keyed map of raw bundle Uris, a set of internal
 * aliases, plain boolean progress flags, an int and a download notification template. Each set is
 * reached only through add, remove, contains or clear wrappers. The class itself enforces no order
 * among these calls.
 */
package com.huawei.hae.mcloud.rt.manager;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GlobalDataManager {
	/**
	 * Each set is wrapped by Collections.synchronizedSet, so a single add, remove, contains or
	 * clear call is serialized against other calls on that same set. A name is stored at most once
	 * per set, so adding it twice changes nothing and one remove drops it.
	 */
	private Set<String> mFindServiceBundleSet = Collections.synchronizedSet(new HashSet<String>());
	private Set<String> mSynchronizedBundleSet = Collections.synchronizedSet(new HashSet<String>());
	private Set<String> mInstallingBundleSet = Collections.synchronizedSet(new HashSet<String>());
	private Set<String> mExitingBundleSet = Collections.synchronizedSet(new HashSet<String>());
	private Set<String> mUpgradedBundleSet = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * The map is synchronized like the sets. Putting an existing key replaces its Uri, and
	 * getRawBundleUri returns null for a key never put.
	 */
	private Map<String, Uri> mUriMap = Collections.synchronizedMap(new HashMap<String, Uri>());
	private Set<String> mInternalBundleAliasSet = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * These flags and mPrevious are plain fields with no synchronization, unlike the collections
	 * above.
	 */
	private boolean mSynchronizedBundleCompleted = false;
	private boolean mRuntimeInitFinished = false;
	private boolean mReplaceExternalBundleCompleted = false;
	private boolean mCacheFolderReady = false;
	private boolean mAutoDownloadAndCheckVersion = false;
	
	private int mPrevious = 0;
	
	private String notificationText; 

	public GlobalDataManager() {
	}
	
	public void setPrevious(int previous){
		mPrevious = previous;
	}
	
	public int getPrevious(){
		return mPrevious;
	}

	public void addSynchronizedBundleSet(String packageName){
		mSynchronizedBundleSet.add(packageName);
	}
	
	public void removeSynchronizedBundleSet(String packageName){
		mSynchronizedBundleSet.remove(packageName);
	}
	
	public boolean containsSynchronizedBundleSet(String packageName){
		return mSynchronizedBundleSet.contains(packageName);
	}
	
	public void addFindServiceBundleSet(String packageName){
		mFindServiceBundleSet.add(packageName);
	}
	
	public void removeFindServiceBundleSet(String packageName){
		mFindServiceBundleSet.remove(packageName);
	}
	
	public boolean containsFindServiceBundleSet(String packageName){
		return mFindServiceBundleSet.contains(packageName);
	}
	
	public void addInstallingBundleSet(String packageName){
		mInstallingBundleSet.add(packageName);
	}
	
	public void removeInstallingBundleSet(String packageName){
		mInstallingBundleSet.remove(packageName);
	}
	
	public boolean containsInstallingBundleSet(String packageName){
		return mInstallingBundleSet.contains(packageName);
	}
	
	public void addExitingBundleSet(String packageName){
		mExitingBundleSet.add(packageName);
	}

	public void removeExitingBundleSet(String packageName){
		mExitingBundleSet.remove(packageName);
	}
	
	/**
	 * Drops every exiting name at once, so containsExitingBundles returns false for any input
	 * until names are added again.
	 */
	public void clearExitingBundleSet(){
		mExitingBundleSet.clear();
	}
	
	/**
	 * Returns true at the first given name found in the exiting set, and false for an empty array.
	 * Each contains call locks the set separately, so the set may change between iterations.
	 */
	public boolean containsExitingBundles(String[] packageNames){
		boolean bRet = false;
		for(int i=0; i<packageNames.length; ++i){
			if(mExitingBundleSet.contains(packageNames[i])){
				bRet = true;
				break;
			}
		}
		return bRet;
	}
	
	public void addUpgradedBundleSet(String packageName){
		mUpgradedBundleSet.add(packageName);
	}
	
	public void removeUpgradedBundleSet(String packageName){
		mUpgradedBundleSet.remove(packageName);
	}
	
	public boolean containsUpgradedBundleSet(String packageName){
		return mUpgradedBundleSet.contains(packageName);
	}
	
	/**
	 * Empties the upgraded set, so containsUpgradedBundleSet then returns false for every name.
	 */
	public void clearUpgradedBundleSet(){
		mUpgradedBundleSet.clear();
	}

	public void setReplaceExternalBundleCompleted(boolean replaceExternalBundleCompleted) {
		this.mReplaceExternalBundleCompleted = replaceExternalBundleCompleted;
	}
	
	public boolean isReplaceExternalBundleCompleted(){
		return this.mReplaceExternalBundleCompleted;
	}
	
	public void setSynchronizedBundleCompleted(boolean isFinished){
		mSynchronizedBundleCompleted = isFinished;
	}
	
	public void setRuntimeInitFinished(boolean isFinished){
		mRuntimeInitFinished = isFinished;
	}
	
	public boolean isRuntimeInitFinished(){
		return mRuntimeInitFinished;
	}

	public void addInternalBundleAlias(String alias){
		mInternalBundleAliasSet.add(alias);
	}
	
	public boolean containsInternalBundleAlias(String alias){
		return mInternalBundleAliasSet.contains(alias);
	}

	public Uri getRawBundleUri(String key){
		return mUriMap.get(key);
	}

	public void putRawBundleUri(String key, Uri uri){
		mUriMap.put(key, uri);
	}
	
	public boolean isSynchronizedBundleCompleted(){
		return mSynchronizedBundleCompleted;
	}

	public void setCacheFolderReady(boolean bReady){
		mCacheFolderReady = bReady;
	}

	public boolean isCacheFolderReady(){
		return mCacheFolderReady;
	}

	public void setAutoDownloadAndCheckVersion(boolean isAuto){
	}
	
	public boolean isAutoDownloadAndCheckVersion(){
		return mAutoDownloadAndCheckVersion;
	}
	
	public void setDownloadNotificationText(String notificationText) {
		this.notificationText = notificationText;
	}
	
	/**
	 * With the template "Downloading %s" and "a.zip", this returns "Downloading a.zip". It returns
	 * null if no template was set, the template is empty or it lacks "%s". Only one argument is
	 * passed, so a second "%s" would throw MissingFormatArgumentException.
	 */
	public String getDownloadNotificationText(String filename) {
		if (!TextUtils.isEmpty(notificationText) && notificationText.contains("%s"))
			return String.format(notificationText, filename);
		
		return null;
	}
}
