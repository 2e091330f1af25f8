/* Stand-in for the danmaku library DanmakuFlameMaster (not served by any registry), under the obfuscated names that the video player calls: called members only; no renderer. */
package g.a.a.b.a;

/** One danmaku item: c its text, l its text size, g_4 its colour, j its shadow colour, B its time (ms). */
public class d_2 implements IDanmaku {
    public final int type;
    public CharSequence c;
    public int n;
    public boolean z;
    public byte o;
    public float l;
    public int g_4;
    public int j;
    private long time;

    public d_2(int type) {
        this.type = type;
    }

    public void B(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
