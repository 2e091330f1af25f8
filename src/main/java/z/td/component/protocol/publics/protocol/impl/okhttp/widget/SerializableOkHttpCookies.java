/*
 * Lets an OkHttp Cookie pass through Java serialization. writeObject writes the cookie's fields in
 * a fixed order, and readObject reads them back in that same order to rebuild a Cookie into
 * restoredCookie. The final cookie field is transient and stays null after deserialization, so
 * getCookies returns restoredCookie when there is one and the wrapped cookie otherwise.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * 描述：Okhttp请求Cookie模型化
 * <p>
 * Cookie没有实现Serializable，因此序列化时写出Cookie的各个字段，
 * 反序列化时再通过读出的数据重新构造出一个Cookie对象。
 */
public class SerializableOkHttpCookies implements Serializable {
    private static final long serialVersionUID = -8024779607378410490L;
    public final transient Cookie cookie;

    public SerializableOkHttpCookies(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * The write order must match the reads in readObject exactly; changing one without the other
     * misreads the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        // expiresAt is an absolute millisecond time, so a restored cookie expires at the same
        // moment as the one written.
        out.writeLong(cookie.expiresAt());

        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());

        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    public transient Cookie restoredCookie;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // persistent，重建时不使用
        in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .expiresAt(expiresAt);
        // For a host-only cookie, hostOnlyDomain makes the rebuilt cookie match that exact host
        // instead of its subdomains too.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        // Secure and httpOnly are only applied when the stored flags are true, because the builder
        // has no way to clear them.
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        restoredCookie = builder.build();
    }

    public Cookie getCookies() {
        Cookie bestCookie = cookie;
        if (restoredCookie != null) {
            bestCookie = restoredCookie;
        }
        return bestCookie;
    }
}
