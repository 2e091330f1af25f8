package com.huawei.anyoffice.sdk.ui;

import android.content.Context;

/**
 * This class is the abstract definition of result notifier which used to respond when
 * user want to collect or uncollect the app 
 */
public abstract class CollectionResult
{
	/**
	 * Constructor
	 */
	public CollectionResult()
	{
		
	}

	/**
	 * This method is invocated when a collection operation has been invocaked.
	 * @param ctx the context which give rise to the operation
	 * @param tpContent the content to collect
	 * @param tpTitle the title to collect
	 * @param tpId the id to collect
	 * @param tpSummary the summary to collect
	 */
	abstract public void onCollection(Context ctx, String tpContent, String tpTitle, String tpId, String tpSummary);
	
	/** 
	 * This method is used to notify the collection list has been refreshed.
	 * @param ctx the context which invocate the method
	 * @param ifSucc the flag of if operation succeed
	 */
	public void onRefresh(Context ctx, boolean ifSucc)
	{
		//Sub-class can implement it if they want
	}
	
}
