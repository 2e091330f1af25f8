/*
 * Shape holding one immutable float offset, which defaults to 0 when none is given.
 */
package app.shape;

public class FixedOffset extends ShapeBase {
    public final float offset;

    public FixedOffset() {
        this(0);
    }

    public FixedOffset(float offset) {
        super();
        this.offset = offset;
    }
}
