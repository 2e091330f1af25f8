/*
 * Builds a full-screen web subwindow in code: a 48dp top bar, a thin progress bar under it, an
 * SDKWebview2 filling the rest, a touch-blocking overlay and a bottom bar with a text-zoom control
 * and a close button. The constructor runs initUI, which builds every child in a fixed order; that
 * add order sets drawing order, so later children draw over earlier ones. The top bar and a hidden
 * URL input row share one FrameLayout, and showInputView and showTitleBar swap which of the two is
 * visible. Touching the overlay runs the bottom bar's dismiss animation, and the
 * isAnimatExecuting, bottomTitleBarFlag and overlayPreserve fields tie the overlay handler to the
 * animation listeners. The press-highlight listener for the back and close buttons keeps its drag
 * state in the shared outOfBorder field.
 */
package com.huawei.anyoffice.sdk.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.web.BottomTextView;
import com.huawei.anyoffice.sdk.web.WebLoadProgressBar;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * RelativeLayout subclass that builds its whole view tree in code; the Context handed to it must
 * be an Activity, because initUI casts it to one and would throw ClassCastException otherwise.
 */
public class SubwindowFrame2 extends RelativeLayout
{
    private static final String TAG = "WebappSubWindow";
    
    /**
     * Light gray used both for the rounded input box and for the EditText inside it, so the text
     * field blends into its box.
     */
    private static final int INPUTVIEW_SHADOW = Color.rgb(220, 220, 220); 
    
    /**
     * The back and close layouts, progress bar, web view and title are public so outside code can
     * attach listeners, report load progress and set the title.
     */
    public LinearLayout backLayout;
    
    public LinearLayout closeLayout;
    
    public WebLoadProgressBar progressBar;
    
    public SDKWebview2 mWebview;
    
    public TextView title;
    
    private TextView loadingTextView;
    
    private LinearLayout bottomClose;
    
    private LinearLayout inputView;
    
    private LinearLayout inputviewLayout;
    
    private RelativeLayout bottomTitleBar;
    
    private RelativeLayout titleBar;
    
    private EditText inputUrlEditText;
    
    /**
     * Covers the same area as the web view, below the top bar; while visible it swallows every
     * touch.
     */
    private View overlay;
    
    private Context context;
    
    /**
     * True while the bottom bar's dismiss animation runs; the overlay handler checks it so a
     * second tap cannot start an overlapping dismissal.
     */
    private boolean isAnimatExecuting;
    
    /**
     * Read in two places: by createTitle during construction, to choose the boxed title layout,
     * and by the top bar's click handler, to decide whether a tap opens the URL input row.
     */
    private boolean shouldUseInputView = false;
    
    /**
     * When this is false at the end of a dismissal, the overlay is hidden as well; the end handler
     * then resets it to false.
     */
    private boolean overlayPreserve = true;
    
    /**
     * Marks the bottom bar as shown; the overlay dismisses the bar only while this is true, and
     * the end of the dismiss animation clears it.
     */
    private boolean bottomTitleBarFlag;
    
    /**
     * Shared by the back and close buttons: once a drag leaves the pressed view, later MOVE events
     * skip the bounds check until the next DOWN, UP or CANCEL.
     */
    private boolean outOfBorder = false;
    
    /**
     * View IDs anchor the RelativeLayout rules: the progress layout, web view and overlay sit
     * BELOW ID_TITLE_BAR, and the left title group sits LEFT_OF ID_TITLE_RIGHT.
     */
    private static final int ID_TITLE_BAR = 1;
    
    private static final int ID_TITLE_RIGHT = 4;
    
    /**
     * TextView.setTextSize(float) reads this as scaled pixels; it is used for both the title and
     * the URL field.
     */
    private static final int TEXT_SIZE = 18;
    
    private FrameLayout titleBarContainer;
    
    public SubwindowFrame2(Context context)
    {
        super(context);
        this.context = context;
        initUI(context);
    }
    
