/*
 * Fragment that shows a single title string centered on a white background. The title comes from
 * the constructor, or a fixed default, and is written to the saved state under "str_name" and read
 * back from it when the view is created again.
 */
package com.huawei.it.xinsheng.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

@SuppressLint("ValidFragment")
public class ModuleFragment extends Fragment{
	
	private String tvw_test = null;
	
	public ModuleFragment() {
		this("测试");
	}
	
	public ModuleFragment(String titleName) {
		tvw_test = titleName;
		// Keeps this instance when the activity is recreated, so the title field survives
		// configuration changes.
		this.setRetainInstance(true);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A saved title takes precedence over the one given to the constructor.
		if(savedInstanceState != null){
			tvw_test = savedInstanceState.getString("str_name");
		}
		
		RelativeLayout v = new RelativeLayout(getActivity());
		v.setGravity(Gravity.CENTER);
		v.setBackgroundColor(getResources().getColor(R.color.white));
		
		TextView tvw = new TextView(inflater.getContext());
		tvw.setText(tvw_test);
		v.addView(tvw);
		return v;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("str_name", tvw_test);
	};
}
