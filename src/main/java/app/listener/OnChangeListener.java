/*
 * Single-method callback that receives a boolean state through onChanged.
 */
package app.listener;

public interface OnChangeListener {
    void onChanged(boolean state);
}
