package com.huawei.it.xinsheng.main.gallery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The pictures picked for the post being written (gallery, camera, pager), shared by the
 * composers and the pickers: one selection at a time.
 */
public final class PhotoSelection {
    private static final PhotoSelection INSTANCE = new PhotoSelection();

    private final List<PhotoBean> photos = new ArrayList<>();
    private int selectedIndex = -1;

    private PhotoSelection() {
    }

    public static PhotoSelection getInstance() {
        return INSTANCE;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public List<PhotoBean> getSelectedPhotos() {
        return photos;
    }

    public void setPhotos(Collection<PhotoBean> list) {
        photos.clear();
        addAll(list);
    }

    public void add(PhotoBean bean) {
        if (bean != null && !getPathSet().contains(bean.path)) {
            photos.add(bean);
        }
    }

    public void addPhoto(PhotoBean bean) {
        add(bean);
    }

    public void addAll(Collection<PhotoBean> list) {
        if (list != null) {
            for (PhotoBean bean : list) {
                add(bean);
            }
        }
    }

    public void addPhotos(Collection<PhotoBean> list) {
        addAll(list);
    }

    public int size() {
        return photos.size();
    }

    public int getCount() {
        return photos.size();
    }

    public int getSelectedCount() {
        return photos.size();
    }

    /** The picture opened in the pager, or -1. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The pictures' paths, in the order they were picked. */
    public Set<String> getPaths() {
        return getPathSet();
    }

    public Set<String> getPathSet() {
        Set<String> paths = new LinkedHashSet<>();
        for (PhotoBean bean : photos) {
            paths.add(bean.path);
        }
        return paths;
    }

    public void clear() {
        photos.clear();
        selectedIndex = -1;
    }

    public void clearSelection() {
        clear();
    }

    public void reset() {
        clear();
    }

    public void release() {
        clear();
    }
}
