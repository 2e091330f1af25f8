/*
 * Keeps a non-blocking TCP client connection to a server open and feeds its readable events to a
 * reader handle. initial stores host and port, retries connecting every five seconds until it
 * succeeds or running turns false, and then starts a single heartbeat thread bound to the reader
 * handle. ConnectServer opens a fresh channel and selector for each attempt, waits for the connect
 * to finish, passes both to the handle and sends the registration message. run alternates between
 * listen, which selects and dispatches read events until the handle reports it is disconnected,
 * and a new initial call that reconnects. close clears running, interrupts the heartbeat thread
 * and closes the channel and selector.
 */
package com.huawei.uvmos.socket;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

public class ClientSocketManage extends Thread {
    private static final String TAG = "ClientSocketManage";

    // 心跳线程
    HeartBeatThread heartBeatThread = null;

    /**
     * Replaced on every connection attempt; listen synchronizes on whichever selector is current
     * while it selects.
     */
    private Selector selector = null;

    // socket处理
    public ClientSocketReaderHandle socketReaderHandle = null;

    private String ip = null;

    private int port = 0;

    private SocketChannel channel = null;

    // 控制线程循环停止
    public volatile boolean running = true;

    /**
     * Must be set through registeSTBHandler before the first connect, because it is copied into
     * the reader handle only when that handle is first created.
     */
    private STBHandler stbHandler;

    // 注册
    public void registeSTBHandler(STBHandler handler) {
        Log.e(TAG, "do registeSocketReaderHandler()...");
        this.stbHandler = handler;
    }

    // 初始化
    public void initial(String hostName, int port) throws IOException {
        Log.e(TAG, "server IP: " + hostName + "  port: " + port);

        this.ip = hostName;
        this.port = port;

        // Blocks the calling thread until a connection succeeds or running becomes false;
        // connection failures are logged there and never reach the caller.
        alwaysConnectServer();

        // Created only once; the reader handle is also created only once and reused, so this one
        // heartbeat thread keeps serving every later reconnect.
        if (heartBeatThread == null) {

            heartBeatThread = new HeartBeatThread(socketReaderHandle);
            heartBeatThread.start();
        }

    }

    /**
     * Retries ConnectServer with a five-second pause after each failure. An interrupted sleep
     * skips straight to the next attempt. The loop returns once an attempt succeeds or running is
     * false, and the success message is logged in both cases.
     */
    public void alwaysConnectServer() {

        while (running) {

            try {
                ConnectServer();
            } catch (Exception connectException) {

                try {
                    Log.e(TAG, "connect server failed, server IP: " + ip + "  port: "
                            + port, connectException);

                    Thread.sleep(1000 * 5);

                } catch (Exception sleepException) {
                    continue;
                }
                continue;
            }

            // Reached only when ConnectServer returned without throwing.
            break;

        }

        Log.e(TAG, "connect server success!");
    }

    /**
     * Starts a non-blocking connect on a new channel, then polls finishConnect until it completes,
     * running turns false, or an exception ends the attempt. On success, the handle receives the
     * new channel and selector, is marked connected, and registerClient sends the first message.
     * On failure, both resources are closed and nulled, and the cause is rethrown wrapped in an
     * IOException.
     */
    public void ConnectServer() throws IOException {

        channel = SocketChannel.open();

        channel.configureBlocking(false);

        try {

            selector = Selector.open();

        } catch (Exception selectorException) {
            Log.e(TAG, "Selector.open() exception...error msg==" + selectorException.getMessage());
        }

        try {
            // A non-blocking connect usually returns before it completes; completion is checked
            // later with finishConnect.
            channel.connect(new InetSocketAddress(ip, port));

            channel.register(selector, SelectionKey.OP_CONNECT);
        } catch (IOException | RuntimeException openException) {
            // Both resources are released before rethrowing, so a failed attempt leaves nothing
            // open when alwaysConnectServer retries.
            try {
                channel.close();
                if (selector != null) {
                    selector.close();
                }
            } catch (Exception closeException) {
                Log.e(TAG, "channel/selector close fail.");
            }
            throw openException;
        }

        // The handle object survives reconnects, so the heartbeat thread and callers of send keep
        // the same reference; only its channel and selector are swapped.
        if (socketReaderHandle == null) {

            socketReaderHandle = new ClientSocketReaderHandle();
            socketReaderHandle.setSTBHandlerImpl(stbHandler);
            socketReaderHandle.setRequestIpAddr(ip);
        }

        Exception connectExcetion = null;
        // Polls finishConnect without sleeping. If running is cleared first, the loop ends with no
        // exception and the method returns without marking the handle connected.
        while (running) {
            try {

                if ((channel != null) && (channel.finishConnect())) {

                    Log.e(TAG, "do channel != null && channel.finishConnect()!");

                    socketReaderHandle.setChannel(channel);
                    socketReaderHandle.setSelector(selector);

                    socketReaderHandle.setConnect(true);

                    // Register channel with the selector.
                    channel.configureBlocking(false);
                    // Registering again with the same selector replaces the OP_CONNECT interest
                    // with OP_READ, so listen then sees read events for this channel.
                    channel.register(selector, SelectionKey.OP_READ);

                    try {

                        socketReaderHandle.registerClient();

                    } catch (Exception sendException) {
                        Log.e(TAG, "" + sendException);
                        // Marks the handle disconnected; the rethrow lands in the outer catch,
                        // which closes the channel and selector and fails this attempt.
                        socketReaderHandle.setConnect(false);
                        throw sendException;
                    }

                    break;
                }

            } catch (Exception exceptionInside) {

                if (channel != null) {

                    try {
                        channel.close();
                        Log.e(TAG, "channel close ,channel : " + channel.toString());
                        channel = null;
                    } catch (Exception exceptionChannel1) {
                        Log.e(TAG, "channel close fail.");
                    }
                }

                if (selector != null) {

                    try {
                        selector.close();
                        Log.e(TAG, "selector close ,selector : " + selector.toString());
                        selector = null;
                    } catch (Exception exceptionSelector) {
                        Log.e(TAG, "selector close fail.");
                    }
                }

                connectExcetion = exceptionInside;

                Log.e(TAG, "2, connect server failed, server IP: " + ip + "  port: " + port, connectExcetion);
                break;
            }

        }

        // Wraps the cause so callers only ever see IOException.
        if (connectExcetion != null) {
            throw new IOException(connectExcetion);
        }

    }

