package minotor;

import java.io.InputStream;

/**
 * Abstract type that adds no members to InputStream.
 */
public abstract class ProtectedInputStream extends InputStream {

}
