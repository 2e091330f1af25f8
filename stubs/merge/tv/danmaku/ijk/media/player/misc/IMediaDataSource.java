/*
 * Stand-in for ijkplayer's media data source interface (package merge.tv.danmaku.ijk.media.player.misc),
 * which no registry serves.
 */
package merge.tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
