/*
 * Inspects view trees for scroll handling: finds a visible scrollable view and reports whether it
 * can move vertically, and detaches a view from its chain of ancestors. getVisibilityState
 * recurses through children using isScrollableView and canScrollVerticallyAny.
 */
package app.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import z.td.component.utils.Logger2;

/**
 * 滚动事件查询工具类
 */

public abstract class ScrollUtils {

  /**
   * 是否是可滚动的View
   */
  public static boolean isScrollableView(View view) {
    // A null view fails every instanceof test, so scrollable is false and the && stops before
    // getTag; a tag of "no_scroll" opts a scrollable view out.
    boolean scrollable = view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView || view instanceof WebView;
    Logger2.debug("xxx: " + (view != null ? view.getClass().getSimpleName() : " ") + " " + scrollable);
    return scrollable &&
        !"no_scroll".equals(view.getTag());
  }

  /**
   * 垂直方向是否可以被滚动
   */
  public static boolean canScrollVerticallyAny(View view) {
    return view.canScrollVertically(-1) || view.canScrollVertically(1);
  }

  public static void removeFromParents(View view) {
    if (view == null || view.getParent() == null || !(view.getParent() instanceof ViewGroup)) {
      return;
    }
    ViewGroup parent = (ViewGroup) view.getParent();
    parent.removeView(view);
    // Recursing on the saved parent removes each ancestor from its own parent in turn, stopping at
    // one whose parent is missing or not a ViewGroup.
    removeFromParents(parent);
  }

  /**
   * 获取当前展示的view的需要滚动事件处理状态
   */
  public static int getVisibilityState(View parent) {
    // Returns 2 for a hidden or off-screen view, 1 for a visible scrollable view that cannot move
    // either way, 0 if it can; otherwise children are searched last to first and the first 0 or 1
    // wins.
    Rect viewRect = new Rect();
    if (parent.getVisibility() != View.VISIBLE || !parent.getGlobalVisibleRect(viewRect)) {
      return 2;
    }
    if (isScrollableView(parent)) {
      return !ScrollUtils.canScrollVerticallyAny(parent) ? 1 : 0;
    }
    if (parent instanceof ViewGroup) {
      ViewGroup vgParent = (ViewGroup) parent;
      for (int i = vgParent.getChildCount() - 1; i >= 0; i--) {
        View child = vgParent.getChildAt(i);
        int state = getVisibilityState(child);
        if (state == 0 || state == 1) {
          return state;
        }
      }
    }
    return 2;
  }

}
