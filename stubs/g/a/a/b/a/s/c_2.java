/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a.s;

/** The danmaku factory: b(type) makes an item of that type. */
public class c_2 {
    public g.a.a.b.a.d_2 b(int type) {
        return new g.a.a.b.a.d_2(type);
    }
}
