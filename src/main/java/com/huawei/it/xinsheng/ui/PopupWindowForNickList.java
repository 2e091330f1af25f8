/*
 * Wraps a PopupWindow that drops down below an anchor view and flips the anchor's arrow icon up
 * while open and down when closed. setContentView must be called before showLikeQuickAction, whose
 * preShow step rejects a missing view and configures the window. Outside touches close it through
 * the touch interceptor.
 */
package com.huawei.it.xinsheng.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;

/**
 * 
 * 昵称下拉popupWindow
 * 
 */
public class PopupWindowForNickList
{

	private final View anchor;

	private final PopupWindow window;

	private View root;
	private ImageView iv;

	public PopupWindowForNickList(View view)
	{
		this.anchor = view;
		this.window = new PopupWindow(view.getContext());

		// The anchor must contain nickname_iv2, because both the show and dismiss paths set its
		// image.
		iv = (ImageView) anchor.findViewById(R.id.nickname_iv2);

		window.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// 点击窗口外部时关闭
				boolean result = false;
				// Closing the window directly still runs the dismiss listener set in preShow, so
				// the arrow resets.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					window.dismiss();
					result = true;
				}
				return result;
			}
		});
	}

	protected void onShow()
	{
		iv.setImageResource(R.drawable.allow_up);
	}

	/**
	 * Window settings and the dismiss listener are applied on every show. The listener resets the
	 * arrow however the window closes.
	 */
	private void preShow()
	{
		if (this.root == null)
		{
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}
		onShow();
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);

		window.setContentView(root);

		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				iv.setImageResource(R.drawable.allow_down);
			}
		});
	}

	/**
	 * Sets the content view. Normally this will be the value returned from the
	 * inflation of a layout resource.
	 * 
	 * @param root
	 *            the root content view
	 */
	public void setContentView(View root)
	{
		this.root = root;

		this.window.setContentView(root);
	}

	/**
	 * 在anchor下方显示下拉窗口
	 */
	public void showLikeQuickAction()
	{
		preShow();
		window.showAsDropDown(anchor);
	}

	public void dismiss()
	{
		iv.setImageResource(R.drawable.allow_down);
		window.dismiss();
	}

}
