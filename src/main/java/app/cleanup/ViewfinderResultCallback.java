/*
 * Forwards each possible result point ZXing reports while decoding to the given ViewfinderView,
 * which collects it through addPossibleResultPoint.
 */
package app.cleanup;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.huawei.it.xinsheng.app.mine.ui.ViewfinderView;

public final class ViewfinderResultCallback implements ResultPointCallback {

    public final ViewfinderView viewfinder;

    public ViewfinderResultCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }

}
