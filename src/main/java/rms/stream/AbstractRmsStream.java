/*
 * Abstract, empty subclass of SecureOutputStream that adds no members.
 */
package rms.stream;

import minotor.SecureOutputStream;

public abstract class AbstractRmsStream extends SecureOutputStream {
}
