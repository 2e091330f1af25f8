package framework.core.common.media.image.storage;

import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;

import java.io.File;

/** Folders where downloaded images are kept; each ends with a separator, ready for a file name. */
public abstract class StoragePaths {
    public static final String IMG_DIR = FilePath.IMAGE_PATH + File.separator;
}
