/* Stand-in for the WeLink share SDK (not served by any registry): called members only. One message to share: its card, text and link. */
package sharemodel;

public class ShareMessage {
    private final ShareContent content;
    private String text;
    private String link;
    private String domain;

    public ShareMessage(ShareContent content) {
        this.content = content;
    }

    public ShareContent getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
