/*
 * Edits one vote subject: a title field, a text/image/audio type choice, a list of option rows and
 * a picker for how many options a voter may choose. init must run first. It stores the edit
 * listener, clears the rows, builds DEFAULT_OPTION_NUM rows of the chosen kind and wires the add
 * control to append more of that kind, so every row in optionContainer is of one kind. totalCount
 * counts the rows and gives each new row its position, while optionLimitPos holds the zero-based
 * limit index that removals clamp and the wheel dialog updates. getValue and setValue convert
 * between the rows and a VoteSubjectBean, which stores the limit one-based, and isInputValid runs
 * its checks in an order that lets getAllItems refresh the shared duplicate state before it is
 * read.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.utils.ResourceUtils;

import toast.ToastUtils;
import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

/**
 * 投票选项视图
 * 
 */
public class VoteOptionView extends LinearLayout {

	private final String TAG = this.getClass().getSimpleName();

	private TextView subject;

	private ImageView delete;

	private EditText subjectName;

	private LinearLayout optionContainer;
	private LinearLayout addOption;
	private ImageView ivAddOption;
	private RadioGroup rgVoteType;
	private RadioButton rbTypeText;
	private RadioButton rbTypeImg;
	private RadioButton rbTypeAudio;

	private LinearLayout optionLimit;
	private TextView optionLimitValue;
	/**
	 * Created on the first tap of the limit row and reused after that; only its item list is
	 * refreshed on later taps.
	 */
	private VoteSingleSelectWheelDialog singleSelectWheelDialog;

	// 选项最大数量
	private static final int MAX_OPTION_NUM = Integer.MAX_VALUE;
	private static final int DEFAULT_OPTION_NUM = 2;
	/**
	 * Caps how many leading option rows initLimitItems looks at, so the limit wheel offers at most
	 * three entries.
	 */
	private static final int MAX_SELECT_NUM = 3;

	/**
	 * One of "TEXT", "IMAGE" or "AUDIO", set by init; setValue uses it to pick the row kind for
	 * the third and later options.
	 */
	private String voteType = "TEXT";
	private OnEditListener mOnEditListener;
	/**
	 * Refilled by getAllItems with each non-empty option value; a size below notNullEditTextCount
	 * means two values were equal.
	 */
	private Set<VoteItemBean> repeatData = new HashSet<>();
	private int notNullEditTextCount = 0; // 选项不为空的个数

	// 初始默认为2个选项
	private int totalCount = DEFAULT_OPTION_NUM;

	/**
	 * Zero-based index of the chosen limit: 0 shows "option 1", and getValue reports it as 1.
	 */
	private int optionLimitPos = 0;
	/**
	 * Wheel labels, rebuilt by initLimitItems each time the dialog opens.
	 */
	private List<String> selectItems = new ArrayList<>();

	public VoteOptionView(Context context) {
		super(context);
		initView(context);
	}

	public VoteOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VoteOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		ResourceUtils.inflate(context, R.layout.vote_option, this);

		subject = (TextView) findViewById(R.id.subject);

		delete = (ImageView) findViewById(R.id.delete);

		subjectName = (EditText) findViewById(R.id.subject_name);
		optionContainer = (LinearLayout) findViewById(R.id.option_container);
		addOption = (LinearLayout) findViewById(R.id.add_option);
		ivAddOption = (ImageView) findViewById(R.id.iv_add_option);

		rgVoteType = (RadioGroup) findViewById(R.id.rg_vote_type);
		rbTypeText = (RadioButton) findViewById(R.id.rb_type_text);
		rbTypeImg = (RadioButton) findViewById(R.id.rb_type_img);
		rbTypeAudio = (RadioButton) findViewById(R.id.rb_type_audio);

