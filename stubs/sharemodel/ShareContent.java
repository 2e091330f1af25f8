/* Stand-in for the WeLink share SDK (not served by any registry): called members only. The card that a share shows. */
package sharemodel;

public class ShareContent {
    public String title;
    public String imageUrl;
    public String summary;
    public String url;
    public String type;
    public String source;
    public String flag;
}
