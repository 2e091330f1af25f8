/*
 * Drives a side menu that switches the main screen between forum, video and paper content, and
 * between four paper editions. initView looks up and tags the views, and onClick dispatches on the
 * clicked view's tag to setForumInfo, setVideoInfo (sometimes after a network dialog) or
 * setPaperInfo. These methods write the chosen module to MainActivity's static moduelName and
 * currentPaper fields, check the matching radio button, and swap each paper icon between its
 * default and focused image. They then ask MainActivity to change the content and title bar.
 * initView reads moduelName back to restore the highlight, and a uid of 0 hides two of the four
 * edition entries.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.paper.activity.CModuleFragmentManager;
import com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment;
import com.huawei.it.xinsheng.ui.CModuleFragmentModel;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.activity.fragment.XSSherlockFragment;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class LeftListFragment extends XSSherlockFragment implements View.OnClickListener
{
	// 论坛选项
	private RadioButton bbs;
	// 视频选项
	private RadioButton video;
	// 报纸选项
	private RadioButton paper;

	private View view = null;
	private RelativeLayout paper_hw_cn_layout;
	private RelativeLayout paper_hw_en_layout;
	private RelativeLayout paper_hw_mj_layout;
	private RelativeLayout paper_hw_th_layout;
	private LinearLayout paper_base_layout;
	/**
	 * Holds the four edition icons. Each icon's tag is a key into mapPaperId.
	 */
	private ArrayList<ImageView> listPaperIcon = null;
	/**
	 * Maps a paper tag to a two-element array: index 0 is the default drawable and index 1 the
	 * focused one. Both icon-painting methods index it this way, so an icon whose tag has no entry
	 * here fails when it is painted.
	 */
	private HashMap<String, int[]> mapPaperId = null;
	private CModuleFragmentManager manager = null;

	/**
	 * A value of -1 means no uid was supplied. A value of 0 makes initView hide the last two
	 * edition entries.
	 */
	private int uid = -1;

	public static LeftListFragment newInstance(int uid)
	{
		LeftListFragment f = new LeftListFragment();
		Bundle b = new Bundle();
		b.putInt("uid", uid);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Created once per instance so that initPaperView has lists to fill.
		listPaperIcon = new ArrayList<ImageView>();
		manager = CModuleFragmentManager.getInstance(getActivity());
		mapPaperId = new HashMap<String, int[]>();

		Bundle args = getArguments();
		if (args != null)
		{
			// An argument of -1 is treated as absent and leaves the field at its default.
			int uid = args.getInt("uid", -1);
			if (uid != -1)
			{
				this.uid = uid;
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		if (outState == null)
		{
			outState = new Bundle();
		}
		// A null outState gets a fresh bundle, so the uid is always written for onActivityCreated
		// to read back.
		outState.putInt("uid", uid);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// When the key is absent this yields 0, the value that initView uses to hide two
			// edition entries.
			uid = savedInstanceState.getInt("uid", 0);
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected View getCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Kept in a field because every init helper finds its child views through it.
		view = inflater.inflate(R.layout.biz_pc_main_left, null);
		return view;
	}

	private void initBbsView()
	{
		bbs = (RadioButton) view.findViewById(R.id.biz_pc_main_left_img_bbs);
	}

	private void initVideoView()
	{
		video = (RadioButton) view.findViewById(R.id.biz_pc_main_left_img_video);
	}

	/**
	 * Must run after initBbsView and initVideoView, because it tags the bbs and video buttons. Run
	 * first, those fields are still null.
	 */
	private void initPaperView()
	{
		paper = (RadioButton) view.findViewById(R.id.biz_pc_main_left_img_paper);
		paper_base_layout = (LinearLayout) view.findViewById(R.id.paper_base_layout);

		paper_hw_cn_layout = (RelativeLayout) view.findViewById(R.id.paper_hw_cn_layout);
		paper_hw_en_layout = (RelativeLayout) view.findViewById(R.id.paper_hw_en_layout);
		paper_hw_mj_layout = (RelativeLayout) view.findViewById(R.id.paper_hw_mj_layout);
		paper_hw_th_layout = (RelativeLayout) view.findViewById(R.id.paper_hw_th_layout);
		// The three tab tags are localized strings. onClick and showTabImage compare against the
		// same getString results, so the tab tags and those checks must use the same resources.
		bbs.setTag(getString(R.string.slidemenu_left_bbs));
		video.setTag(getString(R.string.slidemenu_left_video));
		paper.setTag(getString(R.string.slidemenu_left_paper));
		// A layout and the icon for the same edition share a tag. The layout's tag routes clicks,
		// and the icon's tag selects its image.
		paper_hw_cn_layout.setTag("HUAWEI_CN_FRAGMENT");
		paper_hw_en_layout.setTag("HUAWEI_EN_FRAGMENT");
		paper_hw_mj_layout.setTag("HUAWEI_MANAGEMAJOR_FRAGMENT");
		paper_hw_th_layout.setTag("HUAWEI_TWENTYHOUR_FRAGMENT");

		ImageView img_hw_ch_people = (ImageView) view.findViewById(R.id.paper_image_hw_ch_people);
		ImageView img_hw_en_people = (ImageView) view.findViewById(R.id.paper_image_hw_en_people);
		ImageView img_hw_manage_major = (ImageView) view.findViewById(R.id.paper_image_hw_manage_major);
		ImageView img_hw_twenty_hour = (ImageView) view.findViewById(R.id.paper_image_hw_twenty_hour);

		img_hw_ch_people.setTag("HUAWEI_CN_FRAGMENT");
		img_hw_en_people.setTag("HUAWEI_EN_FRAGMENT");
		img_hw_manage_major.setTag("HUAWEI_MANAGEMAJOR_FRAGMENT");
		img_hw_twenty_hour.setTag("HUAWEI_TWENTYHOUR_FRAGMENT");

		listPaperIcon.add(img_hw_ch_people);
		listPaperIcon.add(img_hw_en_people);
		listPaperIcon.add(img_hw_manage_major);
		listPaperIcon.add(img_hw_twenty_hour);

		// For example, if currentPaper holds the English-edition tag, that icon gets index 1
		// (focused) and the other three get index 0 (default).
		mapPaperId.put("HUAWEI_CN_FRAGMENT", new int[]
		{ R.drawable.paper_img_default_huaweipeople_ch, R.drawable.paper_img_focues_huaweipeople_ch });
		mapPaperId.put("HUAWEI_EN_FRAGMENT", new int[]
		{ R.drawable.paper_img_default_huaweipeople_en, R.drawable.paper_img_focues_huaweipeople_en });
		mapPaperId.put("HUAWEI_MANAGEMAJOR_FRAGMENT", new int[]
		{ R.drawable.paper_img_default_managemajorization, R.drawable.paper_img_focues_managemajorization });
		mapPaperId.put("HUAWEI_TWENTYHOUR_FRAGMENT", new int[]
		{ R.drawable.paper_img_default_twentyhour, R.drawable.paper_img_focues_twentyhour });
	}

	@Override
	protected void initView()
	{
		initBbsView();
		initVideoView();
		initPaperView();
		// Restores the selection from the shared module name. Any of the four paper tags selects
		// the paper tab and opens the edition list. Any other unmatched value falls back to the
		// forum tab.
		if (MainActivity.moduelName.equals("BBS_FRAGMENT"))
		{
			showTabImage(getString(R.string.slidemenu_left_bbs));
			setPaperLayoutState(View.GONE);
		}
		else if (MainActivity.moduelName.equals("VIDEO_FRAGMENT"))
		{
			showTabImage(getString(R.string.slidemenu_left_video));
			setPaperLayoutState(View.GONE);
		}
		else if (MainActivity.moduelName.equals("HUAWEI_CN_FRAGMENT"))// 报纸
		{
			showTabImage(getString(R.string.slidemenu_left_paper));
			setPaperLayoutState(View.VISIBLE);
			setPaperModuleImage();
		}
		else if (MainActivity.moduelName.equals("HUAWEI_EN_FRAGMENT"))// 报纸
		{
			showTabImage(getString(R.string.slidemenu_left_paper));
			setPaperLayoutState(View.VISIBLE);
			setPaperModuleImage();
		}
		else if (MainActivity.moduelName.equals("HUAWEI_MANAGEMAJOR_FRAGMENT"))// 报纸
		{
			showTabImage(getString(R.string.slidemenu_left_paper));
			setPaperLayoutState(View.VISIBLE);
			setPaperModuleImage();
		}
		else if (MainActivity.moduelName.equals("HUAWEI_TWENTYHOUR_FRAGMENT"))// 报纸
		{
			showTabImage(getString(R.string.slidemenu_left_paper));
			setPaperLayoutState(View.VISIBLE);
			setPaperModuleImage();
		}
		else
		{
			showTabImage(getString(R.string.slidemenu_left_bbs));
			setPaperLayoutState(View.GONE);
		}

		RelativeLayout bbsLayout = (RelativeLayout) view.findViewById(R.id.biz_pc_main_left_bbs_relayout);
		RelativeLayout videoLayout = (RelativeLayout) view.findViewById(R.id.biz_pc_main_left_video_relayout);
		RelativeLayout paperLayout = (RelativeLayout) view.findViewById(R.id.biz_pc_main_left_paper_relayout);

		// Only the layouts are hidden. Their icons stay in listPaperIcon and are still painted.
		if (uid == 0)
		{
			paper_hw_mj_layout.setVisibility(View.GONE);
			paper_hw_th_layout.setVisibility(View.GONE);
		}
	}

	private void setPaperLayoutState(int state)
	{
		paper_base_layout.setVisibility(state);
	}

	@Override
	protected void initListener()
	{
		// Only these seven views get clicks. The icons are not registered, so their tags only
		// drive the images.
		bbs.setOnClickListener(this);
		video.setOnClickListener(this);
		paper.setOnClickListener(this);
		paper_hw_cn_layout.setOnClickListener(this);
		paper_hw_en_layout.setOnClickListener(this);
		paper_hw_mj_layout.setOnClickListener(this);
		paper_hw_th_layout.setOnClickListener(this);
	}

	@Override
	protected void setAdapter()
	{
	}

	@Override
	protected Object getInitData()
	{
		return null;
	}

	@Override
	protected void loadViewData()
	{
	}

	/**
	 * A null tag means the paper tab itself was clicked. In that case the edition already stored
	 * in currentPaper is reused, so that field must already hold a value.
	 */
	public void setPaperInfo(String tag)
	{
		if (paper_base_layout.getVisibility() == View.GONE)
		{
			setPaperLayoutState(View.VISIBLE);
		}

		if (tag != null)
		{
			MainActivity.currentPaper = tag;
		}

		// Saved as the module name so that initView can restore the paper state later.
		MainActivity.moduelName = MainActivity.currentPaper;

		showTabImage(getString(R.string.slidemenu_left_paper));
		showPaperImage(MainActivity.currentPaper);

		// The edition is passed to the paper fragment only when currentPaper matches one of the
		// four known tags. Any other value skips the paramChanger call.
		CModuleFragmentModel model = manager.getPaperFragmentModel();
		PaperFragment fragment = (PaperFragment) model.mFragment;

		if (MainActivity.currentPaper.equals("HUAWEI_CN_FRAGMENT"))
		{
			fragment.paramChanger("HUAWEI_CN_FRAGMENT");
		}
		else if (MainActivity.currentPaper.equals("HUAWEI_EN_FRAGMENT"))
		{
			fragment.paramChanger("HUAWEI_EN_FRAGMENT");
		}
		else if (MainActivity.currentPaper.equals("HUAWEI_MANAGEMAJOR_FRAGMENT"))
		{
			fragment.paramChanger("HUAWEI_MANAGEMAJOR_FRAGMENT");
		}
		else if (MainActivity.currentPaper.equals("HUAWEI_TWENTYHOUR_FRAGMENT"))
		{
			fragment.paramChanger("HUAWEI_TWENTYHOUR_FRAGMENT");
		}

		setPaperModuleImage();

		if (model != null)
		{
			((MainActivity) getActivity()).setTitle(model.getTitle());
			((MainActivity) getActivity()).switchContent(model);
		}

		((MainActivity) getActivity()).setBtnRight(R.drawable.paper_search_title_button);
		((MainActivity) getActivity()).setTitleImageVisiable(false);
		((MainActivity) getActivity()).setPaperMenuAll(0);

		// 发送显示模式广播
		if (tag != null && getActivity() != null)
		{
			// Broadcast only when an edition was picked explicitly and the fragment is attached.
			// It carries the stored display mode, which defaults to "0" when unset.
			String dis_mode = getActivity().getSharedPreferences("com.huawei.setting",
					Context.MODE_APPEND).getString("dis_mode", "0");
			// Receivers must register for this exact action string to get the display mode.
			Intent nofityIntent = new Intent("com.huawei.it.xinsheng.paper.activity.fragement.LeftListFragment");
			nofityIntent.putExtra("dis_mode", dis_mode);
			getActivity().sendBroadcast(nofityIntent);
		}
	}

	/**
	 * Repaints every icon against currentPaper. It does nothing if initPaperView has not yet
	 * filled the list.
	 */
	private void setPaperModuleImage()
	{
		if (listPaperIcon == null || listPaperIcon.size() == 0)
			return;
		for (ImageView mView : listPaperIcon)
		{
			// Each icon's tag selects its own drawable pair, so every tag in the list needs an
			// entry in mapPaperId.
			if (mView.getTag().toString().equals(MainActivity.currentPaper))
			{
				mView.setImageResource(mapPaperId.get(MainActivity.currentPaper)[1]);
			}
			else
			{
				mView.setImageResource(mapPaperId.get(mView.getTag().toString())[0]);
			}
		}
	}

	/**
	 * Hides the edition list. It writes the same forum module name that initView checks, so the
	 * forum tab is restored later.
	 */
	public void setForumInfo()
	{
		setPaperLayoutState(View.GONE);
		showTabImage(getString(R.string.slidemenu_left_bbs));
		MainActivity.moduelName = "BBS_FRAGMENT";
		((MainActivity) getActivity()).setTitle(manager.getBbsFragmentModel().getTitle());
		((MainActivity) getActivity()).setBtnRight(R.drawable.title_button_writecard_selector);
		((MainActivity) getActivity()).setTitleImageVisiable(true);
		((MainActivity) getActivity()).switchContent(manager.getBbsFragmentModel());
		((MainActivity) getActivity()).setMenuAll(2);
	}

	/**
	 * Checks exactly one of the three tab buttons by tag. An unknown tag leaves all three
	 * unchanged.
	 */
	private void showTabImage(String tag)
	{
		if (tag.equals(getString(R.string.slidemenu_left_bbs)))
		{
			bbs.setChecked(true);
			video.setChecked(false);
			paper.setChecked(false);
		}
		else if (tag.equals(getString(R.string.slidemenu_left_video)))
		{
			bbs.setChecked(false);
			video.setChecked(true);
			paper.setChecked(false);
		}
		else if (tag.equals(getString(R.string.slidemenu_left_paper)))
		{
			bbs.setChecked(false);
			video.setChecked(false);
			paper.setChecked(true);
		}
	}

	/**
	 * Same painting rule as setPaperModuleImage, but it uses the tag passed in rather than
	 * currentPaper.
	 */
	private void showPaperImage(String tag)
	{
		if (listPaperIcon == null || listPaperIcon.size() == 0)
			return;
		for (ImageView mView : listPaperIcon)
		{
			if (mView.getTag().toString().equals(tag))
			{
				mView.setImageResource(mapPaperId.get(tag)[1]);
			}
			else
			{
				mView.setImageResource(mapPaperId.get(mView.getTag().toString())[0]);
			}
		}
	}

	/**
	 * Switches to video with the home page title and upload button, and writes the video module
	 * name for initView.
	 */
	public void setVideoInfo()
	{
		setPaperLayoutState(View.GONE);
		showTabImage(getString(R.string.slidemenu_left_video));
		MainActivity.moduelName = "VIDEO_FRAGMENT";
		((MainActivity) getActivity()).setTitle(getString(R.string.homepage));
		((MainActivity) getActivity()).setBtnRight(R.drawable.title_button_upload_video);
		((MainActivity) getActivity()).setTitleImageVisiable(true);
		((MainActivity) getActivity()).switchContent(manager.getVideoFragmentModel());
		((MainActivity) getActivity()).setMenuAll(0);
	}

	private void showTips()
	{
		// A result of -1, 1 or 2 selects a message. Any other value leaves the message empty.
		int type = SystemUtils.getConnectingType(getActivity());
		String messege = "";
		if (type == -1)
		{
			messege = getString(R.string.setnetwork_no);
		}
		else if (type == 1)
		{
			messege = getString(R.string.setnetwork_2G);
		}
		else if (type == 2)
		{
			messege = getString(R.string.setnetwork_3G);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle(R.string.net_title);
		builder.setMessage(messege);
		// Continuing opens the video section regardless of connection type, and cancelling only
		// closes the dialog.
		builder.setPositiveButton(R.string.net_goon, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				setVideoInfo();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		builder.create();
		builder.show();
	}

	@Override
	public void onClick(View v)
	{
		// Views without a tag are ignored, and tags are compared as strings.
		if (v.getTag() != null)
		{
			if (v.getTag().toString().equals(getString(R.string.slidemenu_left_bbs)))
			{
				setForumInfo();
			}
			else if (v.getTag().toString().equals(getString(R.string.slidemenu_left_video)))
			{
				// A connection type of 0 opens video straight away. Every other value first asks
				// through the dialog in showTips.
				if (SystemUtils.getConnectingType(getActivity()) == 0)
				{
					setVideoInfo();
				}
				else
				{
					showTips();
				}
			}
			else if (v.getTag().toString().equals(getString(R.string.slidemenu_left_paper)))
			{
				// Passing null keeps the edition that was chosen last.
				setPaperInfo(null);
			}
			else if (v.getTag().toString().equals("HUAWEI_CN_FRAGMENT"))
			{
				setPaperInfo("HUAWEI_CN_FRAGMENT");
			}
			else if (v.getTag().toString().equals("HUAWEI_EN_FRAGMENT"))
			{
				setPaperInfo("HUAWEI_EN_FRAGMENT");
			}
			else if (v.getTag().toString().equals("HUAWEI_MANAGEMAJOR_FRAGMENT"))
			{
				setPaperInfo("HUAWEI_MANAGEMAJOR_FRAGMENT");
			}
			else if (v.getTag().toString().equals("HUAWEI_TWENTYHOUR_FRAGMENT"))
			{
				setPaperInfo("HUAWEI_TWENTYHOUR_FRAGMENT");
			}

		}
	}

}