		optionLimitValue = (TextView) findViewById(R.id.option_limit_value);
		// 初始选项数量
		optionLimitValue.setText(getOption(1));
		optionLimit = (LinearLayout) findViewById(R.id.option_limit);
		optionLimit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: optionLimit");
				if (singleSelectWheelDialog == null) {
					singleSelectWheelDialog = new VoteSingleSelectWheelDialog(getContext(), R.style.MyBackDialog, new VoteSingleSelectWheelDialog.ServiceLayoutWheelListener() {
						@Override
						public void updateLayoutUI(String selectStr, int pos) {
							optionLimitValue.setText(selectStr);
							// pos is the wheel index, so it is stored zero-based just like
							// setLimitCondition does.
							optionLimitPos = pos;
						}

						@Override
						public void cancelLayoutWheelDialog() {
							// do nothing.
						}
					});
				}
				// Rebuilt before every show so the entries follow the options filled in at that
				// moment.
				initLimitItems();
				singleSelectWheelDialog.setData(selectItems, optionLimitPos);
				singleSelectWheelDialog.show();
			}
		});

		subjectName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Broadcast.HIDE_AT_ICON.send();
					// Relies on init having set mOnEditListener before the title field can gain
					// focus.
					mOnEditListener.onWordNumberShow(0, 0);
				}
			}
		});

		subjectName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Lets the owner re-check whether sending is allowed on every title edit; this
				// also needs init to have run.
				mOnEditListener.onSendBtnUpdate();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * Stores the zero-based index and shows the one-based label, e.g. 2 shows "option 3".
	 */
	private void setLimitCondition(int limitPos) {
		optionLimitPos = limitPos;
		optionLimitValue.setText(getOption(limitPos + 1));
	}

	/**
	 * Numbers hints from 1 and marks rows from the third on as optional; image (2) and audio (3)
	 * rows also get the description suffix. For example, pos 2 on an image row yields the third
	 * choice label, then the optional text, then the description text.
	 */
	private void setItemHint(VoteOptionItem item, int pos, int itemType) {
		String hint = getChoice(pos + 1);
		if (pos >= 2) {
			hint += ResourceUtils.getString(R.string.optional);
		}
		// 2:图片 3:音频
		if (itemType == 2 || itemType == 3) {
			hint += getResources().getString(R.string.description);
		}
		item.setHint(hint);
	}

	/**
	 * Offers one entry per non-empty option among the first MAX_SELECT_NUM children, labelled in
	 * order from "option 1". With none filled it falls back to a single "option 1" entry, so the wheel is never
	 * empty.
	 */
	private void initLimitItems() {
		selectItems.clear();
		// This local shadows the field: it is the current number of child rows, not the tracked
		// totalCount.
		int totalCount = optionContainer.getChildCount();
		int maxTotal = totalCount > MAX_SELECT_NUM ? MAX_SELECT_NUM : totalCount;
		for (int i = 0; i < maxTotal; i++) {
			VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
			if (!item.isEmpty()) {
				selectItems.add(getOption(selectItems.size() + 1));
			}
		}
		if (selectItems.size() == 0) {
			selectItems.add(getOption(1));
		}
	}

	/**
	 * 添加 选项1 选项2
	 */
	private String getOption(int position) {
		return getResources().getString(R.string.option, position);
	}

	/**
	 * 第一个选项 选项2 选项3
	 */
	private String getChoice(int position) {
		return getResources().getString(R.string.choice, position);
	}

	public void setSubjectSn(int sn) {
		subject.setText(getResources().getString(R.string.poll_topic) + sn);
	}

	public void setOnDeleteListener(OnClickListener listener) {
		delete.setVisibility(View.VISIBLE);
		delete.setOnClickListener(listener);
	}

	// 添加文字选择题的选项
	private void initTextOptionItem(final OnEditListener listener) {
		// Builds the default rows at positions 0 and 1, which gives them the non-optional hints.
		for (int i = 0; i < totalCount; i++) {
			addOptionItem(i, null, listener);
		}
		addOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: addOption");
				// Post-increment: the new row takes the current count as its position, then the
				// count grows.
				addOptionItem(totalCount++, null, listener);
			}
		});
	}

	// 添加图片选择题的选项
	private void initImageOptionItem(final OnEditListener listener) {
		for (int i = 0; i < totalCount; i++) {
			addImageOptionItem(i, null, listener);
		}
		addOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: addOption");
				addImageOptionItem(totalCount++, null, listener);
			}
		});
	}

	// 添加音频选择题的选项
	private void initAudioOptionItem(final OnEditListener listener) {
		for (int i = 0; i < totalCount; i++) {
			addAudioOptionItem(i, null, listener);
		}
		addOption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: addOption");
				addAudioOptionItem(totalCount++, null, listener);
			}
		});
	}

	/**
	 * Image rows get a delete listener at every position, including the first two, unlike text
	 * rows.
	 */
	private void addImageOptionItem(int pos, VoteItemBean data, final OnEditListener listener) {
		final VoteImageOptionItemView imageItem = new VoteImageOptionItemView(getContext());
		if (data != null) {
			imageItem.setValue(data);
		}
		imageItem.setEditListener(listener);
		setItemHint(imageItem, pos, 2);
		addOption.setEnabled(true);
		ivAddOption.setImageResource(R.drawable.icon_add);
		imageItem.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: imageItem");
				optionContainer.removeView(imageItem);
				totalCount--;
				addOption.setVisibility(View.VISIBLE);

				// Keeps the limit inside the remaining rows without going below 0. For example, 3
				// rows with limit index 2 become 2 rows, so the index drops to 1 and the label to
				// "option 2".
				if (optionLimitPos >= totalCount && optionLimitPos > 0) {
					optionLimitPos--;
					setLimitCondition(optionLimitPos);
				}
				// Removal shifts the later rows up, so every hint is renumbered. The cast holds
				// because init fills the container with a single row kind.
				for (int i = 0; i < totalCount; i++) {
					VoteImageOptionItemView child = (VoteImageOptionItemView) optionContainer.getChildAt(i);
					setItemHint(child, i, 2);
				}
			}
		});
		optionContainer.addView(imageItem);
		// Reads mOnEditListener, so init must already have set it.
		mOnEditListener.onSendBtnUpdate();
	}

	private void addAudioOptionItem(int pos, VoteItemBean data, final OnEditListener listener) {
		final VoteAudioOptionItemView audioItem = new VoteAudioOptionItemView(getContext());
		if (data != null) {
			audioItem.setValue(data);
		}
		audioItem.setEditListener(listener);
		setItemHint(audioItem, pos, 3);
		addOption.setEnabled(true);
		ivAddOption.setImageResource(R.drawable.icon_add);
		audioItem.setListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: audioItem");
				optionContainer.removeView(audioItem);
				totalCount--;
				addOption.setVisibility(View.VISIBLE);

				if (optionLimitPos >= totalCount && optionLimitPos > 0) {
					optionLimitPos--;
					setLimitCondition(optionLimitPos);
				}
				for (int i = 0; i < totalCount; i++) {
					VoteAudioOptionItemView child = (VoteAudioOptionItemView) optionContainer.getChildAt(i);
					setItemHint(child, i, 3);
				}
			}
		});
		optionContainer.addView(audioItem);
	}

    /**
     * Builds a text row. Only rows at position 2 or later can be deleted, so the two default rows
     * stay.
     */
    private void addOptionItem(int pos, VoteItemBean data, final OnEditListener listener) {
        final VoteOptionItemView item = new VoteOptionItemView(getContext());
        if (data != null) {
            item.setValue(data);
        }
        item.setEditListener(listener);
        setItemHint(item, pos, 1);
        //前两个选项不可删除
        if (pos >= 2) {
            item.setListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.info(TAG, "View onClick: item");
                    optionContainer.removeView(item);
                    totalCount--;
                    if (totalCount < MAX_OPTION_NUM) {
                        addOption.setVisibility(View.VISIBLE);
                        addOption.setEnabled(true);
                        ivAddOption.setImageResource(R.drawable.icon_add);
                    }
                    // Same clamp as the image and audio rows but without the zero guard. For
                    // example, 4 rows with index 3 become 3 rows and index 2.
                    if (optionLimitPos >= totalCount) {
                        optionLimitPos--;
                        setLimitCondition(optionLimitPos);
                    }
                    for (int i = 0; i < totalCount; i++) {
                        VoteOptionItemView child = (VoteOptionItemView) optionContainer.getChildAt(i);
                        setItemHint(child, i, 1);
                    }
                }
            });
        }
        optionContainer.addView(item);
        // Greys out the add control once the row count reaches MAX_OPTION_NUM; the delete path
        // above turns it back on.
        if (optionContainer.getChildCount() >= MAX_OPTION_NUM) {
            addOption.setEnabled(false);
            ivAddOption.setImageResource(R.drawable.icon_add_gray);
        }
    }

    /**
     * Skips blank rows, so getValue carries only filled-in options, in row order.
     */
    private List<VoteItemBean> getOptionData() {
        List<VoteItemBean> options = new ArrayList<>();
        int count = optionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (!item.isEmpty()) {
                options.add(item.getValue());
            }
        }
        return options;
    }

    //获取投票选项文字内容
    public String getAllItems(){
        // Resets the duplicate-tracking state because it is rebuilt from the rows on every call,
        // and isRepeatData reads it afterwards.
        repeatData.clear();
        notNullEditTextCount = 0;
        StringBuilder sb = new StringBuilder();
        int count = optionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
            if (!item.isEmpty()) {
                VoteItemBean data = item.getValue();
                // Joins each value's string form with "||"; the separator count is what
                // isRightSelectItemData and isRightOption inspect.
                sb.append(data);
                sb.append("||");

                // 存入HashSet中，用于判断是否有重复的选项
                repeatData.add(data);
                notNullEditTextCount++;
            }

        }
        // With no filled-in option the result is "", not a lone separator.
        if (TextUtils.isEmpty(sb.toString())) {
            return "";
        }
        // Drops the trailing separator: "a||b||" becomes "a||b".
        sb = new StringBuilder(sb.substring(0, sb.length() - 2));
        return sb.toString();
    }

	/**
	 * 获取投票限制条件
	 */
	public String getLimitCondition(){
		// Returns the zero-based index, e.g. "0" for "option 1", unlike getValue, which adds 1.
		return optionLimitPos + "";
	}

	public void setVoteTypeChangeListener(final VoteTypeChangeListener listener) {
		// Ids that match none of the three buttons are ignored.
		rgVoteType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rbTypeText.getId()) {
					listener.selectTextVote();
				} else if (checkedId == rbTypeImg.getId()) {
					listener.selectImageVote();
				} else if (checkedId == rbTypeAudio.getId()) {
					listener.selectAudioVote();
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	public VoteSubjectBean getValue() {
		String subject = subjectName.getText().toString();
		// The limit goes out one-based, and blank options are dropped by getOptionData.
		return new VoteSubjectBean(voteType, subject, optionLimitPos + 1, getOptionData());
	}

	/**
	 * 设置数据
	 */
	public void setValue(VoteSubjectBean value) {
		subjectName.setText(value.getSubject());
		// The bean's one-based count becomes the zero-based index, e.g. 3 selects "option 3" at
		// index 2.
		setLimitCondition(value.getOptionNum() - 1);
		switch (value.getType()) {
		case "TEXT":
			// Changing the checked button fires any listener installed by
			// setVoteTypeChangeListener.
			rbTypeText.setChecked(true);
			break;
		case "IMAGE":
			rbTypeImg.setChecked(true);
			break;
		case "AUDIO":
			rbTypeAudio.setChecked(true);
			break;
		}
		int optionCount = value.getOptions().size();
		for (int i = 0; i < optionCount; i++) {
			// Assumes init already built the two default rows. The first two options fill those
			// rows, and later ones are appended with the kind taken from voteType rather than from
			// the bean.
			if (i >= 2 && "IMAGE".equals(voteType)) {
				addImageOptionItem(totalCount++, value.getOptions().get(i), mOnEditListener);
			} else if (i >= 2 && "AUDIO".equals(voteType)) {
				addAudioOptionItem(totalCount++, value.getOptions().get(i), mOnEditListener);
			} else if (i >= 2) {
				addOptionItem(totalCount++, value.getOptions().get(i), mOnEditListener);
			} else {
				// The first two options overwrite the default rows in place instead of adding new
				// ones.
				VoteOptionItem item = (VoteOptionItem) optionContainer.getChildAt(i);
				item.setValue(value.getOptions().get(i));
			}
		}
	}

	/**
	 * 校验数据是否有效
	 */
	public boolean isInputValid(boolean toast) {
		String subject = subjectName.getText().toString();
		if (TextUtils.isEmpty(subject)) {
			if (toast) {
				ToastUtils.showToast(ResourceUtils.getString(R.string.topic_title_cannot_be_empty));
			}
			return false;
		}
		// isRightSelectItemData calls getAllItems, which refreshes repeatData and
		// notNullEditTextCount, so this check must come before isRepeatData.
		if (!isRightSelectItemData()) {
			if (toast) {
				ToastUtils.showToast(ResourceUtils.getString(R.string.cant_less_than_two_option));
			}
			return false;
		}
		if (isRepeatData()) {
			if (toast) {
				ToastUtils.showToast(ResourceUtils.getString(R.string.cant_repeat_option));
			}
			return false;
		}
		if (!isRightOption()) {
			if (toast) {
				ToastUtils.showToast(ResourceUtils.getString(R.string.vote_option_less_select_option));
			}
			return false;
		}
		return true;
	}

	/**
	 * 是否重复的
	 */
	private boolean isRepeatData() {
		int setDataLenth = repeatData.size();
		// The set collapses equal values, so a size below the count of filled rows means at least
		// one duplicate.
		return notNullEditTextCount != setDataLenth;
	}

	/**
	 * 是否少于两条选项
	 */
	private boolean isRightSelectItemData() {
		// A separator appears only when two or more options are filled, e.g. "a" fails and "a||b"
		// passes.
		return getAllItems().contains("||");
	}

	/**
	 * 选项数是否多于可选数量限制
	 */
	private boolean isRightOption() {
		// Needs more filled options than the zero-based limit index, that is, at least as many as
		// the one-based limit. For example, index 2 needs 3 options.
		return getAllItems().split("\\|\\|").length > optionLimitPos;
	}

	/**
	 * 初始化投票类型选项内容
	 */
	public void init(String type, OnEditListener listener) {
        mOnEditListener = listener;
        // Resets the row count before rebuilding, because the init*OptionItem loops build
        // totalCount rows.
        totalCount = DEFAULT_OPTION_NUM;
        // Clears the old rows so the container holds only the new kind.
        optionContainer.removeAllViews();
        voteType = type;
		// An unknown type leaves the container empty and the add control unchanged.
		switch (type){
			case "TEXT":
                initTextOptionItem(listener);
                break;
            case "IMAGE":
                initImageOptionItem(listener);
                break;
            case "AUDIO":
                initAudioOptionItem(listener);
                break;
		}

	}

}
