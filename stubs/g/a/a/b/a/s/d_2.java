/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a.s;

import java.util.ArrayList;

/** A set of danmaku items, as a parser gives them. */
public class d_2 extends ArrayList<g.a.a.b.a.d_2> {
}
