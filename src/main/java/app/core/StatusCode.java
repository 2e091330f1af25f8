/*
 * Immutable wrapper around an int status value, with five shared constants for 0 through 4.
 * Equality and hashing depend only on the value, so a freshly built StatusCode(2) equals TWO and
 * has the same hash, which lets instances serve as map or set keys.
 */
package app.core;

import java.util.Objects;

public final class StatusCode {


    /**
     * 状态码0
     */
    public static final StatusCode ZERO = new StatusCode(0);

    /**
     * 状态码1
     */
    public static final StatusCode ONE = new StatusCode(1);

    /**
     * 状态码2
     */
    public static final StatusCode TWO = new StatusCode(2);

    /**
     * 状态码3
     */
    public static final StatusCode THREE = new StatusCode(3);

    /**
     * 状态码4
     */
    public static final StatusCode FOUR = new StatusCode(4);


    public final int value;

    public StatusCode(int init) {
        this.value = init;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match rather than instanceof; since the class is final this only rules out
        // objects of other types.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        StatusCode other = (StatusCode) obj;
        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

}
