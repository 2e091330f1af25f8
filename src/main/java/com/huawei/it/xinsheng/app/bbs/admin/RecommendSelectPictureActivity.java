/*
 * Lets the user pick one picture. start launches this screen for a result with request code 256,
 * passing type and tid. initViewData asks a RecommendSelectPicturePresent for that tid's pictures,
 * and the answer comes back through the RecommendPictureCallback methods, which fill a
 * three-column grid. Tapping a picture returns its URL under "url" with RESULT_OK. A failed
 * request, an empty result or the back button finish the screen without setting a result.
 */
package com.huawei.it.xinsheng.app.bbs.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import toast.ToastUtils;

import java.util.ArrayList;

import module.feature.forum.bbs.board.admin.contract.RecommendPictureCallback;
import module.feature.forum.bbs.board.admin.contract.RecommendPicturePresenter;

public class RecommendSelectPictureActivity extends AppBaseActivity implements
    RecommendPictureCallback, AdapterView.OnItemClickListener {

  public PullToRefreshGridView pictureGrid;
  /**
   * Filled only by a successful load; onItemClick indexes into it by grid position, so the grid
   * items map one-to-one to this list.
   */
  public ArrayList<LargeImageObject> pictures;
  public TextView pictureCountText;
  public ImageView backButton;

  @Override
  public int getContentLayoutId() {
    return R.layout.skeletonize_picture;
  }

  @Override
  public boolean isShowActionBar() {
    return false;
  }

  @Override
  public void initContentView(Bundle savedInstanceState) {
    pictureCountText = (TextView) findViewById(R.id.tv_piv_num);
    pictureGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_lv_memer);
    ((GridView) pictureGrid.getRefreshableView()).setNumColumns(3);
    // With this mode the grid never starts a refresh or load-more, so the request in initViewData
    // is the only data source.
    pictureGrid.setMode(PullToRefreshBase.Mode.DISABLED);
    backButton = (ImageView) findViewById(R.id.pic_view_go_back);
  }

  @Override
  public void initViewData() {
    RecommendPicturePresenter presenter = new RecommendSelectPicturePresent(this);
    String tid = getIntent().getStringExtra("tid");
    String type = getIntent().getStringExtra("type");
    // 1 表示圈子，0 表示其他
    int isCircle = "circle".equals(type) ? 1 : 0;
    // Loading is shown before the request and ended in both callbacks.
    startLoading();
    presenter.requestPictureData(this, "", tid, "middle", String.valueOf(Integer.MAX_VALUE),
        isCircle);
  }

  @Override
  public void onRequestFailed(HandleResult result) {
    endLoading();
    ToastUtils.showToast(result.msg);
    finish();
  }

  @Override
  public void onPictureDataLoaded(HandleResult result, ArrayList<LargeImageObject> list) {
    endLoading();
    // Only status 1 is handled; any other status ends loading and leaves the grid empty.
    if (result.status == 1) {
      pictures = list;
      if (pictures.size() == 0) {
        ToastUtils.showToast(R.string.no_has_exit_picture);
        finish();
      }
      pictureGrid.setAdapter(new SkeletonizePictureAdapter(this, pictures));
      pictureCountText.setText(getString(R.string.all_picture_number, pictures.size()));
    }
  }

  /**
   * The caller matches request code 256 in onActivityResult to read the returned "url".
   */
  public static void start(Activity from, String type, String tid) {
    Intent intent = new Intent(from, RecommendSelectPictureActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("tid", tid);
    from.startActivityForResult(intent, 256);
  }

  @Override
  public void initViewListener() {
    pictureGrid.setOnItemClickListener(this);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RecommendSelectPictureActivity.this.finish();
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    intent.putExtra("url", pictures.get(position).getImageUrl());
    setResult(RESULT_OK, intent);
    finish();
  }
}
