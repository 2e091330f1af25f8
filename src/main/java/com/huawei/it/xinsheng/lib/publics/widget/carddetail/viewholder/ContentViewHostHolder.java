/*
 * Shows a post's host content in a WebView. onBind takes the raw content, optionally wraps it in a
 * watermark background, rewrites inline image and mention markup into HTML, and loads the result
 * with the app's asset folder as base URL. A copy flag, read once in the constructor from the
 * adapter's first part, decides whether long-press and screenshots are blocked and whether the
 * watermark is drawn. The WebView does not follow link taps itself; it hands them to XsPage. Web
 * text zoom tracks FontMode through a receiver registered in prepare and removed in unBind.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentViewHostHolder extends BaseCardViewHolder<ContentHostPartDefinition> {


    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setWebviewTextSize();
        }
    };
    /**
     * 复制与水印标记：非空且不为"0"时禁止长按复制和截屏，"1"或"3"时显示水印
     */
    private String mNocopy = "";

    public ContentViewHostHolder(Context context, ViewGroup parent) {
        super(context,parent,R.layout.item_card_contenthost);
        // Only the first item of the adapter's data is checked. When it is not an
        // InfoPartDefinition, the flag stays "", so copying and screenshots stay allowed and no
        // watermark is drawn.
        BasePartDefinition partDefinition = eCardDetailAdapter.getData().get(0);

        if(partDefinition instanceof InfoPartDefinition){
            mNocopy = ((InfoPartDefinition) partDefinition).data.getNocopy();
        }
    }

    /**
     * Matching runs on the original text while replacements build up in the copy, and
     * String.replace swaps every occurrence of a matched token, so repeated tokens are handled in
     * one pass. An image token with size "640*480" becomes an img tag with width=640, height=480
     * and a max width of the viewport; the optional status part is matched but dropped. A mention
     * token becomes a profile link keyed by maskId, with "@" plus maskName as its text.
     */
    private String handleLoadDataImg7At7other(String old_content){
        String content = old_content+"";
        Pattern p = Pattern.compile("\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?::::\\]");
        Matcher m = p.matcher(old_content);
        while (m.find()){
            content = content.replace(m.group(),"<img src='"+m.group(1)+"' width="+ (m.group(2).split("\\*"))[0] + " height=" + (m.group(2).split("\\*"))[1] + " style='max-width:100vw';/>");
        }
        Pattern p2 = Pattern.compile("\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]");
        Matcher m2 = p2.matcher(old_content);
        while (m2.find()){
            content = content.replace(m2.group(),"<a href='http://forum.example/cn/index.php?app=space&mod=Index&act=view&maskId="+ m2.group(2) +"'>@"+m2.group(1)+"</a>");
        }
        return content;
    }

    /**
     * Also runs from the font receiver, so it looks up the WebView again rather than keeping a
     * reference.
     */
    private void setWebviewTextSize(){
        WebView wv_content = ((WebView)retrieveView(R.id.webview_content));
        wv_content.setVerticalScrollBarEnabled(false);
        WebSettings settings = wv_content.getSettings();
        settings.setTextZoom(FontMode.getFontMode().getWebViewSize());
    }

    @Override
    public void prepare() {
        FontMode.listen(mFontSizeReceiver);
    }

    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public void onBind(ContentHostPartDefinition partDefinition) {
        WebView wv_content = ((WebView)retrieveView(R.id.webview_content));
        setWebviewTextSize();

        String content = partDefinition.data.getContent();
        // Any non-empty value other than "0" turns on both restrictions.
        if(!"0".equals(mNocopy) && !TextUtils.isEmpty(mNocopy)){
            //长按复制无效
            wv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            //不能截屏
            if(context instanceof Activity){
                XsMdmHelper.disableScreenShot((Activity) context);
            }
        }

        // The watermark is added before the markup conversion, so the wrapper div encloses the
        // converted images and links.
        if("1".equals(mNocopy) || "3".equals(mNocopy)){
            content = "<div style=\"background:url('file:///android_asset/xinsheng_watermark_icon.png'); repeat;\">"+ content + "</div>";
        }
        content = handleLoadDataImg7At7other(content);
        wv_content.loadData(content,MimeTypeMap.getSingleton().getMimeTypeFromExtension("html")+";charset=UTF-8","UTF-8");
        wv_content.loadDataWithBaseURL("file:///android_asset/", content, MimeTypeMap.getSingleton().getMimeTypeFromExtension("html")+";charset=UTF-8", "UTF-8", null);
        // Both overloads pass the URL to XsPage and return true, so the WebView itself never
        // navigates. The request-based overload is called from Lollipop on, the string one on
        // older systems.
        wv_content.setWebViewClient(new WebViewClient(){

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                XsPage.Companion.skip(context,request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XsPage.Companion.skip(context,url);
                return  true;
            }

        });
    }

    @Override
    public BaseView getView() {
        return null;
    }
}
