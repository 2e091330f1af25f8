/*
 * Abstract OutputStream base that adds no members of its own.
 */
package minotor;

import java.io.OutputStream;

public abstract class SecureOutputStream extends OutputStream{
}
