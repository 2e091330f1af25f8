/*
 * Shows a vote page for a VideoVoteBean in a web view holder, laid over a frame layout that holds
 * a progress view and a refresh button. createView builds the web holder, so it must run before
 * updateViews, which loads the bean's url into it.
 */
package com.huawei.it.xinsheng.video.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.holder.webholder.TxWebViewHolder;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.video.bean.VideoVoteBean;

public class VideoVoteHolder extends BaseHolder<VideoVoteBean>{

	TxWebViewHolder webHolder;
	VideoVoteBean voteBean;
	View progressView;
	View refreshButton;

	public VideoVoteHolder(Context context) {
		super(context);
	}
	
	@Override
	protected void updateViews() {
		voteBean = getData();
		webHolder.loadUrl(voteBean.url,null, null);

	}

	@SuppressLint("DefaultLocale")
	@Override
	protected View createView() {
		FrameLayout root = (FrameLayout) View.inflate(context, R.layout.videovote_framelayout, null);
		progressView = root.findViewById(R.id.prg_pro);
		refreshButton = root.findViewById(R.id.bt_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		webHolder = new TxWebViewHolder(context);
		root.addView(webHolder.getView());
		webHolder.setClient(new VoteWebClient(this));
		return root;
	}
	protected String extractId(String url) {
        String result = "";
        // Returns the value of the first segment whose key is exactly "id", or "" if there is
        // none. For example, "page?x=1&id=42#top" splits into "page?x=1", "id=42" and "top" and
        // gives "42", while "page?id=5" gives "" because its key is "page?id".
        String[] pairs = url.split("&|#");
        for(String s : pairs){
                String[] keyAndValue = s.split("=");
                if(keyAndValue.length < 2){
                        continue;
                }else if(keyAndValue[0].equals("id")){
                        result = result + keyAndValue[1];
                        break;
                }
        }
        return result;
	}
}
