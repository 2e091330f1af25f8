package glide.file;

import java.io.File;

import k1.i_2;

/**
 * 包装 File 的资源
 */
public class FileResource extends i_2 {

	public FileResource(File file) {
		// The file is handed on with no check of its own here.
		super(file);
	}

}
