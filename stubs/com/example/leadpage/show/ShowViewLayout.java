/*
 * Stand-in for the light-guide library's overlay (package com.example.leadpage), which no registry serves:
 * it shows the guide's picture over the whole screen of the given activity, and a tap takes it away.
 */
package com.example.leadpage.show;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ShowViewLayout extends FrameLayout {
    private Activity activity;

    public ShowViewLayout(Context context) {
        super(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showBitmap(Bitmap bitmap) {
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(view -> ((ViewGroup) getParent()).removeView(this));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
