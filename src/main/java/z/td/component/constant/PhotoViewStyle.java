/*
 * Photo display styles; getAll returns a new array of all three in declaration order.
 */
package z.td.component.constant;

/**
 * 描述：图片显示风格
 */
public enum PhotoViewStyle {

    DEFAULT,ONE_IMG_LARGE,ONE_IMG_LARGE_VIDEO;

    public static PhotoViewStyle[] getAll(){
        return new PhotoViewStyle[]{DEFAULT, ONE_IMG_LARGE, ONE_IMG_LARGE_VIDEO};
    }

}
