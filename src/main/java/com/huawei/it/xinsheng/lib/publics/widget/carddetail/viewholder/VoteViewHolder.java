/*
 * Binds one vote question of a card detail list into its row: the header for the first question,
 * the single- or multi-choice tip, the title, the voter count, the remaining time, and a nested
 * ListView whose CommonAdapter draws each option as plain text, image or audio/video. Option
 * clicks go to a VoteContract.Presenter supplied through setPresenter, which reports back through
 * setBtnVoteSubmit, showTip and updateOptions. Playback state (playStatus and progress) is kept on
 * the option beans and copied into the static CardDetailFragment.cacheData.options, so a later
 * rebind can restore it. A static flag keeps at most one activity lifecycle observer registered to
 * hide the player.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.VoteContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AudioPlayView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.VoteItemVarietyLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHideHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;

import java.util.List;

import app.component.base.LifeCycleAble;
import app.component.base.SimpleLifeCycle;
import app.android.ThreadUtils;
import z.td.component.manager.commonadapter.abslistview.CommonAdapter;
import z.td.component.manager.commonadapter.abslistview.ViewHolder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;
import app.component.base.BaseActivity;

public class VoteViewHolder extends BaseCardViewHolder<VotePartDefinition> implements AdapterView.OnItemClickListener, VoteContract.View {

    /**
     * Read once when the holder is built; only isShowPercent compares it with the card topic's
     * mask id.
     */
    private String maskId = NickInfo.getMaskId();
    private VoteContract.Presenter mPresenter;
    /**
     * Created on the first bind only; later binds swap its data with setDatas instead of building
     * a new adapter.
     */
    private CommonAdapter<CardVoteOptionBean> mAdapter;
    CardVoteItemBean mData;
    private VotePartDefinition mPartDefinition;
    /**
     * The submit button is owned outside this row and only restyled here; it is passed in through
     * the constructor.
     */
    private Button mBtnVote;

    public VoteViewHolder(Context context, ViewGroup parent, Button btnVote) {
        // Inflates item_card_vote as the row view that the retrieveView and setText helpers work
        // on.
        super(context, parent, R.layout.item_card_vote);
        this.mBtnVote = btnVote;
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public int getPositionz() {
        return getAdapterPosition();
    }

    @Override
    public void onBind(final VotePartDefinition partDefinition) {
        // Both mData and mPartDefinition are kept because the option row listeners read them
        // later, after this bind has returned.
        CardVoteItemBean data = partDefinition.data;
        this.mData = data;
        this.mPartDefinition = partDefinition;

        boolean isTranslate = data.extra.isTransalte;

        LinearLayout ll_all = retrieveView(R.id.layout_all);
        setTextSize(R.id.tv_vote_tip,FontMode.getFontMode().getTextFontSize());
        setTextSize(R.id.tv_title,FontMode.getFontMode().getDoubleDeckFontSize());

        //----------------设置背景------------------------------------------------
        setBackground(isTranslate, ll_all);
        // Runs after setBackground so that, for the last question other than the first, the bottom
        // border replaces the middle border set there.
        if(mData.index!=0&&mData.isLastVote){
            setBackgroundRes(R.id.layout_all,R.drawable.vote_border_bottom);
        }

        //-----------翻译 分割线-------------------------------------------
        if (isTranslate) {
            // Both branches set visibility because the holder is reused, so a divider shown for a
            // translated card must be hidden again for a normal one.
            setVisible(R.id.v_line, true);
        } else {
            setVisible(R.id.v_line, false);
        }

        //---------单选多选提示---
        setCheckTip(isTranslate);
        //-----------标题-------------------------
        if (mData.index >= 0) {
            setText(R.id.tv_title, (mData.index + 1) + "、" + mData.title);
        }
        //-----------选中人数--------------------
        String num;
        if (isTranslate) {
            num = context.getResources().getString(R.string.card_vote_vote_number_translate, mData.men);
        } else {
            num = context.getResources().getString(R.string.card_vote_vote_number, mData.men);
        }
        setText(R.id.tv_vote_num, num);

        ListView lvOptions = (ListView) retrieveView(R.id.lv_options);
        //状态为 1、2、3 时显示剩余时间
        if ("1".equals(mData.extra.status) || "2".equals(mData.extra.status) || "3".equals(mData.extra.status)) {
            String time;
            if (isTranslate) {
                time = context.getResources().getString(R.string.card_vote_remain_time_translate, mData.extra.end);
            } else {
                time = context.getResources().getString(R.string.card_vote_remain_time, mData.extra.end);
            }
            setText(R.id.tv_over_time, time);

            //-----------显示单选多选提示----------
            setVisible(R.id.tv_check_tip, true);
        }

        setAdapter(partDefinition, lvOptions);
    }

    /**
     * Marks the clicked option as playing and every other audio/video option as ended, then
     * returns the progress stored for the clicked option so the caller can resume from it. Options
     * without a video are skipped.
     */
    final int updateVideoView(VotePartDefinition partDefinition, int listPosition, int progress) {
        int videoProgress = 0;
        List<CardVoteOptionBean> options = partDefinition.data.options;
        for (int i = 0; i < options.size(); i++) {
            CardVoteOptionBean.Video video = options.get(i).video;
            if (video != null) {
                // The old playing option's progress is kept current by the player's progress
                // callback, so it is not overwritten here. If the clicked
                // option was itself playing, its stored progress becomes the current one.
                if (i == listPosition && video.playStatus == AudioPlayView.Status.Starting) {
                    //记录正在播放项的进度
                    video.progress = progress;
                }

                if (i == listPosition) {
                    video.playStatus = AudioPlayView.Status.Starting;
                    videoProgress = video.progress;
                } else {
                    video.playStatus = AudioPlayView.Status.End;
                    // Shares the option list with the fragment's static cache; setAdapter reads
                    // this cache on a later rebind to restore play states.
                    CardDetailFragment.cacheData.options = partDefinition.data.options;
                }
            }
        }
        // Redraws the rows so each AudioPlayView picks up its new playStatus in convert.
        mAdapter.notifyDataSetChanged();

        return videoProgress;
    }

    //生命周期回调只注册一次
    static boolean isReg;

    /**
     * On the first call, binds a new adapter to lvOptions. On later calls, chooses the list to
     * show: fresh data when extra.isChange is set, when there are no options, when the first
     * option has no video, or when the cache is empty; otherwise the cached list, which carries
     * the play states.
     */
    private void setAdapter(final VotePartDefinition partDefinition, ListView lvOptions) {
        if (mAdapter == null) {
            lvOptions.setAdapter(mAdapter = new CommonAdapter<CardVoteOptionBean>(context, partDefinition.data.options, R.layout.layout_vote_item) {
                @Override
                public void convert(ViewHolder viewHolder, final CardVoteOptionBean item, final int listPosition) {
                    // Every branch below sets visibility and type explicitly because ListView
                    // reuses row views between options.
                    final FrameLayout flFlag = viewHolder.getView(R.id.layout_flag);
                    final VoteItemVarietyLayout llAll = viewHolder.getView(R.id.layout_all);
                    TextView tvPercent = viewHolder.getView(R.id.tv_percent);
                    CheckBox cbSelect = viewHolder.getView(R.id.cb_select);
                    ImageView ivThumb = viewHolder.getView(R.id.iv_thumb);
                    TextView tvOption = viewHolder.getView(R.id.tv_option);
                    final AudioPlayView apvPlay = viewHolder.getView(R.id.apv_play);

                    tvOption.setTextSize(FontMode.getFontMode().getDoubleDeckFontSize());
                    tvOption.setLineSpacing(0f,1.2f);
                    if (item.video != null) {
                        // Registers the observer only for an activity context and only while no
                        // other holder has done so; on destroy the flag is cleared, the player
                        // view is hidden and the observer removes itself 233 ms later instead of
                        // inside its own callback.
                        if (!isReg && context instanceof BaseActivity) {
                            isReg = true;
                            ((BaseActivity) context).registerLifeCycle(new SimpleLifeCycle() {
                                @Override
                                public void onDestroy() {
                                    super.onDestroy();
                                    isReg = false;
                                    XsAudioPlayerHideHolder.hidePlayerView(context);
                                    final LifeCycleAble lifeCycle = this;
                                    ThreadUtils.runDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((BaseActivity) context).unRegisterLifeCycle(lifeCycle);
                                        }
                                    }, 233);
                                }
                            });
                        }
                        apvPlay.setVisibility(View.VISIBLE);
                        apvPlay.setStatus(item.video.playStatus);
                        apvPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status "0" means not yet reviewed, as the inline note says, and
                                // playback is refused with a toast.
                                String status = item.video.status;//视频状态，0：未审核
                                if ("0".equals(status)) {//未审核通过
                                    ToastUtils.showToast(R.string.card_no_verify);
                                    return;
                                }
                                // The callbacks keep the row's AudioPlayView and the option bean
                                // in step with the player; a null return is taken as the floating
                                // view not being allowed and sends the user to the permission
                                // settings.
                                IVideoPlayerOperate videoPlayerOperate = XsAudioPlayerHideHolder.showPlayerView(context, item.video, new ISimpleVideoPlayerView() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onPause() {
                                        super.onPause();
                                        // Saves the view's current progress on the bean and marks
                                        // it ended, so the next tap resumes from there.
                                        pauseVideo(mPartDefinition, listPosition, apvPlay.getProgress());
                                    }

                                    @Override
                                    public void onCompletion() {
                                        super.onCompletion();
                                        // Only the view is reset here; the bean's playStatus and
                                        // progress are left as they were.
                                        apvPlay.setProgress(0);
                                        apvPlay.setStatus(AudioPlayView.Status.End);
                                    }

                                    @Override
                                    public void onPlayProgress(int progress, int total) {
                                        super.onPlayProgress(progress, total);
                                        apvPlay.setProgress(progress);
                                        apvPlay.setMax(total);
                                        // A progress of 0 is not stored, so a stored resume point
                                        // is not overwritten by a zero report.
                                        if (progress != 0) {
                                            item.video.zsetBookMarkTime(progress);
                                            item.video.progress = progress;
                                        }
                                    }

                                    @Override
                                    public boolean onError(int what, String message) {
                                        apvPlay.setStatus(AudioPlayView.Status.End);
                                        return super.onError(what, message);
                                    }
                                });
                                if (videoPlayerOperate == null) {
                                    PermissionUtils.openSetting(context, R.string.permission_floatview_tip);
                                    return;
                                }
                                // A tap on the option that is playing pauses it. Any other tap
                                // starts this option and stops the others in the bean data.
                                if (item.video.playStatus == AudioPlayView.Status.Starting) {
                                    pauseVideo(mPartDefinition, listPosition, apvPlay.getProgress());
                                    videoPlayerOperate.pausePlay();
                                } else {
                                    int progress = updateVideoView(mPartDefinition, listPosition, apvPlay.getProgress());
                                    // Converts the stored progress into a fraction of the view's
                                    // max and scales it to the player's duration, e.g. progress 30
                                    // with max 120 is 0.25, which on a 240000 duration seeks to
                                    // 60000.
                                    float progressPercent = progress * 1.0f / apvPlay.getMax();
                                    videoPlayerOperate.seekTo((int) (progressPercent * videoPlayerOperate.getDuration()), 1);
                                    videoPlayerOperate.startPlay();
                                }
                            }
                        });
                    }

                    cbSelect.setChecked(item.isSelected);

                    // The layout type follows the media kind: 3 for audio/video, 2 for image only,
                    // 1 for text only. A video whose status is neither "0" nor "1" keeps the play
                    // button made visible above.
                    if (item.video != null) {
                        flFlag.setVisibility(View.VISIBLE);
                        llAll.setType(3);
                        if ("0".equals(item.video.status)) { // 0：未审核 1：审核通过
                            apvPlay.setVisibility(View.GONE);
                            ivThumb.setImageResource(R.drawable.audio_default_cover);
                        } else if ("1".equals(item.video.status)) {
                            apvPlay.setVisibility(View.VISIBLE);
                            // An option image, when present, takes priority over the video's own
                            // thumb_url as the cover.
                            if (item.img != null) {
                                ImageLoader.getInstance().loadImage(context,ivThumb, item.img.getThumbUrl(), R.drawable.audio_default_cover,R.drawable.audio_default_cover,0);
                            } else {
                                ImageLoader.getInstance().loadImage(context, ivThumb, item.video.thumb_url, R.drawable.audio_default_cover, R.drawable.audio_default_cover,0);
                            }
                        }
                    } else if (item.img != null) {
                        flFlag.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(context, ivThumb, item.img.getThumbUrl());
                        llAll.setType(2);
                        ivThumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the option through mData rather than item, so it uses the
                                // list currently bound after a rebind has swapped options.
                                if (mData.options.get(listPosition).img == null) {
                                    ToastUtils.showToast(R.string.vote_item_has_no_picture);
                                } else {
                                    String status = mData.options.get(listPosition).img.getStatus();//状态(0 未审核)
                                    if ("0".equals(status)) {
                                        ToastUtils.showToast(R.string.card_no_verify);
                                    } else if (mData.options.get(listPosition).video != null) {
                                        // 有视频的选项不打开图片浏览
                                    } else {
                                        // The attachment type sent to the picture viewer is
                                        // "forum" when syncType matches ThreadSource.FORUM and
                                        // "circle" for anything else.
                                        final boolean isForum = ThreadSource.FORUM.match(mData.syncType);
                                        String attachType = isForum ? "forum" : "circle";
                                        final ShareData shareData = ShareType.parse(mData.syncType).create(mData);
                                        PictureViewActivity.skip(mContext, mData.options.get(listPosition).img.getAttachId(), ((BaseCardBean) mData).tid
                                                , attachType, mData.extra.extra.getHide(), mData.extra.extra.getIslock(),mData.extra.extra.getIsShare(), shareData);
                                    }
                                }

                            }
                        });
                        apvPlay.setVisibility(View.GONE);
                    } else {
                        flFlag.setVisibility(View.GONE);
                        llAll.setType(1);
                        apvPlay.setVisibility(View.GONE);
                    }

                    // State 2 marks an option the user voted for and 1 any other option; setFinish
                    // marks the question as voted or in status "3".
                    llAll.setState("1".equals(item.voted) ? 2 : 1);
                    llAll.setFinish("1".equals(mData.has_vote) || "3".equals(mData.extra.status));

                    tvOption.setText(item.name);
                    // Once the user has voted or the status is "3", the checkbox gives way to the
                    // result: a vote count and a bar.
                    if ("1".equals(mData.has_vote) || "3".equals(mData.extra.status)) {
                        cbSelect.setVisibility(View.GONE);
                        tvPercent.setVisibility(View.VISIBLE);
                        String percent = item.percent;
                        // The "%" is stripped before parsing and the int result is divided by 100,
                        // so a parsed value of 37 draws a bar of 0.37. Options with media show
                        // only "N票", text options also show the percent string.
                        percent = percent.replace("%", "");
                        try {
                            llAll.setPercent(CardDataUtil.stringFloatToInt(percent) * 1.0f / 100, false);
                            if (item.img != null || item.video != null) {
                                viewHolder.setText(R.id.tv_percent, item.num + "票");
                            } else {
                                viewHolder.setText(R.id.tv_percent, item.num + "票/" + item.percent);
                            }
                        } catch (NumberFormatException e) {
                            Logger2.debug("---Exception---" + e.getMessage());
                            // If parsing fails, the bar falls back to empty; the percent text is
                            // not set in that case.
                            llAll.setPercent(0, false);
                        }
                    } else {
                        tvPercent.setVisibility(View.GONE);
                        cbSelect.setVisibility(View.VISIBLE);
                    }
                    // Rows are clickable only while the status is "1" and the user has not voted;
                    // the click is routed through onItemClick with the row's position.
                    if ("1".equals((mData.extra.status)) && !mData.has_vote.equals("1"))
                        llAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClick(null, v, listPosition, v.getId());
                            }
                        });

                }
            });
        } else {
            // A changed question always shows the fresh options, dropping any cached play state.
            if (mData.extra.isChange) {
                this.mAdapter.setDatas(mData.options);
            } else if (mData.options.size() == 0
                    || mData.options.get(0).video == null
                    || CardDetailFragment.cacheData.options.size() == 0) {
                this.mAdapter.setDatas(mData.options);
            } else {
                // Replaces the bean's options with the cached list so play status and progress
                // from the earlier bind survive the rebind.
                mData.options = CardDetailFragment.cacheData.options;
                this.mAdapter.setDatas(mData.options);
            }

            // Redraws again 100 ms after the data swap; the row view is used only to post the
            // delayed refresh.
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }

    /**
     * True once the user has voted, the status is "2" or "3", or the card topic belongs to the
     * current mask id.
     */
    private boolean isShowPercent() {
        return mData.has_vote.equals("1") || "3".equals(mData.extra.status)
                || "2".equals(mData.extra.status) || mData.extra.extra.getCardTopic().getMaskId().equals(maskId);
    }

    /**
     * Marks the given option as ended and stores its progress so a later play resumes there; other
     * options keep their state. The options are also copied to the fragment cache once the first
     * option with a video is reached.
     */
    final void pauseVideo(VotePartDefinition partDefinition, int listPosition, int progress) {
        List<CardVoteOptionBean> options = partDefinition.data.options;
        for (int i = 0; i < options.size(); i++) {
            CardVoteOptionBean.Video video = options.get(i).video;
            if (video == null) {
                continue;
            }
            CardDetailFragment.cacheData.options = partDefinition.data.options;
            if (i == listPosition) {
                video.playStatus = AudioPlayView.Status.End;
                video.progress = progress;
                // Stops at the target option, so options after it are not visited.
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first question (index 0) shows the tip header, the remaining time and the number of
     * questions. Its background depends on whether the card has one question or several, while
     * every later question gets the middle border.
     */
    private void setBackground(boolean isTranslate, LinearLayout ll_all) {
        //分割线、 处理投票说明背景
        if (mData.index == 0) {
            //处理投票说明信息
            setVisible(R.id.ll_tip, true);
            setVisible(R.id.tv_over_time, true);
            int size = mData.extra.votes.size();
            if (size == 1) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a lone question gets a 40 dp top
                // margin and the full background.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                //单投票提示背景重新适配
                layoutParams.setMargins(0, ResourceUtils.dpToPx(40f), 0, 0);
                ll_all.setLayoutParams(layoutParams);
                setBackgroundRes(R.id.layout_all, R.drawable.layout_vote_bg);

            } else {
                setBackgroundRes(R.id.layout_all, R.drawable.vote_border_top);
            }
            String numTip;
            if (isTranslate) {
                numTip = context.getResources().getString(R.string.card_vote_num_translate, size);
            } else {
                numTip = context.getResources().getString(R.string.card_vote_num, size);
            }
            setText(R.id.tv_vote_tip, numTip);
        } else {
            setBackgroundRes(R.id.layout_all, R.drawable.vote_border_middle);
            setVisible(R.id.tv_over_time, false);
            setVisible(R.id.ll_tip, false);
        }
    }

    /**
     * 设置单双选提示
     */
    private void setCheckTip(boolean isTranslate) {
        // A max of "1" means single choice. Any other value is passed into the multi-choice tip as
        // the number of choices allowed.
        if ("1".equals(mData.max)) {
            String radioTip;
            if (isTranslate) {
                radioTip = context.getResources().getString(R.string.card_vote_radio_tip_translate);
            } else {
                radioTip = context.getResources().getString(R.string.card_vote_radio_tip);
            }
            setText(R.id.tv_check_tip, radioTip);
        } else {
            String checkTip;
            if (isTranslate) {
                checkTip = context.getResources().getString(R.string.card_vote_check_tip_translate, mData.max);
            } else {
                checkTip = context.getResources().getString(R.string.card_vote_check_tip, mData.max);
            }
            setText(R.id.tv_check_tip, checkTip);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //翻译不能选择， 已投的投票也不能选择
        if (!mData.extra.isTransalte && !("1".equals(mData.has_vote))) {
            // Assumes setPresenter has already been called; otherwise mPresenter is null here. The
            // max value chooses between single-select and multiple-select handling in the
            // presenter.
            if (mData.max.equals("1")) {
                //单选
                mPresenter.onSingleSelect(position);
            } else {
                //多选
                mPresenter.onMultipleSelect(position);
            }
        }
    }

    @Override
    public void setBtnVoteSubmit(boolean isVisible) {
        // True shows the submit label with a filled background and light text; false restores the
        // "want to vote" label, with the color text and the vote_bg drawable.
        if (isVisible) {
            mBtnVote.setText(R.string.btn_submit);
            mBtnVote.setBackgroundColor(Color.parseColor("#FF8833"));
            mBtnVote.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mBtnVote.setText(R.string.card_i_want_to_vote);
            mBtnVote.setTextColor(Color.parseColor("#ff8833"));
            mBtnVote.setBackgroundResource(R.drawable.vote_bg);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast needs a VoteContract.Presenter; any other BasePresenter throws
        // ClassCastException.
        this.mPresenter = (VoteContract.Presenter) presenter;
    }

    @Override
    public void showTip(String prompt) {
        //提示信息
        IntegralManager.toast(prompt);
    }

    @Override
    public void updateOptions() {
        //更新点选项
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseView getView() {
        // The holder itself is the view side of the vote contract.
        return this;
    }
}
