package resources;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.android.ThreadUtils;

/** The app's own icon and logo, for notifications. */
public abstract class AppResources {

    public static Application getApplication() {
        return (Application) ThreadUtils.getContext().getApplicationContext();
    }

    /** The small notification icon: the app's icon. */
    public static int getSmallIcon() {
        return getApplication().getApplicationInfo().icon;
    }

    /** The app's logo (its icon when it declares none) as a bitmap. */
    public static Bitmap getLogoBitmap() {
        Application app = getApplication();
        int logo = app.getApplicationInfo().logo != 0 ? app.getApplicationInfo().logo : getSmallIcon();
        Drawable drawable = app.getResources().getDrawable(logo, app.getTheme());
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
