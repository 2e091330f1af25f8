/*
 * Provides a bottom popup for writing comments or replies, with a text box, a paged emoji panel,
 * an @ button and a selector for the posting nickname. The constructor inflates the views, builds
 * the emoji pages and wires the clicks. Each show registers a broadcast receiver, created once on
 * first use, and dismiss unregisters it. The receiver sends a nickname-selection result to the
 * nickname label and any other intent to the @ mention handler. Submit checks the text, builds the
 * content (adding a reply prefix if one is set) and passes it, with the stored position and the
 * chosen Nick, to the OnSubmitListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import toast.ToastUtils;
import app.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.constant.Broadcast;

public class FaceInputPopupWindow extends BasePopupWindow implements View.OnClickListener {

    /**
     * This key holds a Nick in the AppPublicsManager temp data, which doSelectNickResult and
     * getNickResult both read.
     */
    public static final String SELECT_NICK_KEY = "face_pop_select_nick";
    public static final String SELECT_NICK_RECEIVER_KEY = "face_pop_select_nick_receiver_key";
    public static final String SELECT_NICK_RECEIVER_VALUE = "select_nick";
    public static final String ACTION_RECEIVER_FACE_POPUP_ACTION = "face_input_face_popup_action";
    public static final int REQUEST_CODE_AT_CODE = 153;
    private EditText et;
    private ImageView faceBtn;

    private ImageView img_at;
    private TextView submitBtn;
    private View faceView;
    private OnSubmitListener listener;
    private Context context;
    private View rootView;
    /**
     * Because it is static, all instances share it, and each pager rebuild replaces it.
     */
    public static List<Expression> expressionList = new ArrayList<>();
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<GridView> grids;
    private ViewPager mViewPager;
    private LinearLayout mPageGuidLayout;

    private View wrapView;
    private View subline1;
    private View subline2;
    private boolean isNight = false;
    /**
     * position and prefix are set by the six-argument showAtLocation; position goes to submit as
     * it is, and a non-empty prefix turns the default content into a reply line.
     */
    private int position = -1;
    private int which = -1;// 用于标识发表/回复 --来自哪里的
    private IntentFilter filter;
    private TextView currentNickTv;
    private InputMethodManager inputManager;
    private BroadcastReceiver atReceiver;
    private String prefix;

    public FaceInputPopupWindow(Context context, OnSubmitListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // initView calls setDisMode("0") right after this, which sets isNight back to false before
        // any emoji page is built.
        isNight = ModeInfo.isDay();
        initView();
        initExpressionLImage();
        setListener();
    }

    /**
     * The filter and the receiver are created only once; recycle sets atReceiver to null, so the
     * next show builds a new one.
     */
    private void checkReceiverStatus() {
        if (atReceiver == null) {
            filter = new IntentFilter(ACTION_RECEIVER_FACE_POPUP_ACTION);
            atReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String receiverKey = intent.getStringExtra(SELECT_NICK_RECEIVER_KEY);

                    // Any intent without the select_nick marker, including one with no marker at
                    // all, is handled as an @ mention result.
                    if (SELECT_NICK_RECEIVER_VALUE.equals(receiverKey)) {
                        // 选择昵称返回结果
                        doSelectNickResult();
                    } else {
                        doAtActitityResult(intent);
                    }
                }
            };
        }
    }

    private void doSelectNickResult() {
        Nick result = (Nick) AppPublicsManager.get().getTempData(SELECT_NICK_KEY);

        // This assumes a Nick is stored under SELECT_NICK_KEY; the true name is shown when it is
        // non-empty, otherwise the mask name, the same rule initView uses.
        String currentName =
                TextUtils.isEmpty(result.getTrueName()) ? result.getMaskName() : result.getTrueName();
        currentNickTv.setText(currentName);
    }

    private void initView() {
        rootView = inflate(R.layout.face_intput_pw_layout);
        wrapView = rootView.findViewById(R.id.ll_ic);
        subline1 = rootView.findViewById(R.id.subline1);
        subline2 = rootView.findViewById(R.id.subline2);
        et = (EditText) rootView.findViewById(R.id.face_input_pw_et);
        faceBtn = (ImageView) rootView.findViewById(R.id.face_input_pw_face_iv);
        img_at = (ImageView) rootView.findViewById(R.id.img_at);
        submitBtn = (TextView) rootView.findViewById(R.id.face_input_pw_submit);

        submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));

        faceView = rootView.findViewById(R.id.ll_expression);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) rootView.findViewById(R.id.ll_vp_selected_index);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // setDisMode needs the wrap view, split lines, text box, submit button, pager and dot
        // layout found above, so it has to stay after them. It also builds the emoji pages, so the
        // constructor's later initExpressionLImage call finds an adapter and does nothing.
        setDisMode("0");

        currentNickTv = (TextView) rootView.findViewById(R.id.tv_current_nick);
        rootView.findViewById(R.id.v_arrow).setOnClickListener(this);

        String currentNick = TextUtils.isEmpty(NickInfo.getTrueName()) ? NickInfo.getMaskName()
                : NickInfo.getTrueName();
        currentNickTv.setText(currentNick);
    }

    private void setListener() {
        faceBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        et.setOnClickListener(this);
        img_at.setOnClickListener(this);
        currentNickTv.setOnClickListener(this);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listenerSendBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return et;
    }

    private void initExpressionLImage() {
        // setDisMode clears the adapter to force this rebuild; the dots are cleared first so a
        // rebuild does not add a second set.
        if (myPagerAdapter == null) {
            mPageGuidLayout.removeAllViews();

            expressionList = ExpressionManager.getExpressionList(false);
            List<List<Expression>> lists = ExpressionManager.initGridViewData(expressionList);
            grids = new ArrayList<>();

            GridView gv;
            int gridPadding = (int) context.getResources().getDimension(R.dimen.padding_5);
            int gridPaddingHight =
                    (int) context.getResources().getDimension(R.dimen.padding_10);
            int spaceing = (int) context.getResources().getDimension(R.dimen.padding_10);
            int leftMargen = (int) context.getResources().getDimension(R.dimen.padding_5);
            int w = (int) context.getResources().getDimension(R.dimen.padding_5);
            for (int i = 0; i < lists.size(); i++) {
                List<Expression> list = lists.get(i);
                // A null page is skipped for both its grid and its dot, so the dot index still
                // equals the page index.
                if (list == null) {
                    continue;
                }
                gv = new GridView(context);
                gv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(ExpressionManager.columns);
                gv.setGravity(Gravity.CENTER);
                gv.setPadding(gridPadding, gridPaddingHight, gridPadding, 0);
                gv.setHorizontalSpacing(spaceing);
                gv.setVerticalSpacing(spaceing);

                gv.setAdapter(new ExpressionImageAdapter(context, list, isNight));

                gv.setOnItemClickListener(new OnChatItemClickListener(gv));
                gv.setSelector(android.R.color.transparent);
                grids.add(gv);

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                params.leftMargin = leftMargen;
                params.rightMargin = leftMargen;
                imageView.setLayoutParams(params);
                // Only the first dot starts highlighted, matching the initial page 0.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                } else {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                }
                mPageGuidLayout.addView(imageView);
            }

            myPagerAdapter = new MyPagerAdapter(grids);

            mViewPager.setAdapter(myPagerAdapter);
            // The listener gets the dot layout so it can move the highlight; ViewPager does not
            // report a selection for the initial page when the adapter is set, so page 0 is
            // selected by hand.
            MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
            mViewPager.setOnPageChangeListener(myOnPageChangeListener);
            // 设置ViewPager的初始界面为第一个界面
            myOnPageChangeListener.onPageSelected(0);
        }
    }

    public class OnChatItemClickListener implements AdapterView.OnItemClickListener {
        public GridView gv;

        public OnChatItemClickListener(GridView gv) {
            this.gv = gv;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            if (et == null) {
                return;
            }
            Expression expression = (Expression) gv.getItemAtPosition(position);
            // getSelectionStart gives -1 when there is no selection; Math.max keeps the substring
            // valid, and the index > 0 check below then skips deleting.
            int index = et.getSelectionStart();
            Editable editable = et.getEditableText();// 输入框 获取值
            String contentBeforeCursor = editable.toString().substring(0, Math.max(0, index));
            // ID_DELETE marks the delete key and a blank filler cell (ID_BLANK) does nothing. Any
            // other item is an emoji to insert.
            if (expression.getDrawableId() == ExpressionManager.ID_DELETE) {// 删除或回退
                // 先检测脚标
                if (index > 0) {
                    boolean deleteEmoji = false;
                    // This matches a tag numbered 1 to 99 with no leading zero: [face:5] is 8
                    // characters and [face:59] is 9.
                    String regex = "\\[face:[1-9][0-9]?\\]";
                    // 从这个字符串中，找出值与regex一致的部分， 找出脚标，如：[face:59]    , 删除
                    java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
                    Matcher m = null;
                    String key = null;

                    // find(int) resets the matcher and scans forward from the given start;
                    // starting at length-9 (or 0 when the length is exactly 8) makes sure a tag of
                    // either width that ends at the cursor lies within the scan.
                    if (contentBeforeCursor.length() >= 8) {// 脚标（6） + 2
                        if (contentBeforeCursor.length() == 8) {
                            m = p.matcher(contentBeforeCursor);
                            deleteEmoji = m.find(contentBeforeCursor.length() - 8);
                        } else {
                            m = p.matcher(contentBeforeCursor);
                            deleteEmoji = m.find(contentBeforeCursor.length() - 9);
                        }
                    }

                    if (deleteEmoji) {// 用脚标实现表情
                        key = m.group();

                        // A match found by the forward scan can end before the cursor; for
                        // example, "[face:1]a" scans from 0 and finds "[face:1]", but the last 8
                        // characters are "face:1]a", so only one character is deleted.
                        if (!contentBeforeCursor.substring(
                                        contentBeforeCursor.length() - key.length(), contentBeforeCursor.length())
                                .equals(key)) {
                            deleteEmoji = false;
                        }
                    }

                    if (deleteEmoji) {// [face:?] str 提示，删除整个
                        // For example, "ab[face:59]" with the cursor at 11 deletes 2..11 and
                        // leaves "ab".
                        editable.delete(index - key.length(), index);// 删除一段删除
                    } else {
                        editable.delete(index - 1, index);// 只删除一个
                    }
                }
            } else if (expression.getDrawableId() != ExpressionManager.ID_BLANK) {
                SpannableString spa;
                spa = expression.getSpannableString();

                // With the cursor at the end, or with no cursor, the emoji is appended; otherwise
                // it is inserted at the cursor.
                if (index < 0 || index >= editable.length()) {
                    editable.append(spa);
                } else {
                    editable.insert(index, spa);
                }
            }
        }
    }

    /**
     * "1" selects night and any other value selects day; only isNight reaches the emoji adapters,
     * and the styling below is the same for either value.
     */
    public void setDisMode(String mode) {
        isNight = "1".equals(mode);
        myPagerAdapter = null;
        initExpressionLImage();

        wrapView.setBackgroundResource(R.color.white);
        subline1.setBackgroundResource(R.color.split_line);
        subline2.setBackgroundResource(R.color.split_line);
        et.setBackgroundResource(R.drawable.xinsheng_new_editbg);
        et.setTextColor(context.getResources().getColor(R.color.black));
        submitBtn.setBackgroundResource(R.drawable.xinsheng_new_btn_orange);
        submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        int padding = (int) context.getResources().getDimension(R.dimen.padding_5);
        submitBtn.setPadding(padding, padding, padding, padding);
        et.setPadding(padding, padding, padding, padding);
        mPageGuidLayout.setBackgroundResource(R.color.white);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the text box closes the emoji panel and brings up the keyboard.
        if (id == R.id.face_input_pw_et) {
            faceView.setVisibility(View.GONE);
            rootView.invalidate();
            inputManager.showSoftInput(et, 0);
        } else if (id == R.id.face_input_pw_face_iv) {
            // The face button switches between the emoji panel and the keyboard, so only one of
            // them is requested at a time.
            if (faceView.getVisibility() == View.GONE) {// 隐藏键盘，显示图片
                faceView.setVisibility(View.VISIBLE);
                rootView.invalidate();
                inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            } else if (faceView.getVisibility() == View.VISIBLE) {
                faceView.setVisibility(View.GONE);
                rootView.invalidate();
                inputManager.showSoftInput(et, 0);
            }
        } else if (id == R.id.img_at) {
            listener.doAtfun();
        } else if (id == R.id.face_input_pw_submit) {
            // The text is trimmed, so whitespace-only input is rejected; returning after the toast
            // keeps the popup open.
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                ToastUtils.showToast(context.getString(R.string.you_dont_input_content));
                return;
            }
            // doSubmit reads the text and the prefix, so it has to run before both are cleared.
            doSubmit();
            et.setText("");
            prefix = "";
            inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            dismiss();
        } else if (id == R.id.tv_current_nick || id == R.id.v_arrow) {
            ActivitySkipUtils.openNickList(context);
        } else {
            dismiss();
        }
    }

    /**
     * If no Nick has been chosen, a new one is built from the current mask id and mask name.
     */
    private Nick getNickResult() {
        Nick result = (Nick) AppPublicsManager.get().getTempData(SELECT_NICK_KEY);
        if (result == null) {
            result = new Nick();
            result.setMaskId(NickInfo.getMaskId());
            result.setMaskName(NickInfo.getMaskName());
        }
        return result;
    }

    private void doSubmit() {
        if (listener != null) {
            listener.submit(getContent(), position, getNickResult());
        }
    }

    private String getContent() {
        String content;
        // Every listed case returns the raw text; which starts at -1, which matches no atstate
        // constant, so that value falls to default.
        switch (which) {
            case atstate.QUESTION_COMMENT:
                content = et.getText().toString();
                break;
            case atstate.QUESTION_REPLEY:
                content = et.getText().toString();
                break;
            case atstate.QUESTION_ZHUI_WEN:
                content = et.getText().toString();
                break;
            case atstate.QUESTION_HUI_DA:
                content = et.getText().toString();
                break;
            case atstate.QUESTION_BU_CHONG:
                content = et.getText().toString();
                break;
            case atstate.QUESTION_MOD_BU_CHONG:
                content = et.getText().toString();
                break;
            default:
                content = et.getText().toString();
                if (!TextUtils.isEmpty(prefix)) {
                    // For example, prefix "abc" and text "hi" give the reply_space string followed
                    // by "abc:hi".
                    content = context.getString(R.string.reply_space) + prefix + ":" + et.getText()
                            .toString();
                }
                break;
        }
        return content;
    }

    public interface atstate {
        int QUESTION_COMMENT = 1;
        int QUESTION_REPLEY = 2;
        int QUESTION_ZHUI_WEN = 3;
        int QUESTION_HUI_DA = 4;
        int QUESTION_BU_CHONG = 5;
        int QUESTION_MOD_BU_CHONG = 6;
    }

    public interface OnSubmitListener {
        void submit(String words, int position, Nick nick);

        void doAtfun();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Registration happens on every show, and dismiss undoes it.
        checkReceiverStatus();
        Broadcast.registerReceiver(atReceiver, filter);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        checkReceiverStatus();
        Broadcast.registerReceiver(atReceiver, filter);
    }

    /**
     * This calls the four-argument overload, which registers the receiver, and then stores the
     * reply target used by submit and getContent.
     */
    public void showAtLocation(View parent, int gravity, int x, int y, int position, String prefix) {
        this.showAtLocation(parent, gravity, x, y);
        this.listenerSendBtnState();
        this.position = position;
        this.prefix = prefix;
        if (!TextUtils.isEmpty(prefix)) {
            // The hint is only changed when the prefix is non-empty.
            et.setHint(context.getString(R.string.reply) + prefix);
        }
        // The zero-delay post runs the toggle after the current main-thread work, once the popup
        // is shown; toggleSoftInput shows the keyboard if it is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    public void listenerSendBtnState() {
        // Blank text gives the card_send_bt_enable color; any visible text turns the button white.
        if (TextUtils.isEmpty(et.getText().toString().trim())) {
            submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        } else {
            submitBtn.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void dismiss() {
        SoftKeyboardUtil.hideSoftKeyboard(context, et);
        inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        // The emoji panel is closed so the next show starts with it hidden, and the receiver
        // registered by show is removed.
        faceView.setVisibility(View.GONE);
        Broadcast.unregisterReceiver(atReceiver);
        super.dismiss();
    }

    public void doAtActitityResult(Intent data) {
        if (data == null) {
            return;
        }
        if (!FaceInputPopupWindow.this.isShowing()) {
            return;
        }
        // For example, maskName "abc" gives "@abc "; it is appended only if the text does not
        // already contain it, and the cursor then moves to the end.
        String mention = "@" + data.getStringExtra("maskName") + " ";
        Editable eb = FaceInputPopupWindow.this.et.getEditableText();
        if (!eb.toString().contains(mention)) {
            eb.append(mention);
            FaceInputPopupWindow.this.et.setSelection(eb.length());
        }

    }

    /**
     * Setting the receiver to null makes checkReceiverStatus build a new receiver and filter on
     * the next show.
     */
    public void recycle() {
        if (atReceiver != null) {
            Broadcast.unregisterReceiver(atReceiver);
            atReceiver = null;
        }
    }
}
