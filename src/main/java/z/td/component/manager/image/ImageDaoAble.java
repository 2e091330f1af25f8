package z.td.component.manager.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;

import image.load.DownloadListener2;
import image.load.ImageLoadListener;

import java.util.Locale;

/**
 * 图片加载的统一接口
 *
 */
public interface ImageDaoAble {

    /**
     * 加载图片
     * @param applicationContext 使用 application context
     * @param originalPath 图片的地址
     * @param imageView 要加载到的 ImageView
     */
    void loadImage(Context applicationContext, String originalPath, ImageView imageView);

    /**
     * 下载图片到本地并回调
     * @param applicationContext 使用 application context
     * @param originalPath 图片的地址
     * @param listener 回调的监听器
     */
    void downloadImage(Context applicationContext, String originalPath, DownloadListener2 listener);

    /**
     * 加载图片，带监听
     * @param applicationContext 使用 application context
     * @param originalPath 图片的地址
     * @param listener 回调的监听器
     */
    void loadImageWithListener(Context applicationContext, String originalPath, ImageLoadListener listener);

    /**
     * 根据大小加载图片
     */
    void loadImageResized(Context applicationContext, ImageView imageView, String originalPath, int placeholder, int errorRes);

    /**
     * 加载图片到ImageView
     */
    void loadImageInto(Context applicationContext, ImageView viewPhotoFrame, String originalPath);

    /**
     * 加载图片到 target
     */
    void loadImageTarget(Context applicationContext, String path, boolean isMarkHangSeScene, Target target);

    /**
     * 下载图片到 target
     */
    void downloadTarget(Context applicationContext, String path, Target target);

    /**
     * 直接往ImageView加载图片
     */
    void loadImageSimple(Context applicationContext, ImageView imageView, String originalPath);

    /**
     * 加载图片，并添加默认图，空图和异常图
     */
    void loadImagePlaceholder(Context applicationContext, ImageView imageView, String originalPath, int placeholder, int emptyRes, int errorRes);

    /**
     * 下载图片到给定的文件路径
     */
    void downloadImageToFile(Context applicationContext, String originalPath, String dstPath, DownloadListener2 listener);

    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        public String scheme;
        public String prefix;

        private Scheme(String scheme) {
            this.scheme = scheme;
            prefix = scheme + "://";
        }

        /**
         * Defines scheme into URI string
         *
         * @param uri URI to detect scheme in
         * @return Scheme which URI matches to
         */
        public static Scheme ofUri(String uri) {
            // A null uri yields UNKNOWN instead of throwing.
            if(uri != null) {
                for (Scheme s : values()) {
                    if (s.matches(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * 返回所有scheme
         */
        public static Scheme[] allSchemes() {
            // Builds a new array on each call, in declaration order, so callers may modify it.
            return new Scheme[] {HTTP, HTTPS, FILE, CONTENT, ASSETS, DRAWABLE, UNKNOWN};
        }

        public boolean matches(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(prefix);
        }

        /**
         * Crops scheme from URI
         *
         * @param uri URI with scheme
         * @return URI without scheme
         * @throws IllegalArgumentException if URI doesn't match scheme
         */
        public String crop(String uri) {
            if (!matches(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(prefix.length());
        }

        public String toUri(String path){
            return prefix + path;
        }

        /**
         * Throws IllegalArgumentException for a url with no known scheme. A null url reaches crop
         * as UNKNOWN and fails with NullPointerException in matches.
         */
        public static String cropScheme(String url) throws IllegalArgumentException {
            Scheme scheme = Scheme.ofUri(url);
            return scheme.crop(url);
        }
    }
}
