/*
 * Lists the albums of one user's space and, on the viewer's own space, offers uploading photos or
 * making a new album. initLayout reads the mask id and select_flag, shows the add button only to
 * the owner and loads the albums through PhotoListProtocol into photos, keeping each answer in
 * photoListBean. A tapped album either goes back to the calling screen when a select_flag was
 * passed, or opens FriendSpacePhotosDetailActivity with the space left from the last answer. An OK
 * from the new-album screen (request 0) reloads the list, and an OK request 1 goes to the upload
 * screen with no album chosen.
 */
package com.huawei.it.xinsheng.news.activity;

import com.huawei.it.xinsheng.news.protocol.base.ZSpaceListProtocol;
import com.huawei.it.xinsheng.news.listener.ZListLoadListener;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsUserSpacePhotosItemHolder;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.circle.activity.CircleMakDirectory;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.bean.SpacePhotosListBean;
import com.huawei.it.xinsheng.news.bean.SpacePhotosListBean.SpacePhotosListData;
import com.huawei.it.xinsheng.news.holder.base.PullListViewHolder;
import com.huawei.it.xinsheng.news.protocol.base.ZJSONObjectProtocol;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.MenuExpandPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间相册
 *
 */
public class FriendSpacePhotosActivity extends BaseActivity implements OnClickListener
{
    
    /**
     * Created in initLayout only for a non-empty mask id; PhotoListCallback steps its page back
     * after an empty answer.
     */
    private ZJSONObjectProtocol protocol;
    
    List<SpacePhotosListData> photos = new ArrayList<SpacePhotosListData>();
    
    PullListViewHolder<SpacePhotosListData> pullListHolder;
    
    String maskId;
    
    /**
     * Last decoded answer, stored by PhotoListProtocolBuilder.items; album taps read
     * userRemainSize from it.
     */
    SpacePhotosListBean photoListBean;
    /** 隐藏按钮控制开关 */
    String selectFlag;
    
    /**
     * Sets the title and wires the right-hand button to onClick with a day or night add icon;
     * initLayout may replace the title and hides the button on others' spaces.
     */
    @Override
    protected void applyTitleBarTheme( boolean isDayMode )
    {
        super.applyTitleBarTheme( isDayMode );
        setTitleText( "相册" );
        setLeftClickListener( null );
        setRightClickListener( this );
        if( isDayMode )
        {
            rightButton.setBackgroundResource( skinManager.getSkinDrawableId( "action_add_selector" ) );
        }
        else
        {
            rightButton.setBackgroundResource( skinManager.getSkinDrawableId( "action_add_night_selector" ) );
        }
    }
    
    /**
     * Same rebuild order as the other space pages: new layout and holder, then title, then a
     * protocol bound to the new holder, then listeners on it.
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
            case R.id.btn_right:
                // Offline, the tap only shows a prompt and opens nothing.
                if( !NetworkUtils2.isConnected( this ) )
                {
                    ToastUtil.showToastRes( R.string.no_connection_prompt );
                }
                else
                {
                    // One fixed select_flag value skips the menu and opens the new-album screen
                    // straight away; any other value, or none, shows the two-item menu.
                    if( "z!____________1_____".equals( selectFlag ) )
                    {
                        openNewAlbum();
                    }
                    else
                    {
                        showAddMenu();
                    }
                    
                }
                break;
        }
    }
    
    /** 弹出上传照片/新建相册菜单 */
    private void showAddMenu()
    {
        MenuExpandPopupWindow popupWindow = new MenuExpandPopupWindow( this );
        popupWindow.setItems( null, new String[] { "上传照片", "新建相册" }, new PopupItemClickListener( popupWindow ) );
        // The menu drops down from the add button, pushed 3 dp lower.
        popupWindow.showAsDropDown( rightButton, 0, ToastUtil.dpToPx( getApplicationContext(), 3 ) );
    }
    
