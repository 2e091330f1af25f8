/*
 * Picks which of three divider lines to show from one style number given to the constructor, and
 * answers the LineAble queries from the flags it sets. The constructor sets at most one flag, and
 * hideAll, when true, makes every query return false.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.LineAble;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LineBean extends BaseBean implements LineAble {
    public boolean hideAll;
    public boolean isShow_common_line_horizontal;            //显示水平线
    public boolean isShow_common_line_undertint_horizontal;  //显示水平灰线
    public boolean isShow_common_line_height_8dp;            //显示高度为8dp的水平浅灰线

    /**
     * @param pageStyle 0:水平线；1:水平灰线；2:8dp浅灰线；3:全部隐藏
     */
    public LineBean(int pageStyle){
        init(pageStyle);
    }

    private void init(int pageStyle){
        // A style outside 0 to 3 sets no flag, so all three queries return false, the same outcome
        // as style 3.
        switch (pageStyle){
            case 0:{
                isShow_common_line_horizontal = true;
                break;
            }
            case 1:{
                isShow_common_line_undertint_horizontal = true;
                break;
            }
            case 2:{
                isShow_common_line_height_8dp = true;
                break;
            }
            case 3:{
                hideAll = true;
                break;
            }
        }
    }

    @Override
    public boolean isShowCommonLineHorizontal() {
        // The flags are public and can be changed later; a LineBean built with style 0 and then
        // given hideAll = true returns false here.
        return !hideAll && isShow_common_line_horizontal;
    }

    @Override
    public boolean isShowCommonLineUndertintHorizontal() {
        return !hideAll && isShow_common_line_undertint_horizontal;
    }

    @Override
    public boolean isShowCommonLineHeight8Dp() {
        return !hideAll && isShow_common_line_height_8dp;
    }
}
