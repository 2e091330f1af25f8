/*
 * Shows one album's pictures in a grid and, on the viewer's own space, lets them pick photos and
 * upload them into this album. start packs the album's details into extras that initLayout reads
 * back; initLayout shows a progress dialog and loads the pictures through PhotoDetailProtocol into
 * photos, and PhotoDetailCallback closes the dialog on an answer or an error. The upload button
 * starts a photo pick, an OK request 1 opens FriendSpacePhotosUploadPictureActivity as request 0,
 * and an OK from that screen finishes this page. PhotoSelection is cleared in onCreate so each
 * visit starts with nothing selected.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsWidgetPicHolder;
import com.huawei.it.xinsheng.news.bean.SpacePhotosPicListBean;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.android.volley.VolleyError;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.bean.SpacePhotosPicListBean.SpacePhotosPicListData;
import com.huawei.it.xinsheng.news.holder.base.PullStickyGridViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 相片列表
 *
 */
public class FriendSpacePhotosDetailActivity extends BaseActivity implements OnClickListener
{
    /**
     * Created only when both the mask id and the album id are present; the refresh listener checks
     * it for null.
     */
    private ZJSONObjectProtocol protocol;
    
    List<SpacePhotosPicListData> photos = new ArrayList<SpacePhotosPicListData>();
    
    PullStickyGridViewHolder<SpacePhotosPicListData> photoGridHolder;
    String maskId;
    String albumId;
    private String albumName;
    private String coverImage;
    private String hide;
    /**
     * Read from "userRemainSize", 0 when absent; scaled for the photo pick and passed on to the
     * upload screen.
     */
    private double remainSize;// 剩余空间
    private View uploadButton;
    /**
     * Created at the start of initLayout, before any early finish, so onDestroy always finds one
     * to check.
     */
    UploadProgressDialog progressDialog;
    
    /**
     * 列表界面启动
     */
    public static void start( Context context, String maskId, String albumId, String name, String hide,
            String coverImage, double userRemainSize )
    {
        // These keys ("albumid", "name", "coverImage", "userRemainSize") must match what
        // initLayout reads; the upload screen is sent "albumName" and "ablumcoverimg" instead.
        Intent intent = new Intent( context, FriendSpacePhotosDetailActivity.class );
        intent.putExtra( "maskId", maskId );
        intent.putExtra( "albumid", albumId );
        intent.putExtra( "name", name );
        intent.putExtra( "hide", hide );
        intent.putExtra( "coverImage", coverImage );
        intent.putExtra( "userRemainSize", userRemainSize );
        context.startActivity( intent );
    }
    
    @Override
    protected void applyTitleBarTheme( boolean isDayMode )
    {
        super.applyTitleBarTheme( isDayMode );
        // The title is not set here; initLayout sets it from the album name.
        Intent intent = getIntent();
        if( intent == null )
        {
            ToastUtil.logMessage( "FriendSpaceSignActivity  intent==null  " );
        }
    }
    
