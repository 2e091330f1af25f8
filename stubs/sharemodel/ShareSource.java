/* Stand-in for the WeLink share SDK (not served by any registry): called members only. The name of the app that shares. */
package sharemodel;

public class ShareSource {
    public final String name;

    public ShareSource(String name) {
        this.name = name;
    }
}
