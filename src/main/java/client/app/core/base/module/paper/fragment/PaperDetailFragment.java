package client.app.core.base.module.paper.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.paper.R;
import com.huawei.it.xinsheng.app.paper.bean.PaperDetailItemBean;
import com.huawei.it.xinsheng.app.paper.view.moremenu.MoreMenuSkinView;
import com.huawei.it.xinsheng.app.paper.view.moremenu.MoreRowSpaceView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.paper.view.more.menu.event.listener.PaperEventListener;
import app.paper.view.more.menu.event.listener.PaperRowSpaceSetListener;
import app.utils.ResourceUtils;
import client.app.core.base.module.paper.listener.BackgroundChangeListener;

/**
 * One article of a paper (infoId; the host hands -100 to its one page when it has no list of ids,
 * which then shows the article the host was opened on, detailItem's): its title, author, date and text,
 * read from php mobile Paper/articleDetail. The reading menu (showMoreMenu) sets the background
 * and the line spacing, which the host hands on to every page.
 */
public class PaperDetailFragment extends AppBaseFragment {

    private static final int[] FONT_SIZES = {14, 16, 18, 20};

    private PaperDetailItemBean detailItem;
    private int infoId;
    private int position;
    private BackgroundChangeListener backgroundChangeListener;
    private ScrollView rootView;
    private TextView titleView;
    private TextView infoView;
    private TextView contentView;

    public static PaperDetailFragment newInstance(PaperDetailItemBean detailItem, int infoId) {
        PaperDetailFragment fragment = new PaperDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("detailItem", detailItem);
        args.putInt("infoId", infoId);
        fragment.setArguments(args);
        return fragment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBackgroundChangeListener(BackgroundChangeListener listener) {
        this.backgroundChangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        detailItem = getArgumentValues("detailItem", new PaperDetailItemBean());
        infoId = getArgumentValues("infoId", -100);
        if (infoId == -100) {
            infoId = detailItem.getInfoId();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        rootView = new ScrollView(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = ResourceUtils.dpToPx(16.0F);
        layout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        infoView = new TextView(mContext);
        contentView = new TextView(mContext);
        layout.addView(titleView);
        layout.addView(infoView);
        layout.addView(contentView);
        rootView.addView(layout);
        if (detailItem.getBackgroundColor() != 0) {
            applyBackground(detailItem.getBackground_type(), detailItem.getBackgroundColor());
        }
        return rootView;
    }

    @Override
    public void initViewData() {
        if (infoId == -100) {
            return;
        }
        Requester.reqJson(mContext, UrlManager.phpUrlMobile("Paper", "articleDetail", "infoId",
                String.valueOf(infoId), "sortId", String.valueOf(detailItem.getSortId())),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        super.onResponseClass(json);
                        JSONObject article = json.optJSONObject("result");
                        if (article == null || !isAdded()) {
                            return;
                        }
                        titleView.setText(article.optString("title"));
                        infoView.setText(article.optString("author") + "  " + article.optString("publishDate"));
                        contentView.setText(Html.fromHtml(article.optString("content")));
                    }
                });
    }

    /** The background of the chosen skin (type), a colour resource. */
    public void applyBackground(int type, int color) {
        if (rootView != null && color != 0) {
            rootView.setBackgroundColor(ResourceUtils.getColor(color));
        }
    }

    /** The text size of step position (0 smallest). */
    public void setFontSize(int position) {
        if (contentView != null) {
            int size = FONT_SIZES[Math.max(0, Math.min(FONT_SIZES.length - 1, position))];
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** The reading menu: skins and line spacing; a choice reaches every page through the host. */
    public void showMoreMenu() {
        LinearLayout menu = new LinearLayout(mContext);
        menu.setOrientation(LinearLayout.VERTICAL);
        MoreMenuSkinView skinView = new MoreMenuSkinView(mContext, "paper");
        MoreRowSpaceView rowSpaceView = new MoreRowSpaceView(mContext, "paper");
        skinView.setOnPaperEventListener(new PaperEventListener() {
            @Override
            public void onSkinSelected(int skinType, int backgroundColor) {
                if (backgroundChangeListener != null) {
                    backgroundChangeListener.onBackgroundChanged(skinType, backgroundColor);
                    backgroundChangeListener.onThemeChanged(skinType, backgroundColor);
                }
            }

            @Override
            public void onSkinApplied() {
            }
        });
        rowSpaceView.setPaperRowSpaceSetListener(new PaperRowSpaceSetListener() {
            @Override
            public void onRowSpaceChanged(int rowSpaceType) {
                if (backgroundChangeListener != null) {
                    backgroundChangeListener.onFontSizeChanged(rowSpaceType);
                }
            }
        });
        menu.addView(skinView);
        menu.addView(rowSpaceView);
        new AlertDialog.Builder(mContext).setView(menu).show();
    }
}
