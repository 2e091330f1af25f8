package com.huawei.it.xinsheng.bbs.interfaces;

import android.os.Bundle;

/**
 * Interface to update the UI of an activity.
 */
public interface PriorityListener {
  
  /**
   * Receives a Bundle that the caller fills with whatever values the activity should apply to its
   * UI.
   */
  public void updateActivityUI(Bundle data);  

}
