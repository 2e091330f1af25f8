package guide.view.layer.base.decorator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import guide.view.layer.base.host.DecoratorHost;

/**
 * One layer of a guide drawn over a screen: a subclass draws it in ondraw once its geometry is
 * known (onCreate); show puts it over the host's screen until it is tapped.
 */
public abstract class Decorator {
    private final DecoratorHost host;

    protected Decorator(DecoratorHost host) {
        this.host = host;
    }

    public Context getContext() {
        return host.getContext();
    }

    /** The geometry is known: a subclass sets up what its drawing needs. */
    public void onCreate() {
    }

    public abstract void ondraw(Canvas canvas);

    /** This layer drawn on a transparent bitmap the size of the screen. */
    public Bitmap getBitmap() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        ondraw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shows layout layoutId with this layer as its background over the host's screen; a tap takes it away. */
    public void show(int layoutId) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        final ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        final View layer = LayoutInflater.from(getContext()).inflate(layoutId, content, false);
        layer.setBackground(new BitmapDrawable(getContext().getResources(), getBitmap()));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(layer);
            }
        });
        content.addView(layer);
    }
}
