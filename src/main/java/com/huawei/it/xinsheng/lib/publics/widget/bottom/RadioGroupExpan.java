/*
 * A LinearLayout that acts like a radio group but also accepts RadioButtons wrapped inside child
 * ViewGroups. checkedId records the selected button, with -1 meaning none. When any wired button
 * changes, the previously selected one is unchecked and the listener is told the new id. The
 * suppressCallback flag is raised around each programmatic uncheck, so the check-change callback
 * this triggers is ignored and does not re-enter. An internal hierarchy listener gives each added
 * child's button an id and the shared check listener, and any listener a caller installs is kept
 * as a delegate behind it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class RadioGroupExpan extends LinearLayout{
    /**
     * -1 means no selection. The value is only changed through setCheckedId, which also notifies
     * the listener.
     */
    private int checkedId = -1;
    private com.huawei.it.xinsheng.lib.publics.listener.RadioGroupListener listener;
    /**
     * While true, CheckChangeListener returns at once. This stops setRadioChecked(old, false) from
     * being treated as a new user selection.
     */
    private boolean suppressCallback = false;
    private CompoundButton.OnCheckedChangeListener checkListener;
    private com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.HierarchyChangeForwarder hierarchyListener;

    /**
     * Only the code-built path forces VERTICAL. Views inflated from XML keep the orientation given
     * there, or LinearLayout's horizontal default.
     */
    public RadioGroupExpan(Context context) {
        super(context);
        setOrientation(VERTICAL);
        init();
    }

    public RadioGroupExpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The forwarder is installed through super because the override below would otherwise store it
     * as its own delegate.
     */
    private void init() {
        checkListener = new CheckChangeListener();
        hierarchyListener = new HierarchyChangeForwarder();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * A caller's listener becomes the delegate, so the internal wiring stays installed and both
     * see every add and remove.
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.delegate = listener;
    }

    /**
     * If addView recorded a checked button during inflation, that button is checked again here
     * with callbacks suppressed. The listener is then notified once more with the same id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (checkedId != -1) {
            suppressCallback = true;
            setRadioChecked(checkedId, true);
            suppressCallback = false;
            setCheckedId(checkedId);
        }
    }

    /**
     * This runs before super.addView, so the previous selection is cleared among the children
     * already attached. When several checked buttons are added, the last one wins. For a ViewGroup
     * child, only the button returned by findRadioButton is considered.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button != null && button.isChecked()) {
                suppressCallback = true;
                if (checkedId != -1) {
                    setRadioChecked(checkedId, false);
                }
                suppressCallback = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof ViewGroup) {
            final RadioButton button = findRadioButton((ViewGroup) child);
            if (button != null && button.isChecked()) {
                suppressCallback = true;
                if (checkedId != -1) {
                    setRadioChecked(checkedId, false);
                }
                suppressCallback = false;
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * The search is depth-first over children in order, and later matches overwrite earlier ones,
     * so the last RadioButton in traversal order is returned. For example, [RadioButton A,
     * LinearLayout[RadioButton B]] yields B. The result is null when no RadioButton exists.
     */
    public RadioButton findRadioButton(ViewGroup group) {
        RadioButton radioButton = null;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            if (group.getChildAt(i) instanceof RadioButton) {
                radioButton = (RadioButton) group.getChildAt(i);
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                RadioButton nested = findRadioButton((ViewGroup) group.getChildAt(i));
                if (nested != null) {
                    radioButton = nested;
                }
            }
        }
        return radioButton;
    }

    /**
     * This records the id and notifies the listener even when the id is unchanged.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so a nested button can be reached. Ids that are
     * missing or that do not belong to a RadioButton are ignored.
     */
    private void setRadioChecked(int id, boolean checked) {
        View v = findViewById(id);
        if (v != null && v instanceof RadioButton) {
            ((RadioButton) v).setChecked(checked);
        }
    }

    /**
     * Only this class's LayoutParams pass checkLayoutParams. Both generators create it, and the
     * default uses WRAP_CONTENT in both directions.
     */
    @Override
    public com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams;
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams(
                com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams.WRAP_CONTENT,
                com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan.LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * A missing layout_width or layout_height falls back to WRAP_CONTENT, so XML children may
         * leave out either attribute.
         */
        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }



    /**
     * Reacts only to direct children of this group. A button without an id gets its hashCode as
     * its id so that checkedId can refer to it. A ViewGroup child has only the button from
     * findRadioButton wired.
     */
    private class HierarchyChangeForwarder implements OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        public void onChildViewAdded(View parent, View child) {
            if (parent == RadioGroupExpan.this && child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(child.hashCode());
                }
                ((RadioButton) child).setOnCheckedChangeListener(checkListener);
            } else if (parent == RadioGroupExpan.this && child instanceof ViewGroup) {
                RadioButton radioButton = findRadioButton((ViewGroup) child);
                if (radioButton != null) {
                    if (radioButton.getId() == View.NO_ID) {
                        radioButton.setId(radioButton.hashCode());
                    }
                    radioButton.setOnCheckedChangeListener(checkListener);
                }
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        /**
         * Removing a child detaches the shared check listener from its button, so it no longer
         * changes the selection.
         */
        public void onChildViewRemoved(View parent, View child) {
            if (parent == RadioGroupExpan.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            } else if (parent == RadioGroupExpan.this && child instanceof ViewGroup) {
                if (findRadioButton((ViewGroup) child) != null) {
                    findRadioButton((ViewGroup) child).setOnCheckedChangeListener(null);
                }
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }


    /**
     * Traced with A selected as checkedId and a tap on B. B fires this callback, the flag is
     * raised, and A.setChecked(false) fires a callback that returns early. The flag is then
     * cleared, and checkedId becomes B's id and is sent to the listener.
     */
    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!suppressCallback) {
                suppressCallback = true;
                if (checkedId != -1) {
                    setRadioChecked(checkedId, false);
                }
                suppressCallback = false;

                int id = buttonView.getId();
                setCheckedId(id);
            }
        }
    }
}
