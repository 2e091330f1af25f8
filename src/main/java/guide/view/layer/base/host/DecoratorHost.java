package guide.view.layer.base.host;

import android.content.Context;

/** What a guide decorator is shown over: a screen or view that gives it its context. */
public interface DecoratorHost {
    Context getContext();
}
