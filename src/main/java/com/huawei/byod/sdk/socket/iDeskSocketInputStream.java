/*
 * An InputStream typed as an ISocketInputStream whose constructor ignores the given SocketImpl.
 * The no-argument read and read(buffer) return 0, the ranged read returns byteCount, and skip
 * returns its argument, with no buffer touched.
 */
package com.huawei.byod.sdk.socket;

import com.huawei.idesk.sdk.socket.ISocketInputStream;

import java.io.InputStream;
import java.net.SocketImpl;

class iDeskSocketInputStream extends InputStream implements
		ISocketInputStream {
	iDeskSocketInputStream(SocketImpl impl) {
	}

	@Override
	public int available() {
		return 0;
	}

	@Override
	public void close() {
	}

	@Override
	public int read() {
		return 0;
	}

	@Override
	public int read(byte[] buffer) {
		return 0;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {
		return byteCount;
	}

	@Override
	public long skip(long cout) {
		return cout;
	}

}
