/*
 * Stand-in for the WeLink share SDK (Huawei's in-house WeLink client library, which no public
 * registry serves): the message types that ShareDialog fills, and a manager that finds no WeLink
 * app to hand them to.
 */
package sharemodel;

/** A share: its card, the plain text and link that go with it, and the link's domain. */
public class ShareMessage {
    public final ShareContent content;
    private String text;
    private String link;
    private String domain;

    public ShareMessage(ShareContent content) {
        this.content = content;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getDomain() {
        return domain;
    }
}
