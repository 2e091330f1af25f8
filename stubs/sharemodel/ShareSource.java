/*
 * Stand-in for the WeLink share SDK (Huawei's in-house WeLink client library, which no public
 * registry serves): the message types that ShareDialog fills, and a manager that finds no WeLink
 * app to hand them to.
 */
package sharemodel;

/** The app a share comes from, by its display name. */
public class ShareSource {
    public final String name;

    public ShareSource(String name) {
        this.name = name;
    }
}
