/*
 * Holds the image entries for a picture browser together with the current position and the total,
 * both as text. currentIndex and sum start null, and largeImageInfos starts empty. The setter
 * stores the caller's list itself.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import java.util.ArrayList;

public class LargeImageResultObject {
	/**
	 * Neither currentIndex nor sum is checked against largeImageInfos, so keeping them in step
	 * with the list size and parsing them into numbers falls to the caller.
	 */
	private String currentIndex;
	private String sum;
	private ArrayList<LargeImageObject> largeImageInfos = new ArrayList<LargeImageObject>();
	

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public ArrayList<LargeImageObject> getLargeImageInfos() {
		return largeImageInfos;
	}

	public void setLargeImageInfos(ArrayList<LargeImageObject> largeImageInfos) {
		this.largeImageInfos = largeImageInfos;
	}

	public String getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(String currentIndex) {
		this.currentIndex = currentIndex;
	}


}
