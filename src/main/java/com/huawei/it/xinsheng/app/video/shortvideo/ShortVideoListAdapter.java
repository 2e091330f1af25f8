/*
 * Shows short videos in a RecyclerView, one row per VideoItemObj2 held in videoItems. bindItem
 * fills a row's avatar, title, like and comment counts, praise icon, author, intro and share
 * visibility, and records the row's position in its holder. Each VideoViewHolder wires its
 * controls to click handlers that forward that stored position to the shared listener, read at
 * click time. None of the list-changing methods notify the RecyclerView, so callers must call a
 * notify method themselves after changing items.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;
import app.utils.StringUtils2;
import z.td.component.utils.Logger2;

public class ShortVideoListAdapter extends RecyclerView.Adapter {
    /**
     * Read on every click rather than captured by holders, so it can be set or replaced after rows
     * exist; while it is null, clicks do nothing.
     */
    public VideoActionListener listener;
    public final Context context;
    /**
     * Raw list whose entries are read back as VideoItemObj2 both in bindItem and through getItems.
     */
    public ArrayList videoItems = new ArrayList();

    /**
     * Items are copied into the adapter's own list; a null list gives an empty adapter.
     */
    public ShortVideoListAdapter(Context context, ArrayList items) {
        this.context = context;
        if (items != null) {
            videoItems.addAll(items);
        }
    }

    /**
     * Appends to the existing items; a null argument makes ArrayList.addAll throw.
     */
    public void appendItems(ArrayList items) {
        videoItems.addAll(items);
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what later binds show.
     */
    public ArrayList<VideoItemObj2> getItems() {
        return videoItems;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View rootView = inflater.inflate(R.layout.short_video_list_item, parent, false);
        return new VideoViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only VideoViewHolder rows.
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        bindItem(videoViewHolder, position);
    }

    public void bindItem(VideoViewHolder holder, int position) {
        ImageLoader.getInstance().loadImage(context, holder.headerView, ((VideoItemObj2) videoItems.get(position)).avatarUrl);
        holder.titleView.setText(((VideoItemObj2) videoItems.get(position)).title);
        String likeCount = StringUtils2.formatNumber2Wan(String.valueOf(((VideoItemObj2) videoItems.get(position)).likeCount));
        // Only the exact string "0" is swapped for the text label, so a zero count shows a word
        // instead of a number.
        if (likeCount.equals("0")) {
            likeCount = "点赞";
        }
        holder.praiseCountView.setText(likeCount);
        // Padding is set in pixels converted from 4dp on every bind.
        int padding = ResourceUtils.dpToPx(4.0F);
        holder.praiseIconView.setPadding(padding, padding, padding, padding);
        // Only isPraise == 1 shows the praised icon; any other value shows the unpraised one.
        if (((VideoItemObj2) videoItems.get(position)).isPraise == 1) {
            holder.praiseIconView.setImageResource(R.drawable.short_video_praised);
        } else {
            holder.praiseIconView.setImageResource(R.drawable.short_video_praise);
        }
        String commentCount = StringUtils2.formatNumber2Wan(String.valueOf(((VideoItemObj2) videoItems.get(position)).commentCount));
        if (commentCount.equals("0")) {
            commentCount = "评论";
        }
        holder.commentCountView.setText(commentCount);
        holder.authorView.setText(((VideoItemObj2) videoItems.get(position)).maskName);
        final String tittle = ((VideoItemObj2) videoItems.get(position)).title;
        holder.introView.setText(XsViewUtil.appenXsTitleFlagIcon(true, context, tittle, holder.introView, true));
        // The bind-time position is stored both as the row's tag and in the holder; click
        // callbacks report the holder's value, so it is only as current as the last bind.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.setPosition(position);
        // INVISIBLE rather than GONE keeps the share control's space, so the row layout does not
        // shift.
        if (((VideoItemObj2) videoItems.get(position)).isShare == 1) {
            holder.shareView.setVisibility(View.VISIBLE);
        } else {
            holder.shareView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears before adding, so passing the adapter's own list from getItems would empty it.
     */
    public void replaceItems(ArrayList items) {
        videoItems.clear();
        videoItems.addAll(items);
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // videoItems is public and not final, so it can be set to null from outside; the count is
        // then zero.
        if (videoItems == null) {
            return 0;
        }
        return videoItems.size();
    }

    /**
     * Inner, not static, so its click handlers reach the adapter's listener field.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public View authorWrapperView;
        public View praiseView;
        public View shareView;
        public View commentView;

        public TextView titleView;
        public TextView introView;
        public TextView authorView;
        public TextView praiseCountView;
        public TextView commentCountView;
        public ImageView headerView;
        public ImageView praiseIconView;
        public ImageView backView, portraitBackView;
        public PlayerView playerView;
        public TextView fullScreenView;

        /**
         * Must run before bindClicks and the listeners in the constructor, which dereference these
         * view fields.
         */
        public final void findViews(View rootView) {
            titleView = rootView.findViewById(R.id.title);
            praiseCountView = rootView.findViewById(R.id.text_praise);
            playerView = rootView.findViewById(R.id.videoview);
            DiskLogUtils.write("ShortVideoAdapter", "playerView getWidth:" + playerView.getWidth()
                    + ",getHeight:" + playerView.getHeight());
            Logger2.debug("ShortVideoAdapter", "playerView getWidth:" + playerView.getWidth()
                    + ",getHeight:" + playerView.getHeight());

            headerView = rootView.findViewById(R.id.header);
            authorView = rootView.findViewById(R.id.author);

            introView = rootView.findViewById(R.id.introduction);

            backView = rootView.findViewById(R.id.back);
            portraitBackView = rootView.findViewById(R.id.portrait_back);

            praiseIconView = rootView.findViewById(R.id.image_praise);

            praiseView = rootView.findViewById(R.id.praise);
            shareView = rootView.findViewById(R.id.share);

            commentCountView = rootView.findViewById(R.id.text_comment);
            commentView = rootView.findViewById(R.id.comment);
            authorWrapperView = rootView.findViewById(R.id.author_wrapper);
            fullScreenView = rootView.findViewById(R.id.full_screen);

        }

        /**
         * findViews runs first because bindClicks and the listener assignments below need every
         * view to be resolved.
         */
        public VideoViewHolder(View view) {
            super(view);
            findViews(view);
            bindClicks();
            commentView.setOnClickListener(view1 -> {
                if (listener != null) {
                    listener.onCommentClick(position);
                }
            });
            headerView.setOnClickListener(this::onHeaderClick);
            authorWrapperView.setOnClickListener(this::onAuthorWrapperClick);
            playerView.setOnClickListener(this::onPlayerClick);
        }

        public final void onHeaderClick(View view) {
            if (listener != null) {
                listener.onAuthorClick(position);
            }
        }

        public final void onAuthorWrapperClick(View view) {
            if (listener != null) {
                listener.onAuthorClick(position);
            }
        }

        public final void onPlayerClick(View view) {
            if (listener != null) {
                listener.onVideoClick(position);
            }
        }

        /**
         * The full-screen text is made visible before the listener is told; the portrait back
         * handler notifies without showing it.
         */
        public final void onBackClick(View view) {
            fullScreenView.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onFullScreenClick(position);
            }
        }

        public final void onPortraitBackClick(View view) {
            if (listener != null) {
                listener.onFullScreenClick(position);
            }
        }

        public final void onPraiseClick(View view) {
            if (listener != null) {
                listener.onPraiseClick(position);
            }
        }

        public final void onShareClick(View view) {
            if (listener != null) {
                listener.onShareClick(position);
            }
        }

        /**
         * The null check matters because hideFullScreen calls the listener without checking it.
         */
        public final void onFullScreenTextClick(View view) {
            if (listener != null) {
                hideFullScreen();
            }
        }

        public final void bindClicks() {
            backView.setOnClickListener(this::onBackClick);
            portraitBackView.setOnClickListener(this::onPortraitBackClick);
            praiseView.setOnClickListener(this::onPraiseClick);
            shareView.setOnClickListener(this::onShareClick);
            fullScreenView.setOnClickListener(this::onFullScreenTextClick);
        }

        /**
         * Precondition: listener is non-null; the view is hidden before the listener is told, with
         * the bound position.
         */
        public final void hideFullScreen() {
            fullScreenView.setVisibility(View.GONE);
            listener.onHideFullScreen(position);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
