package app.shape;

/** Base of the offset shapes FixedOffset and HalfOffset. */
public abstract class ShapeBase {
}
