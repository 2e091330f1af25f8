package glide.file;

import c1.d_2;
import c1.e_2;

import e1.u_2;

import java.io.File;

/**
 * 把文件直接包装为 {@link FileResource}
 */
public class FileLoaderFactory implements e_2 {


	@Override
	public u_2 a(Object model, int width, int height, d_2 options) {
		// The cast throws ClassCastException for any model that is not a File; canHandle accepts
		// every File.
		return createResource((File) model, width, height, options);
	}

	@Override
	public boolean b(Object model, d_2 options) {
		return canHandle((File) model, options);

	}

	public u_2 createResource(File model, int width, int height, d_2 options) {
		return new FileResource(model);
	}

	public boolean canHandle(File model, d_2 options) {
		return true;
	}
}
