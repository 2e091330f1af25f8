/*
 * Stand-in for the WeLink share SDK (Huawei's in-house WeLink client library, which no public
 * registry serves): the message types that ShareDialog fills, and a manager that finds no WeLink
 * app to hand them to.
 */
package sharemodel;

/** The card a share shows: title, picture, summary and link, with its type, source and flag. */
public class ShareContent {
    public String title;
    public String imageUrl;
    public String summary;
    public String url;
    public String type;
    public String source;
    public String flag;
}
