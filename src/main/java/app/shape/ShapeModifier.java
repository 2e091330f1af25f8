package app.shape;

/** Base of the shape variants ShapeOne, ShapeTwo and ShapeThree. */
public abstract class ShapeModifier {
}
