/*
 * Shows a card's vote: its time range, participant count and status text, then one block per vote
 * question holding a list of tickable options, plus a submit button. bindVote builds every block
 * from a CardDetailVoteResult. The option rows write each tick straight into the shared Options
 * objects, so onClick later checks and posts the selection by reading those same objects. The
 * submit button posts only once a VoteListener is set. handleVoteResult then asks that listener
 * for the outcome and, on success, marks the result voted and binds it again to redraw.
 */
package com.huawei.it.xinsheng.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.CardDetailVote;
import com.huawei.it.xinsheng.bbs.bean.CardDetailVoteResult;
import com.huawei.it.xinsheng.bbs.bean.VoteItem;
import com.huawei.it.xinsheng.bbs.bean.VotePostData;
import com.huawei.it.xinsheng.bbs.bean.VoteResult;
import com.huawei.it.xinsheng.bbs.bean.VoteResult.Options;
import com.huawei.it.xinsheng.bbs.interfaces.OnVoteListener;
import com.huawei.it.xinsheng.bbs.listener.VoteListener;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * Registers itself as the click listener of its own submit button.
 */
public class VoteLayout extends RelativeLayout implements View.OnClickListener {

	private TextView infoView = null;
	private TextView timeView = null;
	private TextView descView = null;
	private TextView countView = null;
	private Button voteButton = null;

	private Context context;
	/**
	 * The last result passed to bindVote. onClick, isSelectionValid and markVoted all read it, so
	 * bindVote must have run with a non-null result before the button is pressed.
	 */
	private CardDetailVoteResult voteResult = null;

	private LinearLayout optionContainer;

	/**
	 * Read again on every bind; the value "1" selects the night colors in applyTextColors.
	 */
	private String themeMode = "";

	public VoteLayout(Context context) {
		super(context);
		this.context = context;

		initViews();
	}

	public VoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public VoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Inflates vote_view into this layout as its children, which is why the findViewById calls
		// below can find the header views.
		inflate(context, R.layout.vote_view, this);
		infoView = (TextView) findViewById(R.id.tvw_vote_info);
		timeView = (TextView) findViewById(R.id.tvw_vote_time);
		descView = (TextView) findViewById(R.id.tvw_vote_desc);
		countView = (TextView) findViewById(R.id.tvw_vote_count);

