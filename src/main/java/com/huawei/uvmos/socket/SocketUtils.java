/*
 * Holds the shared heartbeat interval and helpers for the big-endian integers used in frame
 * headers, plus one that formats a channel's remote address.
 */
package com.huawei.uvmos.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class SocketUtils {

	/**
	 * Seconds between heartbeats; read by HeartBeatThread and overwritten by type 255 frames from
	 * the server.
	 */
	public static int heartBeat = 30;

	/**
	 * @Description: int-->byte[]
	 * @param value
	 * @param length
	 * @param bytes
	 * @param index
	 */
	public static void intToBytes(long value, int length, byte[] bytes, int index) {

		for (int i = 0; i < length; i++) {

			// Writes the lowest byte last; for example, value 258 with length 2 gives 01 02. Bits
			// above the given length are dropped.
			bytes[index + length - i - 1] = (byte) ((value & (0XFFL << (i * 8))) >> (i * 8));
		}

	}

	/**
	 * @Description: byte[] --> int
	 * @param bytes
	 * @param index
	 * @param length
	 * @return
	 */
	public static int bytesToInt(byte[] bytes, int index, int length) {

		int value = 0;

		// Each byte is masked so that sign extension cannot spill into higher bits; only lengths 1
		// to 4 are decoded. For example, 00 FF gives 255.
		value |= bytes[index + length - 1] & 0xFF;

		if (length > 1) {

			value |= (bytes[index + length - 2] << 8) & 0xFF00;

		}

		if (length > 2) {

			value |= (bytes[index + length - 3] << 16) & 0xFF0000;

		}

		if (length > 3) {

			value |= (bytes[index + length - 4] << 24) & 0xFF000000;

		}
		return value;
	}

	public static String getSTBIPAndPort(SocketChannel channel) throws IOException {

		InetSocketAddress address = (InetSocketAddress) channel.getRemoteAddress();

		String ip = address.getAddress().getHostAddress();

		// Produces text of the form host:port, using the numeric address.
		return new StringBuilder(String.valueOf(ip)).append(":").append(address.getPort()).toString();
	}

}