    /**
     * Closes the menu first, then row 0 starts a photo pick and row 1 opens the new-album screen;
     * other rows do nothing.
     */
    private class PopupItemClickListener implements OnItemClickListener
    {
        
        private MenuExpandPopupWindow popupWindow;
        
        private PopupItemClickListener( MenuExpandPopupWindow popupWindow )
        {
            this.popupWindow = popupWindow;
        }
        
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
        {
            popupWindow.dismiss();
            switch( position )
            {
                case 0:
                    // onActivityResult treats an OK request 1 as a photo pick carrying an
                    // "imagePaths" list.
                    FileIconHelper.pickPhotos( FriendSpacePhotosActivity.this, 5, 0 );
                    break;
                case 1:
                    openNewAlbum();// 创建相册
                    break;
                default:
                    break;
            }
        }
        
    }
    
    private void uploadPhotos( ArrayList<PhotoBean> paths )
    {
        // The upload screen gets a blank album id, name, hide flag and cover and 0.0 space left,
        // so no album is chosen for it.
        Intent intent = new Intent( this, FriendSpacePhotosUploadPictureActivity.class );
        intent.putExtra( "maskId", maskId );
        intent.putExtra( "albumid", "" );
        intent.putExtra( "albumName", "" );
        intent.putExtra( "hide", "" );
        intent.putExtra( "ablumcoverimg", "" );
        intent.putExtra( "userRemainSize", 0.0 );
        startActivity( intent );
    }
    
