package glide.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

/**
 * 把文件直接包装为 {@link FileResource}
 */
public class FileLoaderFactory implements ResourceDecoder {


	@Override
	public Resource a(Object model, int width, int height, Options options) {
		// The cast throws ClassCastException for any model that is not a File; canHandle accepts
		// every File.
		return createResource((File) model, width, height, options);
	}

	@Override
	public boolean b(Object model, Options options) {
		return canHandle((File) model, options);

	}

	public Resource createResource(File model, int width, int height, Options options) {
		return new FileResource(model);
	}

	public boolean canHandle(File model, Options options) {
		return true;
	}
}
