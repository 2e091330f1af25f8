/*
 * Presents a file from the SDK's secure file layer as both a standard InputStream and an
 * IFileInputStream, opened either from an IFile (converted through FileCommonTools) or from a
 * plain path. Each override first checks whether the underlying stream exists, then forwards
 * exactly one call to it and returns that call's result. Callers never see an IOException, so they
 * must rely on the return values alone.
 */
package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件输入流
 */
class iDeskFileInputStream extends InputStream implements IFileInputStream {

	/**
	 * Adapts SvnFileInputStream to InputStream; every IOException is logged and swallowed, and the
	 * call then returns 0 (the reads return -1).
	 */
	private SvnFileInputStream svnInputStream = null;

	/**
	 * If the file cannot be opened, the error is only logged and svnInputStream stays null; the
	 * stream then reads as empty.
	 */
	iDeskFileInputStream(IFile file) {

		try {
			svnInputStream = new SvnFileInputStream(
					FileCommonTools.IFileToSvnFile(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same open-failure rule as the IFile constructor: a missing file leaves svnInputStream null.
	 */
	iDeskFileInputStream(String filePath) {
		try {
			svnInputStream = new SvnFileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int available() {

		if (svnInputStream == null) return 0;
		int result = 0;
		try {
			result = svnInputStream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public void close() {

		if (svnInputStream == null) return;
		try {
			svnInputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int read() {

		// A read error and the end of data both come back as -1, so callers cannot tell the two
		// apart.
		if (svnInputStream == null) return -1;
		int result = -1;
		try {
			result = svnInputStream.read();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	@Override
	public int read(byte[] buffer) {

		if (svnInputStream == null) return -1;
		int result = -1;
		try {
			result = svnInputStream.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Offset and count are passed through unchecked; any range validation is left to
	 * SvnFileInputStream.
	 */
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {

		if (svnInputStream == null) return -1;
		int result = -1;
		try {
			result = svnInputStream.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public long skip(long byteCount) {

		// Skipping on an unopened stream reports 0 bytes skipped instead of failing.
		if (svnInputStream == null) return 0;
		long len = 0;
		try {
			len = svnInputStream.skip(byteCount);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return len;

	}

}
