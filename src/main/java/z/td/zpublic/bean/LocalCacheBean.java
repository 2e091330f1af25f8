package z.td.zpublic.bean;

import java.io.Serializable;

/** One cached response: its key (uuid), the bytes, and when it was made and last used (ms). */
public class LocalCacheBean implements Serializable {
    public int uuid;
    public byte[] cacheContent;
    public long createTime;
    public long updateTime;
    public long latelyUseTime;
}
