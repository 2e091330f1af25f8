package call;

/** Lock class guarding the creation of a callback's interceptor list. */
public final class InterceptLock {
    private InterceptLock() {
    }
}
