package app.feature.module.core.ui.bbs.listener;

import android.view.View;

/** A tap on label index of a board's header. */
public interface OnLabelClickListener {
    void onLabelClick(View view, int index);
}
