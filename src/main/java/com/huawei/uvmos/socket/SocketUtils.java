package com.huawei.uvmos.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class SocketUtils {

	public static int heartBeat = 30;

	/**
	 * @Description: int-->byte[]
	 * @param s
	 * @param length
	 * @param b
	 * @param index
	 */
	public static void intToBytes(long s, int length, byte[] b, int index) {

		for (int i = 0; i < length; i++) {

			b[index + length - i - 1] = (byte) ((s & (0XFFL << (i * 8))) >> (i * 8));
		}

	}

	/**
	 * @Description: byte[] --> int
	 * @param b
	 * @param index
	 * @param length
	 * @return
	 */
	public static int bytesToInt(byte[] b, int index, int length) {

		int value = 0;

		value |= b[index + length - 1] & 0xFF;

		if (length > 1) {

			value |= (b[index + length - 2] << 8) & 0xFF00;

		}

		if (length > 2) {

			value |= (b[index + length - 3] << 16) & 0xFF0000;

		}

		if (length > 3) {

			value |= (b[index + length - 4] << 24) & 0xFF000000;

		}
		return value;
	}

	public static String getSTBIPAndPort(SocketChannel channel) throws IOException {

		InetSocketAddress sa = (InetSocketAddress) channel.getRemoteAddress();

		String ip = sa.getAddress().getHostAddress();

		return new StringBuilder(String.valueOf(ip)).append(":").append(sa.getPort()).toString();
	}

}
