/*
 * Queues image uploads and runs them on a fixed thread pool, with a separate looper thread that
 * polls the queue. Each upload call wraps a path in a task, and addTask appends it to mTaskList
 * and posts message 0x11 to the poll handler. For each message the poll handler takes one task,
 * from the head for FIFO or the tail for LIFO, and hands it to the executor. It then blocks on
 * pollSemaphore, whose threadCount permits limit how many uploads run at once. Each task calls the
 * subclass startUpload, posts a HandlerBeanHolder to the UI handler on success, and returns a
 * permit.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.utils.Logger2;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 任务队列图片上传
 */
public abstract class BaseImageQueueUpload<T extends BaseImageQueueUpload<?>> {
    
    /**
     * The subclass instance from initT, which every fluent setter returns.
     */
    private T baseInstance;

    private LinkedList<Runnable> mTaskList;

    public enum Type {
        FIFO, LIFO
    }

    /**
     * Starts with one permit, which init takes before starting the poll thread; the thread gives
     * it back once mPollHandler exists, and addTask waits on that.
     */
    private Semaphore mSemaphore = new Semaphore(1);
    private Type mType = Type.LIFO;//决定从任务队列头部--或--尾部取出任务
    private Semaphore pollSemaphore;// 信号量-----外部线程和轮询线程之间   （轮询线程处理任务时，等待在此信号量上，防止任务过多时os内存枯竭）

    private Handler mPollHandler;//轮询消息处理机制
    private Handler mUIHandler;//和UI交互的消息处理机制

    public Activity activity;
    private ExecutorService executor;

    public int uploadedSize = 0;//上传的图片数量
    private ViewGroup sendPostLinearLayout;

    public static final int ORIGINAL_PICTURE_SIZE = 1024 * 5;//原图5m以内
    public static final int COMMON_PICTURE_SIZE = 500;//原图500k以内

    public int picCount;
    public String[] attachId;
    public int MAX_IMAGE = 500;

    public BaseImageQueueUpload(int threadCount, Type type) {
        init(threadCount, type);
    }

    /**
     * Payload of UI messages: msg holds the uploaded path, and isAttachFile is copied from a
     * trailing Boolean argument.
     */
    public class HandlerBeanHolder {
        public String msg;
        public boolean isAttachFile;

        private HandlerBeanHolder() {}
    }

