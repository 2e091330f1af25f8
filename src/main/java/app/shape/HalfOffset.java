/*
 * Shape holding one immutable float offset, which defaults to 0.5 when none is given.
 */
package app.shape;

public class HalfOffset extends ShapeBase {
    public final float offset;

    public HalfOffset() {
        this(0.5f);
    }

    public HalfOffset(float offset) {
        super();
        this.offset = offset;
    }
}
