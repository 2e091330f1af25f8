package com.huawei.it.xinsheng.bbs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * One page of the forum's picture browser: the picture at the "url" argument, zoomable; a page
 * whose picture is not loaded yet ("") keeps its spinner.
 */
public class PictureFragment extends Fragment {

	private ImageView imageView;

	public static PictureFragment newInstance(String url) {
		PictureFragment fragment = new PictureFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.picture_view_item, container, false);
		imageView = (ImageView) root.findViewById(R.id.pic_view_image);
		String url = getArguments() == null ? null : getArguments().getString("url");
		if (!TextUtils.isEmpty(url)) {
			root.findViewById(R.id.loading).setVisibility(View.GONE);
			ImageLoader.getInstance().loadImage(getActivity(), imageView, url);
		}
		return root;
	}

	/** The page left the pager: its picture is let go. */
	public void release() {
		if (imageView != null) {
			imageView.setImageDrawable(null);
		}
	}
}
