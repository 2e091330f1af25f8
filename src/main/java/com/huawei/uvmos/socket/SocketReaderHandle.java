/*
 * Implements a framed protocol over a non-blocking SocketChannel: each frame is a 4-byte
 * big-endian body length, a 2-byte big-endian type, and then the body. Reading is a state machine
 * advanced once per readable event: first the length header, then the type header, then body
 * chunks until dataLength bytes have arrived; at that point processMessage receives the type and
 * the body, and clean resets the state. The first type ever received must be 255, or the
 * connection is closed. send encodes the body as UTF-8 and writes the whole frame; if the write
 * fails, it closes the channel and waits up to three seconds for a reconnect before retrying once.
 */
package com.huawei.uvmos.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.huawei.uvmos.bean.ActionLog;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public abstract class SocketReaderHandle {

	/**
	 * Byte widths of the length and type headers that begin every frame.
	 */
	public static final int HEAD_LENGTH = 4;
	public static final int HEAD_TYPE = 2;

	private static final String TAG = "SocketReaderHandle";

	/**
	 * Number of body bytes of the current frame received so far; reset by clean.
	 */
	private int currentBufferSize = 0;

	private ByteBuffer byteBuffer = null;

	private int dataLength = 0;

	private int type = 0;

	private String requestIpAddr = null;

	/**
	 * Together with isType, selects the next read step: length header, type header, or body.
	 */
	private boolean isDataLength = true;

	private boolean isType = false;

	private boolean isData = false;

	private SocketChannel channel = null;

	private Selector selector = null;

	private String STBIP = null;

	// 第一次收到type为255的消息后，connectToVmosServer=true
	public boolean connectToVmosServer = false;

	/**
	 * Cleared by closeChannel and by a failed registration, and set again by ClientSocketManage
	 * after a reconnect; send waits on it, and listen stops when it is false.
	 */
	private boolean connect = true;

	public boolean isConnect() {
		return connect;
	}

	public void setConnect(boolean connect) {
		this.connect = connect;
	}

	/**
	 * Called on the reading thread with a complete frame; anything it throws is logged, and the
	 * frame is still discarded.
	 */
	public abstract void processMessage(int type, String message);

	public void setChannel(SocketChannel channel) {
		this.channel = channel;
	}

	public SocketChannel getChannel() {
		return this.channel;
	}

	public void setSelector(Selector selector) {
		this.selector = selector;
	}

	public Selector getSelector() {
		return this.selector;
	}

	public String getSTBIP() {
		return STBIP;
	}

	public abstract void registerClient() throws Exception;

	public SocketReaderHandle() {

		isDataLength = true;
	}

	/**
	 * @Description: 清理掉数据，为了下一批数据的接收
	 */
	public void clean() {

		// Returns to waiting for a length header; isType is already false at both places that call
		// this.
		this.byteBuffer = null;
		this.currentBufferSize = 0;
		this.dataLength = 0;
		this.type = 0;

		isDataLength = true;
		isData = false;
	}

	/**
	 * Synchronized so that frames from the heartbeat thread, reply threads and other callers never
	 * interleave on the channel. Returns false without writing when there is no channel. A null or
	 * empty message is sent as a single space, so an outgoing body is never zero bytes long.
	 */
	public synchronized boolean send(int type, String message) throws IOException, InterruptedException {

		boolean isSuccess = false;

		if (channel != null) {

			String data = " ";
			if (message != null && message.length() != 0) {
				data = message;
			}

			Log.e(TAG, "in send, type = " + type + ", content = " + data);

			// The frame is built with its position at the end; the flip that follows makes it
			// readable from the start.
			ByteBuffer packet = generateByteBuffer(type, data);

			((Buffer) packet).flip();

			try {
				// A non-blocking write may take only part of the buffer, so this loops until every
				// byte is out.
				while (packet.hasRemaining()) {
					channel.write(packet);
				}
				isSuccess = true;
			} catch (Exception e) {

				Log.e(TAG, "send data to server failed! connect server again.", e);

				closeChannel();

				try {

					long nowTime = System.currentTimeMillis();
					long deadline = nowTime + (1000 * 3);

					// Polls every 50 ms, for up to three seconds, for connect to become true again
					// after ClientSocketManage reconnects.
					do {
						if (!connect && System.currentTimeMillis() < deadline) {
							Thread.sleep(50);
						} else {
							break;
						}

					} while (true);

					// The retry rewinds the same frame and writes it on the current channel, which
					// is the new one after a reconnect; if no reconnect happened in time,
					// isSuccess stays false.
					if (connect) {
						((Buffer) packet).rewind();
						while (packet.hasRemaining()) {
							channel.write(packet);
						}
						isSuccess = true;
					}
				} catch (Exception innerException) {
				}
			}

		}

		return isSuccess;
	}

	public boolean sendLog(int type, int code, String description) throws IOException, InterruptedException {

		ActionLog log = new ActionLog();
		log.setType(type);
		log.setTime(System.currentTimeMillis());
		log.setDes(description);
		log.setCode(code);

		return send(type, JSON.toJSONString(log));
	}

	/**
	 * Example: type 255 with a two-byte body gives 4 + 2 + 2 = 8 bytes, namely 00 00 00 02, then
	 * 00 FF, then the body. The length counts UTF-8 bytes, not characters.
	 */
	private ByteBuffer generateByteBuffer(int type, String message) {

		byte[] data = null;

		try {
			data = message.getBytes("UTF-8");
		} catch (Exception e) {
			data = new byte[0];
		}

		int length = data.length;

		ByteBuffer packet = ByteBuffer.allocate((HEAD_LENGTH + HEAD_TYPE + length));

		((Buffer) packet).clear();

		byte[] lengthBytes = new byte[HEAD_LENGTH];
		SocketUtils.intToBytes(length, HEAD_LENGTH, lengthBytes, 0);

		byte[] typeBytes = new byte[HEAD_TYPE];
		SocketUtils.intToBytes(type, HEAD_TYPE, typeBytes, 0);

		packet.put(lengthBytes);
		packet.put(typeBytes);
		packet.put(data);
		return packet;
	}

	/**
	 * A header split across reads is completed inside readHead's three-second loop, while a body
	 * may span many events.
	 */
	public void handleReadableEvent() throws IOException {

		// 首先读取数据长度
		if (isDataLength) {

			readHead(true);

		} else {

			if (isType) {

				readHead(false);

			} else {
				// 读取数据
				readData();
			}
		}

	}

	private int readBuffer(ByteBuffer buffer) throws IOException {
		// 该方法返回读取的字节数，如果已经到达了流的末尾，则返回-1
		int bufferSize = channel.read(buffer);

		// End of stream is turned into an IOException, so listen and run treat it as a lost
		// connection.
		if (bufferSize == -1) {
			throw new IOException("connection is closed.");
		}

		return bufferSize;
	}

	/**
	 * @Description: 读取数据长度或类型
	 * @param isDataLength
	 * @throws IOException
	 */
	private boolean readHead(boolean isDataLength) throws IOException {

		int headLength;

		if (isDataLength) {
			headLength = HEAD_LENGTH;
		} else {
			headLength = HEAD_TYPE;
		}

		// A fresh buffer on each call, so partial header bytes never carry over between events.
		ByteBuffer headLengthBuffer = ByteBuffer.allocate(headLength);

		int readSize = readBuffer(headLengthBuffer);

		long nowTime = System.currentTimeMillis();
		long deadline = nowTime + (1000 * 3);

		// 在3秒内读取完整的头部
		do {
			// Keeps reading from the non-blocking channel, which may return 0 bytes, until the
			// header is complete or three seconds pass; a header that is still short then closes
			// the connection.
			if (readSize < headLength && System.currentTimeMillis() < deadline) {

				readSize += readBuffer(headLengthBuffer);

			} else {
				break;
			}

		} while (true);

		if (readSize < headLength) {

			this.closeConnection("1--->readHead readSize=" + readSize + ", maybe server is not uvmos server.");

			return false;

		}

		Log.i(TAG, "readHead readSize=" + readSize);

		// Big-endian decode. A 4-byte length with the top bit set comes out negative and is
		// rejected below; for example, FF FF FF FF gives -1.
		int value = SocketUtils.bytesToInt(headLengthBuffer.array(), 0, headLength);
		Log.i(TAG, "readHead value=" + value);

		if (isDataLength) {
			if (value < 0) {

				this.closeConnection("3--->readHead invalid dataLength=" + value);

				return false;
			}

			this.dataLength = value;
			this.isDataLength = false;
			this.isType = true;
		} else {
			this.type = value;

			// 第一条消息的type必须是255，否则不是uvmos服务端
			if (!this.connectToVmosServer) {

				if (value != 255) {

					this.closeConnection("2--->readHead first type=" + value + ", maybe server is not uvmos server.");

					return false;
				}

				this.connectToVmosServer = true;

			}

			this.isType = false;
			this.isData = true;

			// A zero-length body has nothing to read, so the frame ends here without a call to
			// processMessage.
			if (dataLength == 0) {

				// 不进行后面的readData操作，调用clean清理掉，为了下一次接收数据做准备
				this.clean();

			} else {
				// 申请内存
				this.allocateByteBuffer();
			}

		}

		return true;
	}

	/**
	 * @param errorLog
	 * @throws IOException
	 */
	private void closeConnection(String errorLog) throws IOException {

		Log.i(TAG, "in closeConnection(), errorLog==" + errorLog);

		// 主动关闭连接---客户端
		try {
			// The channel is closed before the throw, so the IOException reaches listen with the
			// channel already shut.
			channel.close();
		} catch (Exception e) {
		}

		// 异常断开连接！
		throw new IOException("connection is closed.");
	}

	/**
	 * @return
	 * @throws IOException
	 */
	private boolean readData() throws IOException {

		int bufferSize = readBuffer(byteBuffer);

		Log.i(TAG, ", readData() " + " bufferSize==" + bufferSize);

		if (bufferSize == -1) {
			throw new IOException("connection is closed.");
		}

		// Each read is capped by the buffer's capacity of dataLength, so the running total reaches
		// dataLength exactly and never runs into the next frame.
		this.currentBufferSize = bufferSize + this.currentBufferSize;
		Log.i(TAG, ", currentBufferSize=" + currentBufferSize + ", dataLength=" + dataLength);

		// 接收到末尾
		if (this.currentBufferSize == dataLength) {

			// ISO-8859-1 maps each byte to one char of the same value.
			String message = new String(byteBuffer.array(), "iso-8859-1");

			try {
				// 消息处理
				processMessage(type, message);
			}

			catch (Exception e) {
				Log.e(TAG, "readData() error! error msg==" + e.getMessage());
			}

			this.clean();
		}

		return true;
	}

	/**
	 * @Description: 申请byteBuffer
	 */
	private void allocateByteBuffer() {

		Log.e(TAG, "in allocateByteBuffer(), dataLength==" + dataLength);

		if (byteBuffer != null) {
			((Buffer) byteBuffer).clear();
			byteBuffer = null;
		}

		// Capacity equals dataLength so that readData can fill it across several events.
		this.byteBuffer = ByteBuffer.allocate(this.dataLength);
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
		// Setting the length also reallocates the body buffer to the new size.
		allocateByteBuffer();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRequestIpAddr() {
		return requestIpAddr;
	}

	public void setRequestIpAddr(String requestIpAddr) {
		this.requestIpAddr = requestIpAddr;
	}

	public boolean isType() {
		return isType;
	}

	public void setType(boolean isType) {
		this.isType = isType;
	}

	public boolean isData() {
		return isData;
	}

	public void setData(boolean isData) {
		this.isData = isData;
	}

	public boolean isDataLength() {
		return isDataLength;
	}

	public void setDataLength(boolean isDataLength) {
		this.isDataLength = isDataLength;
	}

	/**
	 * Sets connect to false only if the channel closes without throwing, then closes the selector;
	 * this wakes the select in ClientSocketManage.listen, which then sees the disconnect and
	 * returns.
	 */
	public void closeChannel() {
		try {
			getChannel().socket().close();
		} catch (Exception exception) {
		}

		try {
			getChannel().close();
			setConnect(false);
			getSelector().close();

			Log.e(TAG, "getSelector() close");

		} catch (Exception exception) {
		}

	}

}