    /**
     * Rebuild for the new mode; rerunning initLayout makes and shows a new progress dialog and
     * loads the album again.
     */
    @Override
    public void onDisplayModeChanged( boolean isDayMode )
    {
        initContent( null );
        initTitleBar();
        initLayout();
        initListeners();
        updateOverlay( isNightMode() );
    }
    
    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            case R.id.btn_left:
                finish();
                break;
            case R.id.news_rl_rey_up:
                if( !NetworkUtils2.isConnected( this ) )
                {
                    ToastUtil.showToastRes( R.string.no_connection_prompt );
                }
                else
                {
                    // The space left is scaled by 1024 * 1024 and truncated to a long: 2.5 becomes
                    // 2621440, and a missing value gives 0.
                    FileIconHelper.pickPhotos( FriendSpacePhotosDetailActivity.this, 5, (long)(remainSize * 1024 * 1024) );
                }
                break;
        }
    }
    
    private void openUploadScreen()
    {
        
        // With nothing selected only a toast appears and no screen opens.
        if( PhotoSelection.getInstance().getSelectedCount() == 0 )
        {
            ToastUtil.showToast( ToastUtil.getString( R.string.news_unselectpic ) );
        }
        else
        {
            Intent intent = new Intent( FriendSpacePhotosDetailActivity.this,
                FriendSpacePhotosUploadPictureActivity.class );
            // The upload screen gets this album's id, name, hide flag, cover and space left.
            intent.putExtra( "maskId", maskId );
            intent.putExtra( "albumid", albumId );
            intent.putExtra( "albumName", albumName );
            intent.putExtra( "hide", hide );
            intent.putExtra( "ablumcoverimg", coverImage );
            intent.putExtra( "userRemainSize", remainSize );
            startActivityForResult( intent, 0 );
        }
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Only OK results count: request 0 from the upload screen closes this page, and request 1
        // goes to openUploadScreen, which checks the selection.
        if( resultCode == Activity.RESULT_OK )
        {
            if( requestCode == 0 )
            {
                finish();
            }
            else if( requestCode == 1 )
            {
                openUploadScreen();
            }
        }
    }
    
    @Override
    protected void initContent( Bundle savedInstanceState )
    {
        boolean isDayMode = ToastUtil.isDayMode( getApplicationContext() );
        setContentView( isDayMode ? R.layout.my_news_friend_userspace_photos_detail : R.layout.my_news_friend_userspace_photos_detail_night );
        
        uploadButton = findViewById( R.id.news_rl_rey_up );
        FrameLayout fl_contain = (FrameLayout)findViewById( R.id.fl_contain );
        photoGridHolder = new PhotoDetailHolder( this, FriendSpacePhotosDetailActivity.this );
        photoGridHolder.setNumColumns2( 5 );
        fl_contain.addView( photoGridHolder.getView() );
    }
    
    @Override
    protected void initLayout()
    {
        // Made before the connection check so onDestroy finds a dialog even when the page finishes
        // at once.
        progressDialog = ToastUtil.createProgressDialog( this, 0 );
        
        // Offline, the page closes without showing the dialog or loading.
        if( !NetworkUtils2.isConnected( this ) )
        {
            ToastUtil.showToastRes( R.string.no_connection_prompt );
            finish();
            return;
        }
        // Shown before the load starts; PhotoDetailCallback closes it when the answer or an error
        // comes back.
        progressDialog.show();
        Intent intent = getIntent();
        if( intent == null )
        {
            ToastUtil.logMessage( "FriendSpaceSignActivity  intent==null  " );
        }
        else
        {
            maskId = intent.getStringExtra( "maskId" );
            if( TextUtils.isEmpty( maskId ) )
            {
                ToastUtil.logMessage( "FriendSpaceSignActivity  maskId==null  " );
            }
            else
            {
                albumId = intent.getStringExtra( "albumid" );
                if( TextUtils.isEmpty( albumId ) )
                {
                    ToastUtil.logMessage( "FriendSpaceSignActivity  albumid==null  " );
                }
                else
                {
                    albumName = intent.getStringExtra( "name" );
                    // Without a name the title falls back to "相册".
                    setTitleText( TextUtils.isEmpty( albumName ) ? "相册" : albumName );
                    remainSize = intent.getDoubleExtra( "userRemainSize", 0 );
                    coverImage = intent.getStringExtra( "coverImage" );
                    hide = intent.getStringExtra( "hide" );
                    // Upload button only on the viewer's own space; GONE otherwise.
                    if( UserSession.getMaskId( this ).equals( maskId ) )
                    {
                        uploadButton.setVisibility( View.VISIBLE );
                    }
                    else
                    {
                        uploadButton.setVisibility( View.GONE );
                    }
                    protocol = new PhotoDetailProtocol( this, FriendSpacePhotosDetailActivity.this );
                    // The callback fills photos through the grid holder and closes the progress
                    // dialog.
                    protocol.setListener( new PhotoDetailCallback( this, FriendSpacePhotosDetailActivity.this, protocol, photoGridHolder ) );
                    protocol.loadData();
                    // 添加Um
                    HwaTracker.getInstance().onPageShow( R.id.photo_um_tok, "albumid", albumId );
                }
                
            }
        }
        
    }
    
    @Override
    protected void initListeners()
    {
        uploadButton.setOnClickListener( this );
        setLeftClickListener( this );
        
        photoGridHolder.getListView()
            .setOnRefreshListener( new PhotoDetailRefreshListener(FriendSpacePhotosDetailActivity.this) );
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A dialog still open when the page is destroyed is closed here.
        if( progressDialog.isShowing() )
        {
            progressDialog.dismiss();
        }
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Cleared before super.onCreate so photos selected on an earlier visit, held by the shared
        // PhotoSelection instance, don't count in openUploadScreen's check.
        PhotoSelection.getInstance().clear();
        super.onCreate( savedInstanceState );
    }
    

    /** The album's pictures, in a grid. */
    static class PhotoDetailHolder extends PullStickyGridViewHolder<SpacePhotosPicListData> {
        /**
         * The activity argument is not kept; every cell is built by NewsWidgetPicHolder.
         */
        PhotoDetailHolder(FriendSpacePhotosDetailActivity activity, Context context) {
            super(context);
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            return new NewsWidgetPicHolder(context);
        }
    }

    /** The album's pictures (album/showAlbum of the mask id and album). */
    static class PhotoDetailProtocol extends ZSpaceListProtocol {
        PhotoDetailProtocol(FriendSpacePhotosDetailActivity activity, Context context) {
            // Asks album/showAlbum with maskId and albumid pairs, both read once at construction.
            super(context, "album", "showAlbum", "maskId", activity.maskId, "albumid", activity.albumId);
        }
    }

    /** Shows the pictures, the loading dialog closed. */
    static class PhotoDetailCallback extends ZListLoadListener<SpacePhotosPicListBean, SpacePhotosPicListData> {
        private final FriendSpacePhotosDetailActivity activity;

        PhotoDetailCallback(FriendSpacePhotosDetailActivity activity, Context context, ZJSONObjectProtocol protocol,
                PullStickyGridViewHolder<SpacePhotosPicListData> holder) {
            super(protocol, holder, SpacePhotosPicListBean.class, activity.photos);
            this.activity = activity;
        }

        @Override
        protected List<SpacePhotosPicListData> items(SpacePhotosPicListBean bean) {
            // The dialog closes on every answer before the items are taken; a missing result gives
            // null items.
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            return bean.result == null ? null : bean.result.data;
        }

        @Override
        public void onError(VolleyError error) {
            // An error closes the dialog too before the base error handling runs.
            ToastUtil.dismissDialog(activity, activity.progressDialog);
            super.onError(error);
        }
    }

    /** A pull down reads the album again. */
    static class PhotoDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
        private final FriendSpacePhotosDetailActivity activity;

        PhotoDetailRefreshListener(FriendSpacePhotosDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase refreshView) {
            // protocol is null when initLayout stopped early; completing the refresh ends the pull
            // state without loading anything.
            if (activity.protocol == null) {
                refreshView.onRefreshComplete();
                return;
            }
            // resetPage before loadData so the reload starts at the first page.
            activity.protocol.resetPage();
            activity.protocol.loadData();
        }
    }
}
