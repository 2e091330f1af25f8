/*
 * Abstract OutputStream base for protected content that adds no members.
 */
package minotor;

import java.io.OutputStream;

public abstract class ProtectedOutputStream extends OutputStream {

}
