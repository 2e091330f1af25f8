/*
 * Orders board block results ascending by position by returning the difference of the two
 * positions.
 */
package com.huawei.it.xinsheng.util;

import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;

import java.util.Comparator;

public class ModuleComparator implements Comparator<TBoardBlockResult> {

    @Override
    public int compare(TBoardBlockResult lhs, TBoardBlockResult rhs) {
        return lhs.getnPosition() - rhs.getnPosition();
    }

}