    /**
     * Each pass listens until the connection drops or an exception occurs, then reconnects through
     * initial, which blocks until it succeeds; once close clears running, the loop stops.
     */
    @Override
    public void run() {

        while (running) {

            try {
                listen();
            } catch (Exception e) {
                Log.e(TAG, "connect failed , please make sure the server has been started!", e);
            }

            if (!running) {
                break;
            }

            try {
                initial(ip, port);
            } catch (IOException e) {
                Log.e(TAG, "connect failed , please make sure the server has been started!", e);
            }

        }

    }

    /**
     * Blocks in select until there are events or a wakeup. It returns when the handle is marked
     * disconnected (closeChannel does this before closing the selector) or when a pending connect
     * cannot finish. Read errors such as end of stream propagate to run.
     */
    public void listen() throws Exception {

        while (!isInterrupted()) {

            synchronized (selector) {
                selector.select();
            }

            if (!socketReaderHandle.isConnect()) {
                Log.e(TAG, "channel close, listen quit!");
                return;
            }

            Iterator<SelectionKey> it = selector.selectedKeys().iterator();

            while (it.hasNext()) {

                SelectionKey key = it.next();

                // Selected keys must be removed by hand, or the same key would be reported again
                // on the next select.
                it.remove();

                Log.d(TAG, "SelectionKey=" + key.toString());

                // Only applies if a key still holds OP_CONNECT interest; ConnectServer normally
                // finishes the connect and switches to OP_READ before listen runs.
                if (key.isConnectable()) {

                    SocketChannel channel = (SocketChannel) key.channel();

                    if (channel.isConnectionPending()) {

                        if (!channel.finishConnect()) {
                            return;
                        }

                        socketReaderHandle.setChannel(channel);

                    }

                    channel.configureBlocking(false);
                    channel.register(selector, SelectionKey.OP_READ);

                } else if (key.isReadable()) {
                    // Each readable event moves the handle's framing state forward by one step:
                    // the length header, the type header, or one chunk of the body.
                    socketReaderHandle.handleReadableEvent();
                }
            }

        }

        Log.e(TAG, "isInterrupted()..");
    }

    /**
     * Returns false instead of throwing when no handle exists yet or the handle's send fails.
     */
    public boolean send(int type, String message) {

        boolean isSuccess = false;

        try {

            if (null == socketReaderHandle) {
                Log.e(TAG, "send type = " + type + " failed, because tcp not connection");
            } else {
                isSuccess = socketReaderHandle.send(type, message);
            }

        } catch (Exception e) {
            Log.e(TAG, "send() exception...error msg==" + e.getMessage());
        }

        return isSuccess;
    }

    /**
     * Not null-checked and passes exceptions through, so it should only be called after the first
     * connection has created the handle.
     */
    public boolean sendLog(int type, int code, String description) throws IOException, InterruptedException {

        return socketReaderHandle.sendLog(type, code, description);
    }

    /**
     * Clearing running first stops the loops in alwaysConnectServer, ConnectServer and run. The
     * selector is closed in its own try block, so an error while closing the channel does not
     * leave it open.
     */
    public void close() {

        try {

            running = false;

            if (null != heartBeatThread && heartBeatThread.isAlive()) {

                Log.e(TAG, "do heartBeatThread.stop()..");

                heartBeatThread.interrupt();
            }

            if (channel != null && channel.isOpen()) {

                channel.socket().close();
                channel.close();

            }

        } catch (IOException e) {
            Log.e(TAG, "close() exception...error msg==" + e.getMessage());
        } catch (ClosedSelectorException exception) {
            Log.e(TAG, "close() exception...error msg==" + exception.getMessage());
        }

        try {

            if (null != selector) {
                selector.close();
            }
        } catch (Exception exception) {
        }

    }

}
