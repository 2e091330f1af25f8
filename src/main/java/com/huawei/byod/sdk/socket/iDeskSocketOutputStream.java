/*
 * An OutputStream typed as an ISocketOutputStream whose constructor ignores the given SocketImpl;
 * close and every write overload return at once without storing or sending any bytes.
 */
package com.huawei.byod.sdk.socket;

import com.huawei.idesk.sdk.socket.ISocketOutputStream;

import java.io.OutputStream;
import java.net.SocketImpl;

class iDeskSocketOutputStream extends OutputStream implements
		ISocketOutputStream {
	iDeskSocketOutputStream(SocketImpl impl) {
	}

	@Override
	public void close() {
	}

	@Override
	public void write(byte[] buffer) {
	}

	@Override
	public void write(int oneByte) {
	}

	@Override
	public void write(byte[] buffer, int offset, int count) {
	}

}
