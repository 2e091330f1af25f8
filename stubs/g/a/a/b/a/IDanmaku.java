/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a;

/** A danmaku item, as the engine's callback hands it on. */
public interface IDanmaku {
}
