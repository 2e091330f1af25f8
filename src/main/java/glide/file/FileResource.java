/*
 * Glide resource whose get hands back the wrapped File unchanged.
 */
package glide.file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

/**
 * 包装 File 的资源
 */
public class FileResource extends SimpleResource {

	public FileResource(File file) {
		super(file);
	}

}
