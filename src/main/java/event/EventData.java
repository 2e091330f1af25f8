package event;

/**
 * The data of one event that the install observers hand on; each kind of event extends it.
 */
public abstract class EventData {
}
