/*
 * Loading display styles; getAll returns a fresh array in declaration order.
 */
package z.td.component.constant;

/**
 * 描述：加载样式
 */
public enum LoadingViewStyle {

    DEFAULT,CIRCLE_PROGRESS;

    public static LoadingViewStyle[] getAll(){
        return new LoadingViewStyle[]{DEFAULT,CIRCLE_PROGRESS};
    }
}
