/*
 * Models a circle's file listing: the outer bean's result holds a list of file category beans and
 * a list of file entries. Each CircleFileListBean carries one attachment's server fields and also
 * renders itself into a shared file-list row through the IListFileItemable methods, supplying the
 * name, an info line, the download count and a download-state icon. The icon logic combines the
 * downLoadstatus value set by callers, a lookup of a locally stored attachment record keyed by
 * download address, mask id and user id, and a check that localPath exists on disk. The lookup
 * result is cached in tAttachResult, and isQureyLocal makes the unknown state query only once.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder;

import app.utils.TimeUtils;

import java.io.File;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleFileBean extends BaseBean {
    /**
     * Top-level payload; its cate and list fields hold the categories and the file entries.
     */
    public CircleFileHWapperBean result;

    /**
     * 圈子文件列表子Bean
     */
    public static class CircleFileListBean extends BaseBean implements ListFileItemHolder.IListFileItemable {

        private int attachId;// 附件ID
        private String categoryId;// 分类ID
        private String cTime;// 上传时间
        private String commentCount;
        private String icon;// 文件图标
        private String maskId; // maskId
        private String maskName;// 员工号名
        private String note;// 注释名
        private String uid;// 文件上传者
        private long filesize;// 文件大小
        private String filetype;// 文件类型
        private String gid;// 圈子id
        private String mTime;// 最近修改时间
        private int downfilesize;
        private String download_url;// 附件下载地址
        private String name;// 显示在界面上的文件名字
        private String id;// 附件的id
        private String fileurl;
        private String viewCount;// 浏览次数
        private String status;// 加密状态
        private int hide;// 是否可隐藏,0否，1是
        private String isDel;
        private int totaldowns;// -- 下载次数
        private int backTotaldowns;
        private String rtime;
        private String localPath;// 文件的本地共享路径

        /**
         * Values: -1 unknown, 0 downloading, 1 succeeded, 2 failed; zsetDownloadImg picks the icon
         * from it and treats any other value like -1.
         */
        private int downLoadstatus = -1;// 文件下载的状态 -1:未知
                                        // 0:正在下载 1:下载成功
                                        // 2 下载失败

        private boolean isQureyLocal = false; // 是否已经检查过了

        /**
         * Last result of performQueryAttachResult; null means no local record was found or no
         * query has run yet.
         */
        private TAttachResult tAttachResult;// 附件结果

        /**
         * Returns null without a context; the context is otherwise unused, and the lookup keys on
         * the path together with the current mask id and user id.
         */
        private TAttachResult queryAttachResult(Context context, String localPath) {
            if (context == null) {
                return null;
            }
            return TAttachAdapter.queryDataByDownloadPath(localPath, NickInfo.getMaskId(), UserInfo.getUserId());
        }

        /**
         * Linear scan returning the first entry whose attachId equals getId. Returns null for a
         * null list or no match, and also when any element before a match is null or not a
         * CircleFileListBean, because the resulting exception is caught.
         */
        public static CircleFileListBean serachOne(List<ListFileItemHolder.IListFileItemable> contentData, int getId) {
            if (contentData == null) {
                return null;
            }
            try {
                for (ListFileItemHolder.IListFileItemable o : contentData) {
                    CircleFileListBean file = (CircleFileListBean) o;
                    if (file.getAttachId() == getId) {
                        return (CircleFileListBean) o;
                    }
                }
            } catch (Exception e) {
                return null;
            }
            return null;
        }

        public int getAttachId() {
            return attachId;
        }

        public int getBackTotaldowns() {
            return backTotaldowns;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public int getDownLoadstatus() {
            return downLoadstatus;
        }

        public int getDownfilesize() {
            return downfilesize;
        }

        public String getDownload_url() {
            return download_url;
        }

        public long getFilesize() {
            return filesize;
        }

        public String getFiletype() {
            return filetype;
        }

        public String getFileurl() {
            return fileurl;
        }

        public String getGid() {
            return gid;
        }

        public int getHide() {
            return hide;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getLocalPath() {
            return localPath;
        }

        public String getMaskId() {
            return maskId;
        }

        public String getMaskName() {
            return maskName;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getRtime() {
            return rtime;
        }

        public String getStatus() {
            return status;
        }

        public int getTotaldowns() {
            return totaldowns;
        }

        public String getUid() {
            return uid;
        }

        public String getViewCount() {
            return viewCount;
        }

        public String getcTime() {
            return cTime;
        }

        public String getmTime() {
            return mTime;
        }

        public TAttachResult gettAttachResult() {
            return tAttachResult;
        }

        public boolean isQureyLocal() {
            return isQureyLocal;
        }

        public TAttachResult performQueryAttachResult(Context context) {
            // Queries with download_url, not localPath, and overwrites tAttachResult even when the
            // result is null.
            tAttachResult = queryAttachResult(context, download_url);
            return tAttachResult;
        }

        public void setAttachId(int attachId) {
            this.attachId = attachId;
        }

        public void setBackTotaldowns(int backTotaldowns) {
            this.backTotaldowns = backTotaldowns;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setDownLoadstatus(int downLoadstatus) {
            this.downLoadstatus = downLoadstatus;
        }

        public void setDownfilesize(int downfilesize) {
            this.downfilesize = downfilesize;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setFilesize(long filesize) {
            this.filesize = filesize;
        }

        public void setFiletype(String filetype) {
            this.filetype = filetype;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setMaskId(String maskId) {
            this.maskId = maskId;
        }

        public void setMaskName(String maskName) {
            this.maskName = maskName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setQureyLocal(boolean isQureyLocal) {
            this.isQureyLocal = isQureyLocal;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTotaldowns(int totaldowns) {
            this.totaldowns = totaldowns;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        public void setcTime(String cTime) {
            this.cTime = cTime;
        }

        public void setmTime(String mTime) {
            this.mTime = mTime;
        }

        public void settAttachResult(TAttachResult tAttachResult) {
            this.tAttachResult = tAttachResult;
        }

        /**
         * True when status is "0" or hide is 1; e.g. status "1" with hide 1 gives true, while
         * status "1" with hide 0 gives false.
         */
        public boolean zNeedEncrypt() {
            boolean needEnc = false;
            if ("0".equals(status) || hide == 1) {
                needEnc = true;
            }
            return needEnc;
        }

        @Override
        public String zgetFileCount() {
            // Download count as text, e.g. 12 gives "12".
            return totaldowns + "";
        }

        @Override
        public String zgetFileImg() {
            return icon;
        }

        @Override
        public String zgetFileInfo() {
            // The result reads size, " • ", maskName, " • ", date. If size formatting throws, the
            // size and its separator are dropped; if date formatting throws, the date and its
            // separator are dropped, so only maskName is always present, printed as "null" when
            // unset.
            String addr = " • ", dateStr = "";
            try {
                dateStr = " • " + TimeUtils.formatDateString(cTime);
            } catch (Exception e) {
            }
            String size = "";
            try {
                size = UnitFormatUtils.readableFileSize(filesize) + addr;
            } catch (Exception e) {
            }
            String info = size + maskName + dateStr;
            return info;
        }

        @Override
        public String zgetFileStatus() {
            return status;
        }

        @Override
        public boolean zsetDownloadImg(Context context, ListFileItemHolder.IListFileItemable item, ImageView downImg,
                TextView countView) {
            boolean isInSrvPath = false;
            // The file counts as present if either the helper or java.io.File reports that it
            // exists; a null or empty localPath skips both checks.
            if (!TextUtils.isEmpty(localPath) && (XsMdmHelper.isFileExists(localPath) || new File(localPath).exists())) {
                isInSrvPath = true;
            }
            // Clears any background colour left on a recycled row before the state-specific image
            // is applied.
            downImg.setBackgroundColor(Color.TRANSPARENT);
            if (downLoadstatus == 0) {
                // The image is cleared so the animated background is visible; the cast needs
                // icon_download_ing to be an animation drawable, and start runs it.
                downImg.setImageResource(0);
                downImg.setBackgroundResource(R.drawable.icon_download_ing);
                AnimationDrawable anim = (AnimationDrawable) downImg.getBackground();
                anim.start();
            } else if (downLoadstatus == 1) {
                downImg.setImageResource(R.drawable.icon_download_success);
                // The success branch re-queries the local record on every bind, unlike the unknown
                // branch, which queries only once.
                tAttachResult = performQueryAttachResult(context);
            } else if (downLoadstatus == 2) {
                downImg.setImageResource(R.drawable.icon_download_error);
                // The count view is reused to show the error text in a smaller size in place of
                // the download count.
                countView.setTextSize(10);
                countView.setText(R.string.download_error);
            } else {

                // The lookup runs only on the first bind in the unknown state; later binds reuse
                // tAttachResult until setQureyLocal(false) is called.
                if (isQureyLocal == false) {
                    tAttachResult = performQueryAttachResult(context);
                    isQureyLocal = true;
                }

                // Either a local record or an existing localPath file marks the item as
                // downloaded.
                if (tAttachResult != null || isInSrvPath) {
                    downImg.setImageResource(R.drawable.icon_download_success);
                } else {
                    downImg.setImageResource(R.drawable.icon_download_none);
                }
            }
            // Always reports that the icon was handled.
            return true;
        }

        @Override
        public boolean zsetFileName(Context context, TextView nameView) {
            nameView.setText(name);
            return true;
        }
    }

    /**
     * 圈子文件分类列表班Bean
     */
    public static class CircleFileCateBean extends CircleBean {
        /**
         * Circle id for this category.
         */
        private String gid;// 圈子id
        private int type;// 类型

        public String getGid() {
            return gid;
        }

        public int getType() {
            return type;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds the two arrays of a listing response: categories in cate and file entries in list.
     */
    public static class CircleFileHWapperBean extends BaseBean {
        public List<CircleFileCateBean> cate;
        public List<CircleFileListBean> list;
    }
}
