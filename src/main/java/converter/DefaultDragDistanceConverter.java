package converter;

import refresh.DragDistanceConverter;

/**
 * Follows the finger up to the refresh distance, then with growing resistance, up to twice the
 * refresh distance at most. The sign of the drag is kept.
 */
public class DefaultDragDistanceConverter implements DragDistanceConverter {

    @Override
    public float convert(float scrollDistance, float refreshDistance) {
        if (refreshDistance <= 0) {
            return scrollDistance;
        }
        float abs = Math.abs(scrollDistance);
        if (abs <= refreshDistance) {
            return scrollDistance;
        }
        // Beyond the refresh distance the extra drag e (in refresh distances) moves the view by
        // 1 - 1 / (1 + e) refresh distances, which stays below one.
        float extra = (abs - refreshDistance) / refreshDistance;
        float moved = refreshDistance * (1f + (1f - 1f / (1f + extra)));
        return Math.signum(scrollDistance) * moved;
    }
}
