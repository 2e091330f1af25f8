/*
 * Shows a subject page as one list built from the subject's categories, and lets each category
 * grow through "read more" entries. A factory picks the subclass by style and passes the subject
 * in the arguments; onCreate and initViewData then fill the header fields, and a pull callback
 * fetches the subject again from the server. createListHolder() turns each category into rows: a
 * header, up to two items, an optional read-more entry and a divider. readMore adds the stashed or
 * fetched items before that entry. Four maps keyed by category id share the paging state, and
 * posMap must track each entry's index in targetList as rows are added or removed.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectCategoryBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentHeaderBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.ListHeadMarkItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectCategoryHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectFillHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.SubjectHeaderItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ReadMoreHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import protocol.ProtocolFactory;
import pull.PerformPullListener;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.ZShowView;

/**
 * Subclasses supply the row conversion, the follow-button states, the title and the list
 * rendering; this class owns targetList and the category paging maps.
 */
public abstract class BaseSubjectContentFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
    public SubjectContentBean subject;
    public SubjectContentHeaderBean subjectHeader;

    public ImageView ivSubjectBg;

    public boolean isDefaultStyle;
    private DataProtocol<SubjectContentBean.SubjectContentWapperBean> netProtocol;
    private PullRefreshAdapterCallback mPageCallImpl;
    public PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Rows in display order; adapter positions index it directly in onItemClick, and posMap stores
     * indices into it.
     */
    public List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    public boolean hasData;
    /**
     * Lets the first pull response through without handleData, since onCreate and initViewData
     * already applied the subject from the arguments.
     */
    private boolean isFirst = true;

    /**
     * Next server page to request for a category, starting at 2 because the subject response
     * already carried the first page.
     */
    public Map<Integer, Integer> pageCountMap = new HashMap<>();
    /**
     * Last pageAdd flag seen per category; while true, that category's read-more entry is kept
     * after loading.
     */
    public Map<Integer, Boolean> readMoreMap = new HashMap<>();
    /**
     * Items beyond the first two of a category, shown by the first read-more before any server
     * request is made.
     */
    public Map<Integer, List<SubjectContentItemBean>> restMap = new HashMap<>();
    /**
     * Index in targetList of each category's read-more entry; only categories that received such
     * an entry have a key.
     */
    public Map<Integer, Integer> posMap = new HashMap<>();

    public boolean isFollow;

    /**
     * Style "default" selects SubjectContentFragment and any other value, including null, selects
     * SubjectContentFragment2. The bean goes in the arguments under "subject", so it must be
     * Serializable, and getInfo() must not be null.
     */
    public static BaseSubjectContentFragment getFragment(SubjectContentBean subjectContentBean) {
        BaseSubjectContentFragment fragment;
        if ("default".equals(subjectContentBean.getInfo().getStyle())) {
            fragment = new SubjectContentFragment();
        } else {
            fragment = new SubjectContentFragment2();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("subject", subjectContentBean);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments must hold the bean under "subject" (set by getFragment); otherwise subject is
        // null and initData throws.
        subject = (SubjectContentBean) getArguments().getSerializable("subject");
        initData(subject);
    }

    /**
     * View type ids for the list rows. 12 and 13 are unused, and itemsize is one above the highest
     * id, 17.
     */
    public interface ITEM_TYPE {
        int list_header = 0;
        int list_headmark = 1;
        int list_introduce = 2;
        int list_item = 3;
        int list_item2 = 4;
        int list_item2_video = 5;
        int list_item_activity = 6;
        int list_item_vote = 7;
        int list_line = 8;
        int list_zshow = 9;
        int list_fillbg = 10;
        int list_item_pkinfo = 11;
        int list_recom = 15;
        int read_more = 14;
        int hide_read_more = 17;
        int list_category = 16;
        int itemsize = 18;
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // handleData needs ivSubjectBg already set and subjectHeader filled by onCreate;
        // initPullListener then reads subjectHeader's id and name for its URL.
        handleData(subject);
        initPullListener();
    }


    // The last category's "read more" entry sits just before the closing line item
    private ListHolder.IListHolderable getHideReadMoreData() {
        // Lists of three or fewer rows never yield an entry. Both the second-last and the
        // third-last rows are checked, and null means the last category cannot load more.
        if (targetList.size() > 3) {
            ListHolder.IListHolderable data = targetList.get(targetList.size() - 2);
            int holdeType = data.getHolderType();
            if (holdeType == ITEM_TYPE.hide_read_more) {
                return data;
            }
            data = targetList.get(targetList.size() - 3);
            holdeType = data.getHolderType();
            if (holdeType == ITEM_TYPE.hide_read_more) {
                return data;
            }
        }
        return null;
    }

    private ListHolder getListHolder() {
        Attach7ImgListHodler hodler = new Attach7ImgListHodler(mContext);
        hodler.setAttach7ImgListener(new Attach7ImgListHodler.Attach7ImgListener() {
            @Override
            public void onAttach7ImgItemClick(View v, int position, IAttachListable data) {
                try {
                    // A bean that is not a SubjectContentItemBean, or a position outside its
                    // attachments, throws here; the catch then drops the click, so nothing opens.
                    ModuleResult bean = (SubjectContentItemBean) data;
                    Intent intent = new Intent(mContext, PictureViewActivity.class);
                    // "0" is sent in day mode and "1" otherwise.
                    intent.putExtra("dis_mode", ModeInfo.isDay() ? "0" : "1");
                    intent.putExtra("title", bean.getAttach().get(position).getName());
                    intent.putExtra("imageId", bean.getAttach().get(position).getAttachId());
                    intent.putExtra("tid", bean.getTid());
                    intent.putExtra("type", "forum");
                    intent.putExtra("is_share", bean.is_share);

                    ShareType shareType = ShareType.FORUM;
                    ShareData shareData = shareType.create(bean.getTitle());
                    shareData.setShareInfoId(bean.getTid());
                    shareData.setShareSummary("");
                    intent.putExtra("ShareData", shareData);

                    mContext.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // Only list_item2 rows get this click listener; list_item2_video uses an image holder
        // without one.
        return new ListHolder(mContext, new ListItemHolder2<>(mContext, hodler));
    }

    public ListHolder.SimpleIListHolderable createCategoryHolder(SubjectCategoryBean data) {
        // In default style the header is a plain mark whose text adds the row count when it is
        // known, e.g. name "News" with 12 total rows gives "News . 12".
        if (isDefaultStyle) {
            String name = data.getName();
            if (data.getTotalRows() != null) {
                name += " . " + data.getTotalRows();
            }
            return new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_headmark, new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(name));
        } else {
            return new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_category, data);
        }
    }


    /**
     * Unknown view types, including list_recom's neighbours 12 and 13, fall back to the plain
     * ListItemHolder at the end.
     */
    public ListHolder createListHolder(int viewType) {
        switch (viewType) {
            case ITEM_TYPE.list_item2:
                return getListHolder();
            case ITEM_TYPE.list_item2_video:
                return new ListHolder(mContext, new ListItemHolder2<>(mContext, new Attach7ImgListHodler(mContext)));
            case ITEM_TYPE.list_item:
                return new ListHolder(mContext, new ListItemHolder(mContext));
            case ITEM_TYPE.list_line:
                return new ListHolder(mContext, new LineHolder(mContext));
            case ITEM_TYPE.list_zshow:
                ZShowView zShowView = new ZShowView(mContext);
                zShowView.getRootView().setPadding(0, ResourceUtils.dpToPx(10.0F), 0, 0);
                zShowView.setStateEmpty();
                return new ListHolder(mContext, zShowView);
            case ITEM_TYPE.list_header:
                return new ListHolder(mContext, new SubjectHeaderHolder(mContext));
            case ITEM_TYPE.list_headmark:
                return new ListHolder(mContext, new ListHeadMarkItemHolder(mContext));
            case ITEM_TYPE.list_introduce:
                return new ListHolder(mContext, new SubjectHeaderItemHolder(mContext));
            case ITEM_TYPE.list_item_vote:
                return new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardVoteDescHolder(mContext)));
            case ITEM_TYPE.list_item_activity:
                return new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardActivityDescHolder(mContext)));
            case ITEM_TYPE.list_fillbg:
                return new ListHolder(mContext, new SubjectFillHolder(mContext));
            case ITEM_TYPE.list_item_pkinfo:
                return new ListHolder(mContext, new ListItemHolder2<>(mContext, new CardPKDescHolder(mContext)));
            case ITEM_TYPE.list_recom:
                return new ListHolder(mContext, new SpecialListItemHolder(mContext));
            case ITEM_TYPE.list_category:
                return new ListHolder(mContext, new SubjectCategoryHeaderHolder(mContext));
            case ITEM_TYPE.read_more:
                return new ListHolder(mContext, new ReadMoreHolder(mContext, false, false));
            case ITEM_TYPE.hide_read_more:
                // Same holder as read_more but with a fourth argument of true; rows of this type
                // are not handled in onItemClick and are loaded by pulling instead.
                return new ListHolder(mContext, new ReadMoreHolder(mContext, false, false, true));

        }

        return new ListHolder(mContext, new ListItemHolder(mContext));
    }

    public abstract List<ListHolder.IListHolderable> transformData(int cateGoryId, List<SubjectContentItemBean> datas);

    /**
     * Card kinds are checked in order activity, PK, vote, so a bean flagged as more than one gets
     * the first match.
     */
    public ListHolder.IListHolderable getListHolderData(SubjectContentItemBean dataBean) {
        if (dataBean.isActivityCard()) {
            return ListHolder.createIListHoderable(ITEM_TYPE.list_item_activity, dataBean);
        } else if (dataBean.isPkCard()) {
            return ListHolder.createIListHoderable(ITEM_TYPE.list_item_pkinfo, dataBean);
        } else if (dataBean.isVoteCard()) {
            return ListHolder.createIListHoderable(ITEM_TYPE.list_item_vote, dataBean);
        } else {
            // One or two attachments on a non-video item use the plain row. Zero or three or more
            // fall through to list_item2, e.g. three images give list_item2 and a video with one
            // image gives list_item2_video.
            if (dataBean.getAttach().size() > 0 && dataBean.getAttach().size() < 3 && !dataBean.isVideoItem()) {
                return ListHolder.createIListHoderable(ITEM_TYPE.list_item, dataBean);
            }
            if (dataBean.isVideoItem()) {
                return ListHolder.createIListHoderable(ITEM_TYPE.list_item2_video, dataBean);
            }
            return ListHolder.createIListHoderable(ITEM_TYPE.list_item2, dataBean);
        }

    }

    public void handleData(SubjectContentBean data) {
        // Re-reads the header fields and empties targetList, but does not refill it or clear the
        // paging maps; rebuilding the rows is left to the caller.
        subject = data;
        initData(subject);
        targetList.clear();
        String subjectBgUrl = subject.getInfo().getSubjectBg();
        // With no background URL the bundled drawable is shown instead of loading an image.
        if (TextUtils.isEmpty(subjectBgUrl)) {
            ivSubjectBg.setImageResource(R.drawable.subject_content_head_bg);
        } else {
            ImageLoader.getInstance().loadImage(mContext, ivSubjectBg, subjectBgUrl, 0, 0);
        }
        setTitle();
        setFollowStatus(isFollow);
    }


    public void initPullListener() {
        String url;
        // ableCate "1" goes with the subject id and name; subjectHeader must be set first.
        url = UrlManager.phpUrlMobile("Subject", "index", "id", String.valueOf(subjectHeader.getId()), "name", subjectHeader.getName(), "ableCate", "1");

        this.netProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        this.mPageCallImpl = new PullRefreshAdapterCallback<SubjectContentBean.SubjectContentWapperBean>(
                mContext,
                netProtocol,
                SubjectContentBean.SubjectContentWapperBean.class,
                mListHolder,
                2) {


            @Override
            public void onResponse(SubjectContentBean.SubjectContentWapperBean results, int currPage, int totalPage, int dataSize) {
                super.onResponse(results, currPage, totalPage, dataSize);
                // The first response only updates the pull state, because the same subject is
                // already on screen. Later responses, such as a pull-to-refresh, replace the whole
                // subject through handleData.
                if (!isFirst) {
                    handleData(results.result);
                }
                isFirst = false;
            }

            @Override
            public void onErrorResponse(@NotNull String error) {
                super.onErrorResponse(error);
                // Clearing isFirst on error and after every request means a failed first load
                // still lets the next response be applied.
                isFirst = false;
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                isFirst = false;
            }

            @Override
            public int curDataSize(SubjectContentBean.SubjectContentWapperBean results, int currPage, int totalPage, int dataSize) {
                // While the last category still has a hidden read-more entry the real page size is
                // reported; otherwise 1 is returned.
                ListHolder.IListHolderable iListHolderable = getHideReadMoreData();
                if (iListHolderable != null) {
                    return dataSize;
                }
                return 1;
            }

        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int direction) {
                // Direction 1 returns false without loading. Any other direction loads the last
                // category's next items when its hidden entry exists, and returns true either way.
                if (1 == direction) {
                    return false;
                }
                ListHolder.IListHolderable iListHolderable = getHideReadMoreData();
                if (iListHolderable != null) {
                    SubjectCategoryBean disBean = (SubjectCategoryBean) iListHolderable.getHolderData();
                    readMore(disBean.getId());
                }
                return true;
            }
        });


        DataProtocol<SubjectContentBean.SubjectContentWapperBean> protocol = netProtocol;
        // The listener must be set before execute so the first response reaches mPageCallImpl.
        protocol.setLastPage(1);
        protocol.setUrl(url);
        protocol.setListener(mPageCallImpl);
        protocol.execute();
    }

    public void reqToggleFollow() {
        // Sends the current isFollow state and the id as text; isFollow itself is not changed
        // here, and the outcome is passed on through the three abstract hooks.
        SubjectRequest.toggleFollowSubject(mContext, isFollow, subjectHeader.getId() + "", new HttpResponseCallback<ServerStatusBean>() {
            @Override
            public void onErrorResponse(int code, String error) {
                super.onErrorResponse(code, error);
                ToastUtils.showToast(error);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                reqFollowAfter();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                reqFollowPre();
            }

            @Override
            public void onResponseClass(ServerStatusBean serverStatusBean) {
                super.onResponseClass(serverStatusBean);
                reqFollowSuccess();
            }
        });
    }

    public abstract void reqFollowPre();

    public abstract void reqFollowSuccess();

    public abstract void reqFollowAfter();

    public abstract void setTitle();

    public abstract void setFollowStatus(boolean isFollow);

    public abstract void setData(List<ListHolder.IListHolderable> targetList);

    private void initData(SubjectContentBean dataBean) {
        subjectHeader = dataBean.getInfo();
        isFollow = dataBean.getInfo().zisFollow();
        // Style is compared to "default" exactly as in getFragment, so the flag matches the
        // subclass chosen there.
        isDefaultStyle = "default".equals(dataBean.getInfo().getStyle());
    }


    public void readMore(int cateId) {
        // remove makes the stashed items a one-time use, so later taps on the same category go to
        // the server.
        List<SubjectContentItemBean> rests = restMap.remove(cateId);
        if (rests != null && !rests.isEmpty()) {
            readMore(cateId, rests);
            removeReadMoreBtn(cateId);
            setData(targetList);
        } else {
            // pageCountMap.get is unboxed, so the category must have a page count;
            // createListHolder sets one whenever it adds a read-more entry.
            SubjectRequest.getSubjectCategory(getContext(), subjectHeader.getId(), cateId, pageCountMap.get(cateId),
                    new HttpResponseCallback<SubjectCategoryBean.SubjectCategoryWrapperBean>() {
                        @Override
                        public void onErrorResponse(int code, String error) {
                            super.onErrorResponse(code, error);
                            ToastUtils.showToast(error);
                        }

                        @Override
                        public void onResponseClass(SubjectCategoryBean.SubjectCategoryWrapperBean result) {
                            super.onResponseClass(result);
                            // The new pageAdd decides in removeReadMoreBtn whether the entry
                            // stays, and the page count moves on so the next tap requests the next
                            // page.
                            readMoreMap.put(cateId, result.getResult().getPageAdd());
                            pageCountMap.put(cateId, pageCountMap.get(cateId) + 1);
                            readMore(cateId, result.getResult().getList());
                            removeReadMoreBtn(cateId);
                            setData(targetList);
                            // Once the last category's hidden entry is gone, the pull callback is
                            // told there is nothing more to load.
                            if (getHideReadMoreData() == null) {
                                mPageCallImpl.setCurrHasMoreData(false);
                                mPageCallImpl.setNoMoreData();
                            }
                        }
                    });
        }
    }

    /**
     * The entry is kept only while pageAdd is true. Otherwise it is removed at its recorded index
     * and every recorded index at or after it moves up by one.
     */
    public void removeReadMoreBtn(int cateId) {
        Boolean pageAdd = readMoreMap.get(cateId);
        if (pageAdd == null || !pageAdd) {
            // Unboxed: calling this for a category without a read-more entry throws.
            int pos = posMap.get(cateId);
            targetList.remove(pos);
            modifyPos(pos, -1);
        }
    }

    public void readMore(int cateId, List<SubjectContentItemBean> datas) {
        // Items go in at the entry's index, which pushes the entry down. Indices are shifted by
        // datas.size(), so they stay right only while transformData returns one row per item.
        int pos = posMap.get(cateId);
        modifyPos(pos, datas.size());
        targetList.addAll(pos, transformData(cateId, datas));
    }

    /**
     * Moves every recorded index at or after startPos; e.g. {4:5, 9:12} with modifyPos(5, 3)
     * becomes {4:8, 9:15}. Putting to existing keys is not a structural change, so iterating the
     * key set while doing so is allowed.
     */
    public void modifyPos(int startPos, int addSize) {
        Set<Integer> keySet = posMap.keySet();
        for (Integer key : keySet) {
            int value = posMap.get(key);
            if (value >= startPos) {
                posMap.put(key, value + addSize);
            }
        }
    }


    public void createListHolder() {
        // Rows are appended without clearing targetList; handleData is what empties it.
        if (subject.cateList == null || subject.cateList.isEmpty()) {
            return;
        }
        for (int i = 0; i < subject.cateList.size(); i++) {
            SubjectCategoryBean data = subject.cateList.get(i);
            // Copied so the removals below leave the category bean's own list intact.
            List<SubjectContentItemBean> datas = new ArrayList<>(data.getList());
            if (datas.isEmpty()) {
                continue;
            }
            hasData = true;
            targetList.add(createCategoryHolder(data));
            // Categories with id 0 are never cut short. Others with more than two items show two
            // and stash the rest; e.g. five items show two and leave three in restMap.
            if (data.getId() != 0 && datas.size() > 2) {
                List<SubjectContentItemBean> list = new ArrayList<>(2);
                list.add(datas.remove(0));
                list.add(datas.remove(0));
                restMap.put(data.getId(), datas);
                targetList.addAll(transformData(data.getId(), list));
            } else {
                targetList.addAll(transformData(data.getId(), datas));
            }
            readMoreMap.put(data.getId(), data.getPageAdd());
            // A read-more entry appears when the server has more pages or items were stashed. Only
            // the last category in cateList gets the hidden type, which is found by
            // getHideReadMoreData and loaded by pulling. If that last category is empty it is
            // skipped, and no hidden entry is made.
            if (data.getPageAdd() || restMap.get(data.getId()) != null) {
                pageCountMap.put(data.getId(), 2);
                if (i == subject.cateList.size() - 1) {
                    targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.hide_read_more, data));
                } else {
                    targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.read_more, data));
                }
                // E.g. category 3 with four items and pageAdd false, with one row per item, gives
                // header 0, items 1 and 2, and the entry at 3, so posMap gets 3 to 3.
                posMap.put(data.getId(), targetList.size() - 1);
            }
            // The last category ends with LineBean(3) and the others with LineBean(2).
            if (i == subject.cateList.size() - 1) {
                targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_line, new LineBean(3)));
            } else {
                targetList.add(new ListHolder.SimpleIListHolderable(ITEM_TYPE.list_line, new LineBean(2)));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes targetList as is, so the list view must add no header rows ahead of
        // these.
        ListHolder.IListHolderable data = targetList.get(position);
        int viewType = data.getHolderType();

        switch (viewType) {
            case ITEM_TYPE.list_recom:
            case ITEM_TYPE.list_item:
            case ITEM_TYPE.list_item2:
            case ITEM_TYPE.list_item2_video:
            case ITEM_TYPE.list_item_activity:
            case ITEM_TYPE.list_item_pkinfo:
            case ITEM_TYPE.list_item_vote:
                SubjectContentItemBean dataBean = (SubjectContentItemBean) data.getHolderData();
                dataBean.open(mContext);
                break;
            case ITEM_TYPE.read_more:
                SubjectCategoryBean disBean = (SubjectCategoryBean) data.getHolderData();
                // Only read_more rows load here; hide_read_more rows do nothing on click.
                readMore(disBean.getId());
        }

    }
}
