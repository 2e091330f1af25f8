/*
 * Empty subclass of ShapeModifier that adds no fields or behavior.
 */
package app.shape;

public class ShapeThree extends ShapeModifier {
}