    /** 打开新建相册界面 */
    private void openNewAlbum()
    {
        // Started with request code 0, so an OK answer reloads the album list in onActivityResult.
        Intent intent = new Intent( getBaseContext(), CircleMakDirectory.class );
        intent.putExtra( "maskId", maskId );
        intent.putExtra( "___flag", "z___________+=" );
        startActivityForResult( intent, 0 );
    }
    
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if( requestCode == 0 && resultCode == Activity.RESULT_OK )
        {
            // A new album was made: the list is fetched again.
            protocol.requestRemote();
        }
        else if( requestCode == 1 && resultCode == Activity.RESULT_OK )
        {
            // Request 1 is expected to carry the picked photos as a serializable "imagePaths"
            // list.
            final ArrayList<PhotoBean> paths = (ArrayList<PhotoBean>)data.getSerializableExtra( "imagePaths" );
            uploadPhotos( paths );
            
        }
    }
    
    @Override
    protected void initContent( Bundle savedInstanceState )
    {
        boolean isDayMode = ToastUtil.isDayMode( getApplicationContext() );
        setContentView( isDayMode ? R.layout.my_news_friend_userspace_photos : R.layout.my_news_friend_userspace_photos_night );
        FrameLayout fl_contain = (FrameLayout)findViewById( R.id.fl_contain );
        // The holder is made here because initLayout hands it to the load listener.
        pullListHolder = new PhotoListHolder( this, FriendSpacePhotosActivity.this );
        fl_contain.addView( pullListHolder.getView() );
    }
    
    @Override
    protected void initLayout()
    {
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
                String photoName = intent.getStringExtra( "photoname" );
                // A "photoname" extra, when given, replaces the title set in applyTitleBarTheme.
                if( !(TextUtils.isEmpty( photoName )) )
                {
                    titleView.setText( photoName );
                }
                selectFlag = intent.getStringExtra( "select_flag" );
                // Add button only on the viewer's own space; INVISIBLE keeps its place in the
                // title bar, unlike GONE.
                if( UserSession.getMaskId( this ).equals( maskId ) )
                {
                    rightButton.setVisibility( View.VISIBLE );
                }
                else
                {
                    rightButton.setVisibility( View.INVISIBLE );
                }
                protocol = new PhotoListProtocol( this, FriendSpacePhotosActivity.this );
                // The listener fills photos through the holder, and setCallback attaches
                // PhotoListCallback for empty pages.
                protocol.setListener(
                    new PhotoListProtocolBuilder( this, FriendSpacePhotosActivity.this, protocol, pullListHolder )
                        .setCallback( new PhotoListCallback( FriendSpacePhotosActivity.this ) ) );
                protocol.loadData();
                
            }
        }
    }
    
    @Override
    protected void initListeners()
    {
        rightButton.setOnClickListener( this );
        pullListHolder.setOnItemClickListener( new PhotoListRefreshListener(FriendSpacePhotosActivity.this) );
    }

    /** The albums, one row each. */
    static class PhotoListHolder extends PullListViewHolder<SpacePhotosListData> {
        /**
         * The activity argument is not kept; every row is built by NewsUserSpacePhotosItemHolder.
         */
        PhotoListHolder(FriendSpacePhotosActivity activity, Context context) {
            super(context);
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            return new NewsUserSpacePhotosItemHolder(context);
        }
    }

    /** The user's albums (album/index of the mask id). */
    static class PhotoListProtocol extends ZSpaceListProtocol {
        PhotoListProtocol(FriendSpacePhotosActivity activity, Context context) {
            // Asks album/index with maskId as the one extra pair; the mask id string is passed
            // once, at construction.
            super(context, "album", "index", "maskId", activity.maskId);
        }
    }

    /** Shows the albums and keeps the answer (its space left is handed to an album's page). */
    static class PhotoListProtocolBuilder extends ZListLoadListener<SpacePhotosListBean, SpacePhotosListData> {
        private final FriendSpacePhotosActivity activity;

        PhotoListProtocolBuilder(FriendSpacePhotosActivity activity, Context context, ZJSONObjectProtocol protocol,
                PullListViewHolder<SpacePhotosListData> holder) {
            super(protocol, holder, SpacePhotosListBean.class, activity.photos);
            this.activity = activity;
        }

        /**
         * Forwards to setOnLoadedListener and returns its result, so the chained call can be
         * handed straight to setListener.
         */
        ZListLoadListener<SpacePhotosListBean, SpacePhotosListData> setCallback(OnLoadedListener callback) {
            return setOnLoadedListener(callback);
        }

        @Override
        protected List<SpacePhotosListData> items(SpacePhotosListBean bean) {
            // The bean is stored before its items are read so later taps see the space left; a
            // missing result gives null items.
            activity.photoListBean = bean;
            return bean.result == null ? null : bean.result.data;
        }
    }

    /** A page that brought nothing is not kept. */
    static class PhotoListCallback implements ZListLoadListener.OnLoadedListener {
        private final FriendSpacePhotosActivity activity;

        PhotoListCallback(FriendSpacePhotosActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoaded(int count) {
            // An empty page moves the counter back one: if page 3 brings 0 albums, the protocol
            // returns to page 2.
            if (count == 0) {
                activity.protocol.previousPage();
            }
        }
    }

    /** An album opens its pictures; with a select_flag it is handed back to the caller instead. */
    static class PhotoListRefreshListener implements OnItemClickListener {
        private final FriendSpacePhotosActivity activity;

        PhotoListRefreshListener(FriendSpacePhotosActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tap position indexes photos directly.
            SpacePhotosListData album = activity.photos.get(position);
            // Space left falls back to 0 when no answer, or no result in it, has arrived yet.
            double remain = activity.photoListBean == null || activity.photoListBean.result == null ? 0
                    : activity.photoListBean.result.userRemainSize;
            // Any non-empty select_flag hands the album back as RESULT_OK with the same keys
            // uploadPhotos uses, then closes this page.
            if (!TextUtils.isEmpty(activity.selectFlag)) {
                activity.setResult(RESULT_OK, new Intent().putExtra("maskId", activity.maskId).putExtra("albumid", album.id)
                        .putExtra("albumName", album.name).putExtra("hide", album.hide)
                        .putExtra("ablumcoverimg", album.coverImage).putExtra("userRemainSize", remain));
                activity.finish();
                return;
            }
            FriendSpacePhotosDetailActivity.start(activity, activity.maskId, album.id, album.name, album.hide,
                    album.coverImage, remain);
        }
    }
}
