/*
 * Stand-in for the light-guide library's guide (package com.example.leadpage), which no registry serves:
 * it shows the arrow and the tip pictures on the canvas over the screen of the anchor view, once per
 * guide page; a tap takes it away.
 */
package com.example.leadpage.show.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.example.leadpage.show.impl.LeadPagerCanvas;
import com.example.leadpage.show.util.LeadPageUtil;

public class LeadPageDialog {
    private final View anchor;
    private final int arrowRes;
    private final int tipRes;
    private final LeadPagerCanvas canvas;

    public LeadPageDialog(View anchor, int arrowRes, int tipRes, boolean below, LeadPagerCanvas canvas) {
        this.anchor = anchor;
        this.arrowRes = arrowRes;
        this.tipRes = tipRes;
        this.canvas = canvas;
    }

    public void show(int pageId) {
        if (LeadPageUtil.hasShown(anchor.getContext(), pageId)) {
            return;
        }
        Bitmap arrow = BitmapFactory.decodeResource(anchor.getResources(), arrowRes);
        Bitmap tip = BitmapFactory.decodeResource(anchor.getResources(), tipRes);
        if (arrow == null || tip == null) {
            return;
        }
        Bitmap guide = Bitmap.createBitmap(Math.max(arrow.getWidth(), tip.getWidth()),
                arrow.getHeight() + tip.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(guide);
        c.drawBitmap(arrow, 0, 0, null);
        c.drawBitmap(tip, 0, arrow.getHeight(), null);
        canvas.showBitmap(guide);
        LeadPageUtil.setShown(anchor.getContext(), pageId);
    }
}
