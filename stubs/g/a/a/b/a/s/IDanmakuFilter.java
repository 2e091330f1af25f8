/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a.s;

/** A filter registered in the danmaku context; this stand-in shows every item. */
public class IDanmakuFilter {
}
