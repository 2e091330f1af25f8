package com.huawei.it.xinsheng.lib.publics.widget.fileselect;

import com.huawei.it.xinsheng.lib.publics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Listing a folder for the file picker, and telling files apart by their suffix.
 */
public final class FileUtils {
    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "aac", "m4a");

    private FileUtils() {
    }

    /**
     * The folder's visible entries, folders first, each group by name.
     */
    public static List<FileBean> getListFilesFromDir(String dir) {
        List<FileBean> list = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            list.add(new FileBean(file.getName(), file.getAbsolutePath(), file.isDirectory(), iconOf(file)));
        }
        return list;
    }

    private static int iconOf(File file) {
        if (file.isDirectory()) {
            return R.drawable.file_folder;
        }
        String suffix = getFileSuffix(file.getName());
        if (PICTURES.contains(suffix)) {
            return R.drawable.file_picture;
        }
        if (AUDIO.contains(suffix)) {
            return R.drawable.file_mp3;
        }
        return R.drawable.file_attachment;
    }

    /** True when path names a file that is there (null or empty gives false). */
    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /**
     * The lower-case suffix after the last dot of the name, or "" when it has none.
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isPicture(String path) {
        return PICTURES.contains(getFileSuffix(path));
    }
}
