/*
 * Opens PreActivity2 to preview a clicked image, passing along the list of page images the
 * activity holds so the viewer can page through them, on any page.
 */
package com.huawei.anyoffice.web.h5;

import android.content.Context;
import android.content.Intent;

import com.huawei.anyoffice.sdk.ui.PreActivity2;
import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ImgClickHandler extends BaseMessageHandler
{
    @Override
    public boolean filter(final String url)
    {
        return true;
    }

    @Override
    public void handleReq(SDKWebview2 webview, JSONObject data, final Context context)
    {
        WebAppActivity2 activity = (WebAppActivity2)context;
        String clickimg = data.optString("image").trim();
        ArrayList<String> list = activity.getImgUrlsList();
        Intent intent = new Intent(context, PreActivity2.class);
        // When the activity holds no list, only image_url is sent.
        if (list != null)
        {
            // This alters the list returned by the activity before it is put into the intent.
            dealIncludeClickImg(list, clickimg);
            intent.putExtra("urllist", list);
        }
        intent.putExtra("image_url", clickimg);
        context.startActivity(intent);
    }
    
    @Override
    public void handleRsp(final Object data)
    {
    }
    
    /**
     * 如果图片列表中没有被点击的图片，则列表只保留被点击的图片
     */
    private void dealIncludeClickImg(final ArrayList<String> list, final String clickimgurl)
    {
        boolean include = false;
        final int size = list.size();
        for (int i = 0; i < size; i++)
        {
            // Only list entries are trimmed here; the clicked URL was already trimmed in
            // handleReq. List [a, b] with click c becomes [c]; with click b it stays [a, b].
            if (list.get(i).trim().equals(clickimgurl))
            {
                include = true;
                break;
            }
        }
        if (!include)
        {
            list.clear();
            list.add(clickimgurl);
        }
    }
}
