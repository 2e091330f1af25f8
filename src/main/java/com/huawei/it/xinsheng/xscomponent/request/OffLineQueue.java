/*
 * Holds offline requests in a first-in, first-out queue capped at 50 entries. Adding, removing and
 * peeking are synchronized on the instance.
 */
package com.huawei.it.xinsheng.xscomponent.request;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class OffLineQueue<T> {
    
    
    
    private final int OffLineQueueSize = 50;
    
    private Queue<T> taskQueue = null;
    
    public OffLineQueue(){
        taskQueue = new LinkedBlockingQueue<T>(OffLineQueueSize);
    }
    
    public int getRequestSize(){
        return taskQueue.size();
    }
    
    /**
     * Skips a request that is already present by equals. When 50 are queued, offer returns false
     * and the new request is dropped without an error.
     */
    public synchronized void addRequest(T offlineRequest){
        if(!taskQueue.contains(offlineRequest)){
            taskQueue.offer(offlineRequest);
        }
       
    }
       
    public synchronized void removeRequest(T offlineRequest){
        taskQueue.remove(offlineRequest);
    }
    
    /**
     * Returns and removes the oldest request, or null when the queue is empty.
     */
    public synchronized T removePopRequest(){
       return  taskQueue.poll();
    }
    
    public boolean isQueueEmpty(){
       return  taskQueue.isEmpty();
    }
    
    public synchronized T getTopRequest(){
       return  taskQueue.peek();
    }
}
