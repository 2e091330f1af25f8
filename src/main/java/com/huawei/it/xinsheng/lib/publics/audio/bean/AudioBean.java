/*
 * Holds the title, article URL and voice URL of one playable item, filled in directly or copied
 * from a ModuleResult or AdvForumResult. A voice URL without a version query gets the article's
 * tid or id appended as its version.
 */
package com.huawei.it.xinsheng.lib.publics.audio.bean;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AudioBean extends BaseBean {
    public String title;
    public String articleUrl;
    public String voiceUrl;

    private static final String FLAG = "?version=";

    public AudioBean(String title, String url, String voice) {
        this.title = title;
        this.articleUrl = url;
        this.voiceUrl = voice;
    }

    public AudioBean(BaseBean bean) {
        if (bean instanceof ModuleResult) {
            ModuleResult result = ((ModuleResult) bean);
            title = result.getTitle();
            articleUrl = result.getUrl();
            voiceUrl = result.getVoiceUrl();
        } else if (bean instanceof AdvForumResult) {
            AdvForumResult result = ((AdvForumResult) bean);
            title = result.name;
            articleUrl = result.url;
            voiceUrl = result.voiceUrl;
        }
        // This check dereferences voiceUrl, so the source bean must supply one. For example, voice
        // "a.mp3" with article tid "123" becomes "a.mp3?version=123". The tid wins over the id,
        // and with neither the URL is kept as it is.
        if (!voiceUrl.contains(FLAG)) {
            XsUri uri = new XsUri(articleUrl);
            if (!TextUtils.isEmpty(uri.getTid())) {
                voiceUrl = String.format("%s" + FLAG + "%s", voiceUrl, uri.getTid());
            } else if (!TextUtils.isEmpty(uri.getId())) {
                voiceUrl = String.format("%s" + FLAG + "%s", voiceUrl, uri.getId());
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AudioBean)) {
            return false;
        }
        AudioBean bean = (AudioBean) obj;
        // Two beans count as the same item when either the article URL or the voice URL matches,
        // so the same audio reached from a different page still matches.
        return articleUrl.equals(bean.articleUrl) || voiceUrl.equals(bean.voiceUrl);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
