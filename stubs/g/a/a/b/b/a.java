/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.b;

/** A danmaku parser: parse() gives the items that the view starts with. */
public abstract class a {
    public abstract g.a.a.b.a.s.d_2 parse();
}