    /**
     * Builds the children in this order: top-bar container, web view, progress layout, overlay,
     * bottom bar. Because of that order the progress line draws over the web view's top edge, the
     * overlay over both, and the bottom bar over everything.
     */
    public void initUI(final Context context)
    {
        Log.i(TAG, "WebAppsSubActivity -> createView start");
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(

        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(frameParams);

        // 48dp container holding the top bar and the input row stacked in one FrameLayout; the
        // code keeps only one of them visible at a time.
        RelativeLayout.LayoutParams titleBarContainerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        titleBarContainer = new FrameLayout(context);
        titleBarContainer.setLayoutParams(titleBarContainerParams);
        titleBarContainer.setId(ID_TITLE_BAR);

        RelativeLayout.LayoutParams titleBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        // RelativeLayout treats any nonzero anchor as TRUE, whose value is -1, so every -1 here
        // turns on a parent-alignment rule.
        titleBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.parseColor("#F7F7F7"));
        titleBar.setLayoutParams(titleBarLayoutParams);
        // A tap on the bar opens the URL input row only when shouldUseInputView is set; otherwise
        // the click is taken and does nothing.
        titleBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(shouldUseInputView) {
                    // show input view
                    showInputView();
                }
            }
        });
        // That listener returns false, so the click listener above still receives the tap.
        titleBar.setOnTouchListener(new TabBarOnTouchListener());

        // title right close layout
        RelativeLayout.LayoutParams titleRightParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The right group is pinned to the right edge, and the left group is laid out LEFT_OF it,
        // so a long title ellipsizes before reaching the close button.
        titleRightParam
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        titleRightParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        LinearLayout titleRight = new LinearLayout(context);
        titleRight.setOrientation(LinearLayout.HORIZONTAL);
        titleRight.setGravity(Gravity.CENTER_VERTICAL);
        
        View titleRightSplit = new View(context);
        titleRightSplit.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(
                context, 1), Utils.dip2px(context, 25)));
        titleRightSplit.setBackgroundColor(Color.parseColor("#CCCCCC"));
        titleRight.addView(titleRightSplit);

        // close layout
        closeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightCloseParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightCloseParam.gravity = Gravity.CENTER;

        // Marking the layout clickable makes it take the whole gesture; without this, the
        // highlight listener, which returns false, would see only DOWN and never the MOVE and UP
        // events that restore the color.
        closeLayout.setClickable(true);
        closeLayout.setOnTouchListener(onTouchListener);
        ImageView close = new ImageView(context);
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
                Utils.dip2px(context, 24));
        close.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        imgParam.gravity = Gravity.CENTER;
        // A 24dp icon plus 12dp margins on each side gives a 48dp touch target, the same height as
        // the bar.
        imgParam.bottomMargin = Utils.dip2px(context, 12);
        imgParam.topMargin = Utils.dip2px(context, 12);
        imgParam.leftMargin = Utils.dip2px(context, 12);
        imgParam.rightMargin = Utils.dip2px(context, 12);
        closeLayout.addView(close, imgParam);
        titleRight.addView(closeLayout, rightCloseParam);
        
        titleBar.addView(titleRight, titleRightParam);
        // The ID is set after addView; that still works because RelativeLayout resolves its rules
        // when it measures, not when children are added.
        titleRight.setId(ID_TITLE_RIGHT);
        
        // title left
        // back layout
        LinearLayout titleBarLeft = new LinearLayout(context);
        // MATCH_PARENT width is bounded by the LEFT_OF rule, so this group spans from the left
        // edge to the right group's left edge.
        RelativeLayout.LayoutParams titleBarLeftParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleBarLeftParams.addRule(RelativeLayout.LEFT_OF, ID_TITLE_RIGHT);
        titleBarLeft.setLayoutParams(titleBarLeftParams);
        titleBarLeft.setGravity(Gravity.CENTER_VERTICAL);
        titleBarLeft.setOrientation(LinearLayout.HORIZONTAL);
        
        // Fixed 45dp-wide back button that takes the full bar height; the 12dp top and bottom
        // image margins below center the icon.
        LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(Utils.dip2px(context, 45), LinearLayout.LayoutParams.MATCH_PARENT);
        backLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        
        backLayout = new LinearLayout(context);
        backLayout.setLayoutParams(backLayoutParam);
        backLayout.setClickable(true);
        backLayout.setOnTouchListener(onTouchListener);
        
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams gbImgParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        gbImgParam.gravity = Gravity.CENTER;
        gbImgParam.bottomMargin = Utils.dip2px(context, 12);
        gbImgParam.topMargin = Utils.dip2px(context, 12);
        imageView.setLayoutParams(gbImgParam);
        Utils.setImageViewPhoto(context, imageView, "back.png");
        backLayout.addView(imageView);
        
        titleBarLeft.addView(backLayout);
        
        View split = new View(context);
        split.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context, 1), Utils.dip2px(context,
                25)));
        split.setBackgroundColor(Color.parseColor("#CCCCCC"));
        titleBarLeft.addView(split);
        
        Log.i(TAG, "WebAppsSubActivity -> createTitle.");
        // Called after the back button and divider are added, so the title comes after them in the
        // horizontal row.
        createTitle(titleBarLeft);
        
        titleBar.addView(titleBarLeft);
        
        // The input row starts GONE and is added after the top bar, so it draws on top of the
        // bar's slot when shown.
        inputView = createInputView(context);
        inputView.setVisibility(View.GONE);
        
        titleBarContainer.addView(titleBar);
        titleBarContainer.addView(inputView);
        addView(titleBarContainer);
        
        // Holds a 1dp divider and a 2dp progress bar, both aligned to the top; the progress bar
        // draws over the divider, and with its background layer made transparent the divider shows
        // wherever the bar is unfilled.
        RelativeLayout progressBarAndSplitLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        progressBarAndSplitLayout.setLayoutParams(progressBarLayoutParams);
        
        View split1 = new View(context);
        RelativeLayout.LayoutParams split1Params = new LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        split1Params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        split1.setLayoutParams(split1Params);
        split1.setBackgroundColor(Color.parseColor("#CCCCCC"));
        progressBarAndSplitLayout.addView(split1);
        
        // If any reflection step in createProgressBar throws, the error is only logged: no
        // progress bar is added and the public progressBar field stays null, so callers must allow
        // for that.
        try
        {
            progressBarAndSplitLayout.addView(createProgressBar());
        }
        catch (NoSuchFieldException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (ClassNotFoundException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "WebAppsSubActivity " + e.getMessage());
        }

        // webview
        mWebview = new SDKWebview2(context);
        // The web view takes all space below the top bar; it is added before the progress layout
        // and overlay so both draw over it.
        RelativeLayout.LayoutParams webViewLayoutParmas = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewLayoutParmas.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        mWebview.setLayoutParams(webViewLayoutParmas);
        addView(mWebview);
        
        // overlay
        overlay = new View(context);
        // Reuses the variable for fresh params: the overlay gets the same full-width, full-height
        // area below the top bar as the web view.
        progressBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressBarLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        overlay.setLayoutParams(progressBarLayoutParams);
        overlay.setVisibility(View.GONE);
        // Always returns true, so no touch reaches the web view while the overlay is visible.
        overlay.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Log.i(TAG,
                        "WebAppSubActivity -> overlay onTouch");

                // Clearing overlayPreserve first makes the dismiss animation's end handler hide
                // the overlay too.
                if (bottomTitleBarFlag && !isAnimatExecuting)
                {
                    overlayPreserve = false;                   
                    dismissBottomTitleBar();
                }
                
                return true;
            }
        });
        
        addView(progressBarAndSplitLayout);
        addView(overlay);
        
        // loading view
        loadingTextView = new TextView(context);
        loadingTextView.setText(SDKStrings.getInstance()
                .get_anyoffice_webapp_loading_info());
        loadingTextView.setTextColor(Color.BLACK);
        loadingTextView.setTextSize(20);
        LayoutParams param = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingTextView.setLayoutParams(param);
        loadingTextView.setGravity(Gravity.CENTER);
        progressBarLayoutParams.addRule(RelativeLayout.BELOW, ID_TITLE_BAR);
        
        // Bottom bar pinned to the bottom at 48dp; it starts INVISIBLE and is added last, so when
        // shown it draws over the overlay and web view.
        bottomTitleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomTitleBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        bottomTitleBarLayoutParams.addRule(
                RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        bottomTitleBar.setVisibility(View.INVISIBLE);
        bottomTitleBar.setBackgroundColor(Color.WHITE);

        // zoom
        BottomTextView zoomView = new BottomTextView(context);
        RelativeLayout.LayoutParams zoomLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        zoomView.initWebTextZoom();
       
        bottomTitleBar.addView(zoomView, zoomLayoutParams);
        
        bottomClose = new LinearLayout(context);
        LayoutParams bottomCloseParam = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bottomCloseParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        bottomCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rightCloseParam.gravity = Gravity.CENTER;

        bottomClose.setClickable(true);
        bottomClose.setLayoutParams(bottomCloseParam);
        ImageView bottomCloseImg = new ImageView(context);
        LinearLayout.LayoutParams bottomCloseImgParam = new LinearLayout.LayoutParams(Utils.dip2px(
                context, 24), Utils.dip2px(context, 24));
        bottomCloseImg.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        bottomCloseImgParam.gravity = Gravity.CENTER;
        bottomCloseImgParam.bottomMargin = Utils.dip2px(context, 12);
        bottomCloseImgParam.topMargin = Utils.dip2px(context, 12);
        bottomCloseImgParam.leftMargin = Utils.dip2px(context, 12);
        bottomCloseImgParam.rightMargin = Utils.dip2px(context, 12);
        bottomClose.addView(bottomCloseImg, bottomCloseImgParam);

        bottomTitleBar.addView(bottomClose);
        
        
        // 1dp top divider for the bottom bar; the rule added after setLayoutParams still applies,
        // because the same params object is passed to addView.
        View split2 = new View(context);
        RelativeLayout.LayoutParams split2Params = new LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(context, 1));
        split2.setLayoutParams(split2Params);
        split2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                -1);
        split2.setBackgroundColor(Color.parseColor("#CCCCCC"));

        // Marked clickable so taps on empty parts of the bar are consumed rather than passed to
        // the views drawn under it.
        bottomTitleBar.setClickable(true);
        bottomTitleBar.addView(split2, split2Params);
        
        addView(bottomTitleBar, bottomTitleBarLayoutParams);
    }
    
    /**
     * Builds the input row: a 48dp bar holding a 38dp rounded box with 5dp top and bottom margins
     * (38 + 5 + 5 = 48). Inside the box are the URL field, which takes all leftover width, and a
     * 34dp clear button.
     */
    private LinearLayout createInputView(Context context)
    {
        LinearLayout.LayoutParams inputViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 48));
        LinearLayout inputView = new LinearLayout(context);
        inputView.setOrientation(LinearLayout.HORIZONTAL);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        inputView.setLayoutParams(inputViewLayoutParams);
        inputView.setOnTouchListener(new InputOnTouchListener());
        
        LinearLayout inputViewLayout = new LinearLayout(context);
        LinearLayout.LayoutParams inputViewLayoutLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 38));
        inputViewLayoutLayoutParams.setMargins(Utils.dip2px(context, 20), Utils.dip2px(context, 5), 
                Utils.dip2px(context, 20), Utils.dip2px(context, 5));
        inputViewLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputViewLayout.setGravity(Gravity.CENTER_VERTICAL);
        inputViewLayout.setLayoutParams(inputViewLayoutLayoutParams);
        
        GradientDrawable background = new GradientDrawable();
        background.setColor(INPUTVIEW_SHADOW);
        background.setCornerRadius(Utils.dip2px(context, 8));
        // setBackground exists only from API 16; older releases take the same drawable through
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16)
        {
            inputViewLayout.setBackground(background);
        }
        else
        {
            inputViewLayout.setBackgroundDrawable(background);
        }
        
        inputUrlEditText = new EditText(context);
        // A width of 0 with weight 1 makes the field fill whatever the 34dp clear button leaves.
        LinearLayout.LayoutParams inputUrlEditTextLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputUrlEditTextLayoutParams.gravity = Gravity.CENTER;
        inputUrlEditTextLayoutParams.leftMargin = Utils.dip2px(context, 8);
        inputUrlEditTextLayoutParams.weight = 1;
        inputUrlEditText.setPadding(0, Utils.dip2px(context, 2), 0, 0);
        inputUrlEditText.setLayoutParams(inputUrlEditTextLayoutParams);
        inputUrlEditText.setBackgroundColor(INPUTVIEW_SHADOW);
        inputUrlEditText.setTextSize(TEXT_SIZE);
        // Single line plus IME_ACTION_DONE makes the Enter key fire the editor action below
        // instead of inserting a newline.
        inputUrlEditText.setSingleLine(true);
        inputUrlEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputUrlEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus, for example by tapping elsewhere, swaps back to the top bar
                // without loading anything.
                if(!hasFocus){
                    showTitleBar();
                }
            }                   
        });
        inputUrlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                String url = inputUrlEditText.getText().toString();
                // An empty field loads nothing and leaves the input row showing.
                if(!url.isEmpty())
                {
                    if(!url.toLowerCase(Locale.US).startsWith("http"))
                    {
                        Log.i(TAG, "WebAppSubActivity http add url.");
                        url = "http://" + url;
                    }
                    mWebview.loadUrl(url);
                    showTitleBar();
                }
                // Returning false lets TextView still run its own handling of the Done action.
                return false;
            }
        });
        
        LinearLayout closeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 34), Utils.dip2px(context, 34));
        closeLayout.setOrientation(LinearLayout.HORIZONTAL);
        closeLayout.setGravity(Gravity.CENTER_VERTICAL);
        closeLayout.setLayoutParams(closeLayoutParams);
        // Clears the field on every touch event it receives, then returns false so the event goes
        // on to normal handling.
        closeLayout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputUrlEditText.setText("");
                return false;
            }
        });
        
        ImageView closeImage = new ImageView(context);
        LinearLayout.LayoutParams closeImageParams = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),
                Utils.dip2px(context, 24));        
        closeImage.setImageDrawable(Utils.getDrawable(context, "ic_webapp_close.png"));
        closeImageParams.bottomMargin = Utils.dip2px(context, 1);
        closeImageParams.topMargin = Utils.dip2px(context, 1);
        closeImageParams.leftMargin = 0;
        closeImageParams.rightMargin = Utils.dip2px(context, 12);
        closeImageParams.weight = 0;
        closeImage.setLayoutParams(closeImageParams);
        
        closeLayout.addView(closeImage);
        
        inputViewLayout.addView(inputUrlEditText);
        inputViewLayout.addView(closeLayout);
        
        inputView.addView(inputViewLayout);
        
        return inputView;
    }
    
    /**
     * ProgressBar's private mOnlyIndeterminate field is looked up on the ProgressBar class itself,
     * where it is declared, and forced to false so the bar can show a fixed value. Any reflection
     * failure propagates to initUI before this.progressBar is assigned.
     */
    private WebLoadProgressBar createProgressBar()
            throws NoSuchFieldException, ClassNotFoundException, IllegalAccessException, IllegalArgumentException
    {
        
        WebLoadProgressBar progress = new WebLoadProgressBar(this.context);
        
        Field field = Class.forName("android.widget.ProgressBar")

        .getDeclaredField("mOnlyIndeterminate");

        field.setAccessible(true);

        field.set(progress, false);

        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 2));
        progressBarLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        // Range 0 to 100, starting empty and determinate.
        progress.setMax(100);
        progress.setProgress(0);
        progress.setIndeterminate(false);
        progress.setProgressDrawable(getResources().getDrawable(
                android.R.drawable.progress_horizontal));
        progress.setVisibility(View.VISIBLE);
        progress.setLayoutParams(progressBarLayoutParams);

        // The cast assumes the platform's progress_horizontal drawable is a LayerDrawable; its
        // background layer is made fully transparent so only the fill shows.
        LayerDrawable progressBar = (LayerDrawable) progress
                .getProgressDrawable();
        if(progressBar.findDrawableByLayerId(android.R.id.background) != null) {
            progressBar.findDrawableByLayerId(android.R.id.background).setAlpha(0);
        }
        
        // Replaces the progress layer with a solid blue ClipDrawable clipped from the left;
        // ProgressBar scales its level from 0 to 10000, so a progress of 50 out of 100 reveals the
        // left half.
        ColorDrawable colorDrawable = new ColorDrawable(0xFF58C1E9);                
       
        Drawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        progressBar.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        
        // Assigned only after every reflection step has succeeded.
        this.progressBar = progress;
        
       return progress;
        
    }
    
    /**
     * Adds a single-line title that ellipsizes at the end; in input-view mode it is centered
     * inside a rounded gray box matching the URL field, otherwise it is added to the row directly.
     */
    private void createTitle(LinearLayout layout)
    {
        title = new TextView(this.context);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER;
        titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = Utils.dip2px(context, 10);
        title.setLayoutParams(titleLayoutParams);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TEXT_SIZE);
        
        if(shouldUseInputView)
        {
            title.setGravity(Gravity.CENTER);
            
            inputviewLayout = new LinearLayout(context);
            LinearLayout.LayoutParams inputViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 38));
            
            inputViewLayoutParams.setMargins(Utils.dip2px(context, 25), Utils.dip2px(context, 10), 
                    Utils.dip2px(context, 8), Utils.dip2px(context, 10));
            
            inputviewLayout.setOrientation(LinearLayout.VERTICAL);
            inputviewLayout.setGravity(Gravity.CENTER);
            inputviewLayout.setLayoutParams(inputViewLayoutParams);
            
            GradientDrawable background = new GradientDrawable();
            background.setColor(INPUTVIEW_SHADOW); 
            background.setCornerRadius(Utils.dip2px(context, 8));
            if(Build.VERSION.SDK_INT >= 16)
            {
                inputviewLayout.setBackground(background);
            }
            else
            {
                inputviewLayout.setBackgroundDrawable(background);
            }
            inputviewLayout.addView(title);
            inputviewLayout.setVisibility(View.VISIBLE);
            layout.addView(inputviewLayout);
        }
        else
        {
            layout.addView(title);
        }
    }
    
    /**
     * Starts the slide-and-fade of the bottom bar. This listener runs alongside the one inside
     * createDismissAnimator: at the end it sets the bar GONE, hides the overlay unless
     * overlayPreserve is true, and clears both flags. A cancel only resets isAnimatExecuting,
     * leaving the bar and flags as they were.
     */
    private void dismissBottomTitleBar()
    {
            Animator dismissBottomTitleBarAnim = createDismissAnimator(bottomTitleBar);
        
            dismissBottomTitleBarAnim.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    isAnimatExecuting = true;
                }
                
                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
                
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The bar stays visible during the animation so the move and fade can be seen,
                    // and is set GONE only once it has finished.
                    bottomTitleBar.setVisibility(View.GONE);
                    if(!overlayPreserve)
                    {
                        overlay.setVisibility(View.GONE);
                    }
                    overlayPreserve = false;
                    bottomTitleBarFlag = false;
                    isAnimatExecuting = false;
                }
                
                @Override
                public void onAnimationCancel(Animator animation)
                {
                   
                    isAnimatExecuting = false;
                }
            });
            
            dismissBottomTitleBarAnim.start();

    }
    
    /**
     * Reads the height when called, so a bar measured at 96 px slides from 0 to 96 px down while
     * its alpha goes from 1 to 0 over 300 ms; an unmeasured bar of height 0 only fades.
     * translationY and alpha keep their end values afterward, so showing the bar again needs them
     * reset.
     */
    private Animator createDismissAnimator(View view)
    {
        int height = view.getHeight();
        
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(view, "translationY",
                0, height);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1, 0);

        AnimatorSet dismissBottomTitleBarSet = new AnimatorSet();
        dismissBottomTitleBarSet.playTogether(moveAnim, alphaAnim);
        dismissBottomTitleBarSet.setDuration(300);
        dismissBottomTitleBarSet.setInterpolator(new DecelerateInterpolator());
        dismissBottomTitleBarSet.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                isAnimatExecuting = true;
            }
            
            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
            
            @Override
            public void onAnimationEnd(Animator animation)
            {                
                isAnimatExecuting = false;
            }
            
            @Override
            public void onAnimationCancel(Animator animation)
            {
                isAnimatExecuting = false;
            }
        });
        
        return dismissBottomTitleBarSet;
    }

    /**
     * Returns false so touches fall through to the view's own handling; as a static nested class
     * it holds no reference to the frame.
     */
    public static class InputOnTouchListener implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            return false;
        }
        
    }
    
    public static class TabBarOnTouchListener implements OnTouchListener
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            return false;
        }
        
    }
    
    /**
     * Press highlight for the back and close buttons: DOWN paints the press color, and UP, CANCEL
     * or dragging outside the view restores the bar color #F7F7F7. Returning false leaves click
     * handling to the view.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(final View v, MotionEvent event)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            
            // ACTION_MASK strips the pointer-index bits, so multi-touch action codes still match
            // these cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    outOfBorder = false;
                    v.setBackgroundColor(Color.parseColor("#77D0ED"));
                    break;                
                
                case MotionEvent.ACTION_MOVE:
                    if(outOfBorder)
                    {
                        break;
                    }
                    
                    // Coordinates are relative to the view, so on a 90 px wide button x = -5 or x
                    // = 95 counts as outside; the color is reset once and outOfBorder stops
                    // further checks.
                    if(x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight())
                    {
                        v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                        outOfBorder = true;
                    }
                    break;
                    
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    outOfBorder = false;
                    v.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    break;
                    
                default:
                    break;
            }

            return false;
        }
    };
    
    /**
     * Hides the top bar and fills the field with the web view's current URL; select-all-on-focus
     * lets new typing replace it. toggleSoftInput with HIDE_NOT_ALWAYS shows the keyboard when it
     * is hidden.
     */
    private void showInputView()
    {
        titleBar.setVisibility(View.GONE);
        inputUrlEditText.setText(mWebview.getUrl());
        inputUrlEditText.setFocusable(true);
        inputUrlEditText.setSelectAllOnFocus(true);
        inputUrlEditText.requestFocus();
        inputUrlEditText.requestFocusFromTouch();
        inputUrlEditText.setFocusableInTouchMode(true);
        inputView.setVisibility(View.VISIBLE);     
        
        InputMethodManager inputmanager = (InputMethodManager) inputUrlEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Reverses showInputView; it leaves the field's text and the keyboard state unchanged.
     */
    private void showTitleBar()
    {
        titleBar.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
    }
    
}