    /**
     * 添加一个任务
     *
     * @param runnable
     */
    private synchronized void addTask(Runnable runnable) {
        try {
            // Acquiring and at once releasing the permit blocks only until the poll thread has
            // created its handler; after that, the null check skips the semaphore.
            if (mPollHandler == null) {
                mSemaphore.acquire();// 信号量-----同步用---在轮询线程还没有就绪时使其等待
                // 其他线程持有信号量，当前线程到这里阻塞
                mSemaphore.release();
            }
        } catch (InterruptedException e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
        mTaskList.add(runnable);
        mPollHandler.sendEmptyMessage(0x11);
    }

    /**
     * 取出一个task ---根据type类型是栈还是队列取出task
     *
     * @return
     */
    private synchronized Runnable getTask() {
        // removeFirst and removeLast throw NoSuchElementException on an empty list, so each call
        // must be matched by a task that was added earlier.
        if (mType == Type.FIFO) {// 队列
            return mTaskList.removeFirst();
        } else if (mType == Type.LIFO) {// 栈
            return mTaskList.removeLast();
        }
        return null;
    }

    private void init(int threadCount, Type type) {
        try {
            // Taken on the constructing thread, so addTask cannot go ahead until the poll thread
            // releases this permit below.
            mSemaphore.acquire();
        } catch (InterruptedException e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                mPollHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Submits one task per message, then blocks the looper for a permit: with
                        // threadCount 2, the third message waits until one of the first two
                        // uploads finishes.
                        executor.execute(getTask());
                        try {
                            pollSemaphore.acquire();//让轮询线程等待，防止轮询线程任务过多挂起os内存枯竭
                        } catch (InterruptedException e) {
                            Logger2.debug("---Exception---" + e.getMessage());
                        }
                    }
                };
                mSemaphore.release();// 释放一个信号量-----外部线程调用 addTask方法就是在等待此信号量
                Looper.loop();
            }
        }).start();

        // These fields are assigned after the poll thread starts; its handler reads them only when
        // a message arrives.
        executor = Executors.newFixedThreadPool(threadCount);
        pollSemaphore = new Semaphore(threadCount);
        mTaskList = new LinkedList<>();
        mType = type;
        uploadedSize = 0;
        baseInstance = initT();
    }

    private void refreshView(Message msg, View view) {
        if (sendPostLinearLayout != null) {
            HandlerBeanHolder holder = (HandlerBeanHolder) msg.obj;
            if (holder != null) {
                // Each successful upload that is not an attachment removes the first child, so
                // with three children and two such uploads, one child is left.
                if (!holder.isAttachFile && sendPostLinearLayout.getChildCount() > 0) {
                    sendPostLinearLayout.removeViewAt(0);
                }
            }
        }
    }
    
    public T setParentLayout(ViewGroup postLayout) {
        sendPostLinearLayout = postLayout;
        return baseInstance;
    }
    
    public T setActivity(Activity activity) {
        this.activity = activity;
        uploadedSize = 0;
        return baseInstance;
    }
    
    /**
     * Replaces attachId with a new array of length count, which discards any ids already stored.
     */
    public T setFileCount(int count) {
        picCount = count;
        attachId = new String[count];
        return baseInstance;
    }
    
    public void setMaxImageSize(int max) {
        MAX_IMAGE = max;
    }
    
    
    /**
     * Clears pending poll messages, stops the poll looper and shuts down the pool without waiting
     * for running uploads; afterwards executor is null.
     */
    public void recycle() {
        mPollHandler.removeCallbacksAndMessages(null);
        mPollHandler.getLooper().quit();
        executor.shutdown();
        executor = null;
    }
    
    public abstract T initT();
    
    public abstract boolean startUpload(String path, Object... onUploadListeners);
    
    public void upload(final String path, final View view, final Object... onUploadListeners) {
        // Created only once, on the first upload, using the calling thread's looper, so that first
        // call needs a looper thread; later calls reuse it, together with the first call's view.
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    refreshView(msg, view);
                }
            };
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, onUploadListeners);
            }
        });
    }

    /**
     * Variant whose UI handler ignores its messages, so no view is refreshed; the strings are
     * passed on as the listener arguments.
     */
    public void upload(final String path, final String... onUploadListeners) {
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
        addTask(new Runnable() {
            @Override
            public void run() {
                uploadPicture(path, onUploadListeners);
            }
        });
    }

    /**
     * Runs on a pool thread.
     */
    private void uploadPicture(String path, Object[] onUploadListeners) {
        if (this.startUpload(path, onUploadListeners)) {
            Message message = mUIHandler.obtainMessage();
            HandlerBeanHolder holder = new HandlerBeanHolder();
            holder.msg = path;
            
            // Only a trailing Boolean sets isAttachFile; with an empty argument array, this index
            // is -1 and throws.
            Object lastArgument = onUploadListeners[onUploadListeners.length - 1];
            if (lastArgument instanceof Boolean) {
                holder.isAttachFile = (boolean) lastArgument;
            }
            message.obj = holder;
            mUIHandler.sendMessage(message);
        } else {
            // On failure, queued poll messages are dropped and then sent again on the poll thread,
            // one per task still in the list.
            mPollHandler.removeMessages(0x11);
            mPollHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (BaseImageQueueUpload.this) {
                        mPollHandler.removeMessages(0x11);
                        for (int i = 0; i < mTaskList.size(); i++) {
                            mPollHandler.sendEmptyMessage(0x11);
                        }
                    }
                }
            });
        }
        // Every finished upload returns a permit.
        pollSemaphore.release(); //执行完成后释放一个信号量，供轮询线程获取，防止轮询线程任务过多挂起os内存枯竭
    }
}
