package com.example.cydavo;

/**
 * String CallBack
 */
public interface StringCallback2 {
    /**
     * @param loginId  UserId
     */
    void onValue(String loginId);
}