		optionContainer = (LinearLayout) findViewById(R.id.ll_vote_list);
		voteButton = (Button) findViewById(R.id.btn_vote);
		voteButton.setOnClickListener(this);
	}

	public void bindVote(CardDetailVoteResult result) {
		// A null result is ignored and the previously bound content stays on screen.
		if (result != null) {

			voteResult = result;

			themeMode = ToastUtil.getThemeMode(context);

			int voteState = ToastUtil.getVoteState(result.status);
			// Runs before the state branch so that the orange set for state 1 overrides the theme
			// colors instead of being overwritten by them.
			applyTextColors();

			voteButton.setVisibility(result.isVoteEnable(context) ? View.VISIBLE
					: View.GONE);

			// State 3 and any unmatched state both show vote_finish, state 2 shows already_vote,
			// and state 1 shows voting in orange.
			if (voteState == 3) {
				descView.setText(getResources().getString(R.string.vote_finish));
			} else if (voteState == 2) {
				descView.setText(getResources()
						.getString(R.string.already_vote));
			} else if (voteState == 1) {
				descView.setText(getResources().getString(R.string.voting));
				descView.setTextColor(getResources().getColor(R.color.orange));
				timeView.setTextColor(getResources().getColor(R.color.orange));
				countView.setTextColor(getResources().getColor(R.color.orange));
			} else {
				descView.setText(getResources().getString(R.string.vote_finish));
			}
			// The time line is the limit_time text followed by "start -- end", both taken from the
			// result as given.
			timeView.setText(TextUtils.concat(ToastUtil.getStringRes(R.string.limit_time), result.start , " -- " , result.end));

			countView.setText(TextUtils.concat(result.men + "", "人"));
			// Cleared first so that binding again, as markVoted does, replaces the question blocks
			// instead of adding a second copy.
			optionContainer.removeAllViews();

			for (VoteResult vote : result.vote_data) {
				View optionView = View.inflate(context,
						R.layout.vote_view_item, null);
				TextView titleView = ((TextView) optionView
						.findViewById(R.id.tvw_vote_title));
				TextView typeView = ((TextView) optionView
						.findViewById(R.id.tvw_vote_type));
				FrameLayout frameView = (FrameLayout) optionView
						.findViewById(R.id.fl_contain);
				titleView.setText(vote.title);
				// A max above 1 picks the multi-select text. For example, max 3 gives
				// mul_select_info + "3" + per_select, and max 1 gives single_select_info + "1" +
				// per_select.
				typeView.setText(TextUtils.concat(ToastUtil.
						getStringRes(vote.max > 1 ? R.string.mul_select_info
								: R.string.single_select_info), vote.max + "", ToastUtil
						.getStringRes(R.string.per_select)));

				// Each list holder gets both its own question and the whole result, so the option
				// rows can test both the question's enabled state and the result's expiry.
				OptionListHolder holder = new OptionListHolder(context, vote,
						result);
				frameView.addView(holder.getRootView());
				holder.setData(vote.opts);
				optionContainer.addView(optionView);
			}

		}
	}

	/**
	 * Sets all four header texts to the night colors when themeMode is "1", and to fdark_black
	 * otherwise; a view that was not found is skipped.
	 */
	private void applyTextColors() {
		if (themeMode.equals("1")) {
			if (infoView != null) {
				infoView.setTextColor(getResources().getColor(
						R.color.night_dark_black));
			}
			if (timeView != null) {
				timeView.setTextColor(getResources().getColor(
						R.color.night_ldark_black));
			}
			if (countView != null) {
				countView.setTextColor(getResources().getColor(
						R.color.night_ldark_black));
			}
			if (descView != null) {
				descView.setTextColor(getResources().getColor(
						R.color.night_ldark_black));
			}
		} else {
			if (infoView != null) {
				infoView.setTextColor(getResources().getColor(
						R.color.fdark_black));
			}
			if (timeView != null) {
				timeView.setTextColor(getResources().getColor(
						R.color.fdark_black));
			}
			if (countView != null) {
				countView.setTextColor(getResources().getColor(
						R.color.fdark_black));
			}
			if (descView != null) {
				descView.setTextColor(getResources().getColor(
						R.color.fdark_black));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Validation runs before the listener check, so the selection toasts appear even when no
		// listener is set.
		if (!isSelectionValid()) {
			return;
		}
		if (voteListener != null) {
			// Only questions enabled for this user are posted. Each entry carries the comma-joined
			// names and ids of its ticked options.
			List<VotePostData> vp_list = new ArrayList<VotePostData>();
			for (VoteResult vote : voteResult.vote_data) {
				if (vote.isVoteEnable(context)) {
					VotePostData vpd = new VotePostData();
					vpd.vote_id = vote.vote_id;
					vpd.opts = getSelectedNames(vote.opts);
					vpd.opts_ids = getSelectedIds(vote.opts);
					vp_list.add(vpd);
				}
			}
			voteListener.submitVotes(vp_list);
		}
	}

	/**
	 * Selected ids 5 and 9 build "5,9,"; cutting at the last comma gives "5,9". With nothing
	 * selected there is no comma, lastIndexOf returns -1, and the method returns "".
	 */
	private String getSelectedIds(List<Options> list) {
		StringBuilder buf = new StringBuilder();
		for (Options opt: list) {
			if (opt.isSelect) {
				buf.append(opt.id).append(",");
			}
		}
		int i = buf.toString().lastIndexOf(",");
		return i == -1? "" : buf.toString().substring(0, i);
	}

	private String getSelectedNames(List<Options> list) {
		StringBuilder buf = new StringBuilder();
		for (Options opt: list) {
			if (opt.isSelect) {
				buf.append(opt.name).append(",");
			}
		}
		int i = buf.toString().lastIndexOf(",");
		return i == -1? "" : buf.toString().substring(0, i);
	}

	/**
	 * Checks the enabled questions in order and returns false at the first one with no tick or
	 * with more ticks than its max. For example, max 2 with 3 ticks shows the max toast and
	 * returns false, and any later questions are not checked.
	 */
	private boolean isSelectionValid() {
		for (VoteResult vote : voteResult.vote_data) {
			if (!vote.isVoteEnable(context)) continue;
			int count = 0;
			for (Options opt: vote.opts) {
				if (opt.isSelect) count++;
			}

			if (count == 0) {
				ToastUtil.showToastRes(R.string.vote_single_select_info);
			}

			if (count > vote.max) {
				ToastUtil.showToast(TextUtils.concat(ToastUtil
						.getStringRes(R.string.vote_mul_select_info),
						vote.max + "", ToastUtil.getStringRes(R.string.per_select)));
			}
			if (count <= 0 || count > vote.max) {
				return false;
			}
		}
		return true;
	}

	/**
	 * getHolder(int) returns a fresh OptionHolder per row and passes this list holder so the row can call
	 * back into it.
	 */
	private static class OptionListHolder extends
			ZNoscrollListViewHolder<Options> {

		public OptionListHolder(Context context, VoteResult vote,
				CardDetailVoteResult result) {
			super(context);
			voteResult = result;
			this.vote = vote;
		}

		VoteResult vote;
		CardDetailVoteResult voteResult;

		@Override
		public BaseHolder<Options> getHolder(int position) {
			return new OptionHolder(mContext, this, vote, voteResult);
		}

	}

	/**
	 * One row per option. It shows a CheckBox when the question allows several choices and a
	 * RadioButton otherwise, and writes each tick into its Options object.
	 */
	private static class OptionHolder extends BaseHolder<Options> implements
			CompoundButton.OnCheckedChangeListener {

		public OptionHolder(Context context, OptionListHolder root,
				VoteResult vote, CardDetailVoteResult voteResult) {
			super(context);
			parentHolder = root;
			this.voteResult = voteResult;
			this.vote = vote;
		}

		Options data;
		VoteResult vote;
		CardDetailVoteResult voteResult;
		OptionListHolder parentHolder;
		CheckBox checkBox;
		RadioButton radioButton;
		TextView descView;
		View progressBar;
		boolean isNightMode;

		@Override
		public View initView() {
			View view = View.inflate(mContext, R.layout.item_vote_view, null);
			checkBox = (CheckBox) view
					.findViewById(R.id.checkBox);
			radioButton = (RadioButton) view
					.findViewById(R.id.radioButton);
			descView = (TextView) view.findViewById(R.id.tvw_per_desc);
			progressBar = view
					.findViewById(R.id.progressBar);

			// Read once when the row is inflated; a theme change shows only after the rows are
			// rebuilt.
			isNightMode = ToastUtil.isNightMode(mContext);
			return view;
		}

		@Override
		public void refreshView() {

			data = getData();

			CompoundButton btn;
			if (vote.isMulSelect()) {
				checkBox.setVisibility(View.VISIBLE);
				radioButton.setVisibility(View.GONE);
				btn = checkBox;
			} else {
				radioButton.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
				btn = radioButton;
			}
			// The row is shown read-only when the question is not enabled for the user or the
			// whole result has expired. The listener is removed before setChecked(false), so this
			// reset does not clear isSelect; the box drawable is made transparent, and the padding
			// and clicks are removed.
			if (!vote.isVoteEnable(mContext) || voteResult.isVoteExpired()) {
				btn.setOnCheckedChangeListener(null);
				btn.setChecked(false);
				btn.setButtonDrawable(new ColorDrawable(0));
				btn.setPadding(0, 0, 0, 0);
				btn.setClickable(false);
			} else {
				// Detached before restoring the stored tick so that setChecked does not fire
				// onCheckedChanged. The tag carries the Options object that the callback will
				// update.
				btn.setOnCheckedChangeListener(null);
				btn.setChecked(data.isSelect);
				btn.setTag(data);
				btn.setOnCheckedChangeListener(this);
				btn.setClickable(true);
				btn.setButtonDrawable(vote.isMulSelect() ? R.drawable.vote_mul_box__selector
						: R.drawable.vote_single_box_selector);
				btn.setPadding(ToastUtil.dpToPx(mContext, 6.0F), 0, 0, 0);
			}

			// The label is the option's index and name, so index 2 with name A shows as "2、A".
			btn.setText(new StringBuilder().append(data.index).append("、").append(data.name));
			if (isNightMode) {
				btn.setTextColor(ToastUtil.getColorRes(R.color.night_dark_black));
			}
			descView.setText(new StringBuilder().append(data.num).append("/").append(data.percent));
			progressBar.setBackgroundColor(data.bgcolor);
			ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
			try {
				// The bar width is 3/5 of the screen width times num/sum. With a 1080 px screen
				// and 4 of 10 votes, 1080*3/5 = 648, and 648*0.4 = 259 px. A failure, such as a
				// context that is not an Activity, sets the width to 0.
				layoutParams.width = (int) (ToastUtil.getScreenMetrics((Activity) mContext).widthPixels
						* 3 / 5 * (data.num * 1.0f / vote.sum));
			} catch (Exception e) {
				layoutParams.width = 0;
			}
			// A zero width, from no votes or from the catch above, is widened to 3 dp so that a
			// sliver of the bar still shows.
			if (layoutParams.width == 0) {
				layoutParams.width = ToastUtil.dpToPx(mContext, 3.0F);
			}
			progressBar.setLayoutParams(layoutParams);
		}

		@Override
		public void initListener() {

		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Options opt = (Options) buttonView.getTag();
			if (vote.isMulSelect()) {
				if (isChecked) {
					// When adding a tick, this counts the options already selected in this
					// question, which does not yet include the one being ticked. With max 2 and 2
					// already ticked, a third tick is undone with the listener detached, so the
					// undo does not call back here, and a toast shows the limit.
					int selectCount = 0;
					for (Options o : vote.opts) {
						if (o.isSelect) {
							selectCount++;
						}
					}
					if (selectCount < vote.max) {
						opt.isSelect = true;
					} else {
						buttonView.setOnCheckedChangeListener(null);
						buttonView.setChecked(false);
						buttonView.setOnCheckedChangeListener(this);
						opt.isSelect = false;
						ToastUtil.showToast((CharSequence) ("最多可选" + vote.max + "个"));
					}
				} else {
					opt.isSelect = false;
				}
			} else {
				// A single choice clears every option, sets only this one, and redraws the list so
				// the previously checked radio button is shown unchecked.
				for (Options o: vote.opts) {
					o.isSelect = false;
				}
				opt.isSelect = isChecked;
				parentHolder.notifyDataSetChanged();
			}
		}

	}

	/**
	 * While this is null, onClick only validates and handleVoteResult does nothing.
	 */
	private VoteListener voteListener;

	public void handleVoteResult(String msg) {
		if (voteListener != null) {

			// A state of -1 only shows the message, 0 also marks the vote as cast, and any other
			// value does nothing.
			switch (voteListener.getVoteState()) {

			case -1:
				ToastUtil.showToast((CharSequence) msg);
				break;

			case 0:
				ToastUtil.showToast((CharSequence) msg);
				markVoted();
				break;

			}

		}

	}

	private void markVoted() {
		// Changes the bound result itself and then binds it again so the status, button and rows
		// are redrawn.
		voteResult.setVoted();
		bindVote(voteResult);
	}

	public void setVoteListener(VoteListener listener) {
		voteListener = listener;
	}

	/** The options as the older card adapter (CardDetailAdapter) keeps them. */
	private ArrayList<VoteItem> listVoteItem = new ArrayList<VoteItem>();

	public ArrayList<VoteItem> getListVoteItem() {
		return listVoteItem;
	}

	public void setListVoteItem(ArrayList<VoteItem> listVoteItem) {
		this.listVoteItem = listVoteItem;
	}

	/** The older adapter's vote (its texts and counts) with the options kept, bound as bindVote does. */
	public void initVoteData(CardDetailVote vote, int userType, String themeMode) {
		if (vote == null) {
			return;
		}
		// Builds a CardDetailVoteResult from the vote's texts, with a null status turned into "".
		// The question list copies listVoteItem's references, so ticks are written into the items
		// that listVoteItem holds.
		CardDetailVoteResult result = new CardDetailVoteResult();
		result.status = vote.getStatus() == null ? "" : vote.getStatus();
		result.desc = vote.getDesc();
		result.start = vote.getStart();
		result.end = vote.getEnd();
		result.men = ToastUtil.toInt(vote.getMen());
		result.vote_data = new ArrayList<VoteResult>(listVoteItem);
		bindVote(result);
	}

	/** The older adapter's listener: each vote chosen goes to its startVote. */
	public void setOnVoteListener(final OnVoteListener listener) {
		// Adapts an OnVoteListener: each posted question becomes its own startVote call, and the
		// vote state is read from the wrapped listener.
		setVoteListener(new VoteListener() {
			@Override
			public void submitVotes(List<VotePostData> votes) {
				for (VotePostData vote : votes) {
					listener.startVote(vote.vote_id, vote.opts, vote.opts_ids);
				}
			}

			@Override
			public int getVoteState() {
				return listener.getVoteState();
			}
		});
	}

	public void updateUI(String desc) {
		// Passes the message to handleVoteResult.
		handleVoteResult(desc);
	}
}
