package cydavo;

/**
 * Receives the statistics events of the RMS screens (event id, description, JSON parameters);
 * set through CydaVoUtils.setEventIDData.
 */
public interface EventIdData {
    void onEvent(String eventId, String eventDesc, String extParam);
}
