/*
 * Runs the post-composer screen. It works out the forum section (mSection), the section type
 * (mType) and the thread type (threadType) from the launching Intent or from a stored draft, then
 * shows the child composer fragment that threadType supplies. The SendOptionWidget shows these
 * choices and opens drop-down menus to change them. A change rewrites the shared fields, and the
 * child reads them through the listener that replaceFragment installs. initViewData reads mSection
 * and threadType, so it relies on onCreate having set them first. Posting first runs a
 * BeforePostRequest, and the child confirms only when that request reports success.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadUtils;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendOptionWidget;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.request.BeforePostRequest;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownDoubleMenu;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.DropDownMenu;

import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreadFragment extends AppBaseFragment {

    /**
     * Intent extra key whose string BbsThreadType.parse turns into the thread type for a launch
     * that is not from a draft.
     */
    private static final String CARD_TYPE = "card_type";
    /**
     * The composer currently shown. handleBackEvent, post and both menus dereference it, so they
     * rely on onCreate having called replaceFragment.
     */
    public BaseBBSSendPostFragment childFragment;
    public BbsSectionBean mSection;
    public BbsTypeBean mType;
    public String defaultFid;
    public String defaultTClass;
    public SendOptionWidget mSendOptionWidget;
    public BbsThreadType threadType;
    /**
     * Kept for the child composer, which reads and replaces it through getDraft and setDraft on
     * the listener.
     */
    public DraftResult draft = null;
    /**
     * Thread types allowed for the current section and type, rebuilt on each section change; menu
     * indices in showThreadTypeDropDownMenu map straight back into this list.
     */
    public List<BbsThreadType> threadTypes;

    /**
     * Uses equals to test whether the current threadType is still allowed after threadTypes was
     * rebuilt; onSectionChange uses the result to decide whether to swap the child fragment.
     */
    private boolean contain() {
        for (BbsThreadType threadType : threadTypes) {
            if (threadType.equals(this.threadType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to an empty id when no type is resolved, so callers such as getThreadTypes get ""
     * instead of a null dereference.
     */
    private String getTypeId() {
        return mType != null ? mType.getId() : "";
    }

    private IdNameBean getTypeValue() {
        return mType != null ? mType.getValue() : new IdNameBean("", "");
    }

    /**
     * Treats "0" the same as a missing id, so a launch with fid "0" resolves to the first cached
     * section.
     */
    private boolean isInvalid(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }

    /**
     * Branch order matters: service window, then video, then missing fid, then missing tclass,
     * then both given. For example, with fid "12" and an empty tclass, the fourth branch picks
     * section 12 and its first type, then stores that type's id in defaultTClass.
     */
    private void others(Intent intent, String cardType) {
        threadType = BbsThreadType.parse(cardType);
        defaultFid = intent.getStringExtra("fid");
        defaultTClass = intent.getStringExtra("tclass");

        // For a service-window thread type, the type is chosen by the thread type's position, not
        // by the tclass extra, and defaultTClass keeps its Intent value.
        if (threadType.isServiceWindow()) {
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            mType = mSection.getTypeByIndex(threadType.getPos());
        } else if (BbsThreadType.VIDEO == threadType) {
            // A video thread always goes to the video section, whatever fid the Intent carried.
            defaultFid = BbsSectionBean.Companion.getVIDEO_ID();
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            mType = mSection.getFirstType();
        } else if (isInvalid(defaultFid)) {
            mSection = BbsCache.getPost().getFirstSection();
            mType = mSection.getFirstType();

            // The ids are rewritten to the resolved ones so that onCreate's getThreadTypes call
            // sees real values instead of the empty or "0" ones.
            defaultFid = mSection.getFid();
            defaultTClass = getTypeId();
        } else if (isInvalid(defaultTClass)) {
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            mType = mSection.getFirstType();

            defaultTClass = getTypeId();
        } else {
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            mType = mSection.getTypeById(defaultTClass);
        }
    }

    /**
     * The listener is set before the commit so the new child can query the section, type and draft
     * during its own lifecycle; commitAllowingStateLoss avoids the exception a plain commit throws
     * after state is saved.
     */
    private void replaceFragment(BaseBBSSendPostFragment fragment) {
        childFragment = fragment;
        initOnSendOptionListener(fragment);
        FragmentTransaction frxs = getChildFragmentManager().beginTransaction();
        frxs.replace(R.id.fragment_container, fragment);
        frxs.commitAllowingStateLoss();
    }

    /**
     * Offers the cached section and type lists with the current pair focused. A pick passes both
     * indices to onSectionChange, and the widget's popup flag is set on show and cleared on
     * dismiss.
     */
    private void showDropDownDoubleMenu() {
        DropDownDoubleMenu dropDownMenu = new DropDownDoubleMenu(getActivity(),
                BbsCache.getPost().getSectionItems(), BbsCache.getPost().getTypeItems());
        dropDownMenu.setFocusItem(mSection.getValue(), getTypeValue());
        dropDownMenu.setOnItemSelectListener(
                new DropDownDoubleMenu.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int s, int t) {
                        onSectionChange(s, t);
                    }
                });
        dropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSendOptionWidget.setSectionPopup(false);
            }
        });
        mSendOptionWidget.setSectionPopup(true);
        dropDownMenu.show(mSendOptionWidget);
    }

    private void showThreadTypeDropDownMenu() {
        // Items are built in list order from toString, so the chosen index selects the same entry
        // in threadTypes.
        List<String> menuItems = new ArrayList<>(threadTypes.size());
        for (BbsThreadType threadType : threadTypes) {
            menuItems.add(threadType.toString());
        }
        View threadTypeView = mSendOptionWidget.getThreadTypeView();
        DropDownMenu dropDownMenu = new DropDownMenu(getActivity(), menuItems);
        dropDownMenu.setFocusItem(threadType.toString());
        dropDownMenu.setOnItemSelectListener(
                new DropDownMenu.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        threadType = threadTypes.get(index);
                        mSendOptionWidget.setCardType(threadType.toString());
                        // In a service window the type follows the thread type's position, so it
                        // must be picked again whenever the thread type changes.
                        if (mSection.isServiceWindow()) {
                            mType = mSection.getTypeByIndex(threadType.getPos());
                        }
                        // The outgoing composer gets saveIfSwitch before it is replaced by the
                        // fragment for the new thread type.
                        childFragment.saveIfSwitch();
                        replaceFragment(threadType.getFragment());
                    }
                });
        dropDownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSendOptionWidget.setCardTypePopup(false);
            }
        });
        mSendOptionWidget.setCardTypePopup(true);
        // The menu is shown at the anchor view's width.
        dropDownMenu.show(threadTypeView, threadTypeView.getWidth());
    }

    public void handleBackEvent() {
        childFragment.onBack();
    }

    @Override
    public View initContentView(Bundle saveInstanceState) {
        View view = inflate(R.layout.fragment_post);
        mSendOptionWidget = (SendOptionWidget) FindViewUtil.findViewById(view, R.id.send_option);
        View divider = FindViewUtil.findViewById(view, R.id.divider_line);

        mSendOptionWidget.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        divider.setBackgroundColor(ResourceUtils.getColor(R.color.list_subline_color));
        return view;
    }

    /**
     * Each getter returns the field's value at call time, so after a section or type change the
     * child sees the new values without the listener being set again.
     */
    public void initOnSendOptionListener(final BaseBBSSendPostFragment fragment) {
        fragment.setOnSendOptionListener(
                new BaseBBSSendPostFragment.OnSendOptionListener() {
                    @Override
                    public BbsSectionBean getSection() {
                        return mSection;
                    }

                    @Override
                    public BbsTypeBean getType() {
                        return mType;
                    }

                    @Override
                    public BbsThreadType getThreadType() {
                        return threadType;
                    }

                    @Override
                    public DraftResult getDraft() {
                        return draft;
                    }

                    @Override
                    public void setDraft(DraftResult draft) {
                        ThreadFragment.this.draft = draft;
                    }

                    @Override
                    public void saveSectionTo(DraftResult result) {
                        mSendOptionWidget.saveTo(result);
                    }

                    @Override
                    public void updateSendBtnState() {
                        // Requires the host activity to be an AnswerActivity; any other host makes
                        // this cast fail.
                        boolean isValid = fragment.isValid(false);
                        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid);
                    }
                });
    }

    @Override
    public void initViewData() {
        super.initViewData();

        mSendOptionWidget.setSection(mSection.getValue());
        // The type label is shown only outside service windows, where the type is not tied to the
        // thread type.
        if (!mSection.isServiceWindow()) {
            mSendOptionWidget.setType(getTypeValue());
        }
        mSendOptionWidget.setCardType(threadType.toString());
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        setSendOptionListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the host activity's Intent, so this needs the fragment to be attached.
        Intent intent = getActivity().getIntent();

        String cardType = intent.getStringExtra(CARD_TYPE);
        boolean isDraft = intent.getBooleanExtra("from_draft_box", false);
        if (isDraft) {
            // A missing draftId gives -1, which is passed on to DraftAdapter unchanged.
            int id = intent.getIntExtra("draftId", -1);
            DraftResult draft = DraftAdapter.getDataById(id);

            defaultFid = draft.getFid();
            defaultTClass = draft.getTclass();
            mSection = BbsCache.getPost().getSectionById(defaultFid);
            // For a service-window draft, the thread type comes from the draft's tclass name and
            // ext2 rather than the card_type extra, and the type is picked by that thread type's
            // position.
            if (mSection.isServiceWindow()) {
                BbsThreadType type = BbsThreadType.parseName(draft.getTclassName(), draft.getExt2());

                threadType = type;
                mType = mSection.getTypeByIndex(type.getPos());
            } else {
                threadType = BbsThreadType.parse(cardType);
                mType = mSection.getTypeById(defaultTClass);
            }
        } else {
            others(intent, cardType);
        }

        // Must run after the section is resolved, since it uses the final defaultFid and
        // defaultTClass; the replaceFragment call that follows then creates the first child.
        threadTypes = BbsThreadUtils.getThreadTypes(defaultFid, defaultTClass);
        replaceFragment(threadType.getFragment());
    }

    /**
     * Called with the indices picked in the double menu. A service-window section builds its
     * thread types with an empty tclass; other sections use the chosen type's id.
     */
    public void onSectionChange(int sectionIndex, int typeIndex) {
        mSection = BbsCache.getPost().getSectionByIndex(sectionIndex);
        if (mSection.isServiceWindow()) {
            threadTypes = BbsThreadUtils.getThreadTypes(mSection.getFid(), "");
        } else {
            mType = BbsCache.getPost().getTypeByIndex(sectionIndex, typeIndex);
            threadTypes = BbsThreadUtils.getThreadTypes(mSection.getFid(), getTypeId());
        }
        boolean contain = contain();
        // If the old thread type is not allowed here, the first allowed one is taken, so
        // threadTypes must not be empty.
        if (!contain) {
            threadType = threadTypes.get(0);
        }
        // This runs after the fallback so the service-window type matches the thread type finally
        // chosen.
        if (mSection.isServiceWindow()) {
            mType = mSection.getTypeByIndex(threadType.getPos());
        }

        mSendOptionWidget.setSection(mSection.getValue());
        if (!mSection.isServiceWindow()) {
            mSendOptionWidget.setType(getTypeValue());
        }
        mSendOptionWidget.setCardType(threadType.toString());

        // A changed thread type needs a new composer; otherwise the existing child is only told
        // the new section.
        if (!contain) {
            childFragment.saveIfSwitch();
            replaceFragment(threadType.getFragment());
        } else {
            childFragment.onSectionChange(mSection);
        }
    }

    /**
     * Runs a pre-post check for a forum topic, using the mask id from the child's result; only a
     * true result makes the child confirm, and false does nothing here.
     */
    public void post() {
        BeforePostRequest.RequestCallback callback = new BeforePostRequest.RequestCallback() {
            @Override
            public void onCallback(boolean isOK) {
                if (isOK) {
                    childFragment.onConfirm();
                }
            }
        };
        BeforePostRequest request = new BeforePostRequest(this.getContext());
        request.setRequestCallback(callback);
        Map<String, String> params = new HashMap<>();
        params.put("actionApp", "forum");
        params.put("actionType", "topic");
        params.put("maskId", childFragment.result.getMaskId());
        request.requestBeforePost(params);
    }

    /**
     * Both callbacks hide the soft keyboard and the face view first, then queue the menu on the
     * widget with a 100 ms delay, so it opens after those hide calls were made.
     */
    public void setSendOptionListener() {
        mSendOptionWidget.setCallBack(
                new SendOptionWidget.CallBack() {
                    @Override
                    public void onSinkChanged() {
                        SoftKeyboardUtil.hideSoftKeyboard(getActivity(), getActivity().getWindow().getDecorView());
                        childFragment.hideFaceView();
                        mSendOptionWidget.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        showDropDownDoubleMenu();
                                    }
                                },
                                100);
                    }

                    @Override
                    public void onCardTypeChanged() {
                        SoftKeyboardUtil.hideSoftKeyboard(getActivity(), getActivity().getWindow().getDecorView());
                        childFragment.hideFaceView();
                        mSendOptionWidget.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        showThreadTypeDropDownMenu();
                                    }
                                },
                                100);
                    }
                });
    }
}
