/*
 * Shows a full-screen activity popup built from a RecomAdvBean. In onCreate, the dialog inflates
 * its layout, finds its two image views, then attaches click handlers; the advert image is loaded
 * after a delay. Tapping the image opens the bean's url through XsPage.skip and closes the dialog,
 * while tapping the close icon only closes it. Outside touches and the back key cannot cancel the
 * dialog, so those two views are the only ways to close it.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import app.android.ThreadUtils
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader

/**
 * 活动弹窗
 */
class ActivityShowDialog(private val mContext: Context, theme: Int, private val result: RecomAdvBean) : FullScreenDialog(mContext, theme), View.OnClickListener {

    private lateinit var ivActivityImage: ImageView
    private lateinit var ivClosePop: ImageView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_layout_activity)
        // This call must come before initListener, because it assigns the lateinit views, and
        // touching them earlier would throw.
        initPopupView()
        initListener()
        // 设置点击屏幕 和 点击取消按钮是否可以dismiss
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
    }

    private fun initListener() {
        ivActivityImage.setOnClickListener(this)
        ivClosePop.setOnClickListener(this)
    }

    private fun initPopupView() {
        ivActivityImage = findViewById(R.id.iv_activity_image)
        ivClosePop = findViewById(R.id.iv_close_pop)
        // The image load is posted through ThreadUtils.runDelayed rather than run inline. It fills
        // the view found just above, using the URL from zgetImgUrl.
        ThreadUtils.runDelayed(Runnable { ImageLoader.getInstance().loadImage(mContext, ivActivityImage, result.zgetImgUrl()) }, 233)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_activity_image -> {
                XsPage.skip(mContext, result.url)
                dismiss()
            }
            R.id.iv_close_pop -> dismiss()
            else -> {
            }
        }
    }
}
