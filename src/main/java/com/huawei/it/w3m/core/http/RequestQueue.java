/*
 * A priority blocking queue that also exposes a mutable list of string ids, which this class never
 * fills.
 */
package com.huawei.it.w3m.core.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class RequestQueue<E> extends PriorityBlockingQueue<E> {


    private List<String> idArr = new ArrayList<String>();


    public List<String> getIdArr() {
        return idArr;
    }
}
