package refresh;

/**
 * Turns the finger's drag distance into the distance the refresh view moves.
 */
public interface DragDistanceConverter {

    float convert(float scrollDistance, float refreshDistance);
}
