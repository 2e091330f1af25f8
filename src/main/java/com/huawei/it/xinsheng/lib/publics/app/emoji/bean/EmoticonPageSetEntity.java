package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An emoticon set cut into pages of line x row emoticons.
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {

    private final int mLine;

    private final int mRow;

    private final List<T> mEmoticonList;

    private EmoticonPageSetEntity(Builder<T> builder) {
        super(builder.pageSetId, builder.iconUri, builder.showIndicator, builder.pages());
        this.mLine = builder.line;
        this.mRow = builder.row;
        this.mEmoticonList = builder.emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public static class Builder<T> {
        private int line = 3;
        private int row = 7;
        private List<T> emoticonList = new ArrayList<>();
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private PageViewInstantiateListener pageViewInstantiateListener;
        private String iconUri;
        private String pageSetId;
        private boolean showIndicator = true;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        /** The toolbar icon as a drawable resource. */
        public Builder<T> setIconUri(int iconRes) {
            this.iconUri = String.valueOf(iconRes);
            return this;
        }

        /** The toolbar icon as a picture URL. */
        public Builder<T> setIconUrl(String iconUrl) {
            this.iconUri = iconUrl;
            return this;
        }

        public Builder<T> setPageSetId(String pageSetId) {
            this.pageSetId = pageSetId;
            return this;
        }

        public Builder<T> setShowIndicator(boolean showIndicator) {
            this.showIndicator = showIndicator;
            return this;
        }

        @SuppressWarnings("unchecked")
        List<EmoticonPageEntity> pages() {
            List<EmoticonPageEntity> pages = new ArrayList<>();
            int perPage = Math.max(1, line * row);
            int size = emoticonList == null ? 0 : emoticonList.size();
            for (int start = 0; start < size; start += perPage) {
                EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(size, start + perPage))));
                page.setIPageViewInstantiateItem(pageViewInstantiateListener);
                pages.add(page);
            }
            return pages;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
