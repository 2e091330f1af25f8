/*
 * Lets a scrollable view report whether it is at the top and scroll back there smoothly.
 */
package app.sort;

// 监听置顶和返回
public interface TopScrollable {


    boolean isTop();

    void smoothScrollTop();
}
