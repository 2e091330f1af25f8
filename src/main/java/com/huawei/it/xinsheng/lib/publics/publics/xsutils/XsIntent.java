/*
 * Route table mapping short page keys to activity class names. Each XsIntent pairs a
 * "module/ActivityName" key with a fully qualified class name, and the constants are grouped by
 * module in nested static final classes. Every key's prefix is its module folder, e.g. "login/",
 * "paper/" or "publics/". Class names are plain strings, so the compiler does not check them: a
 * renamed or moved activity needs its entry updated by hand. To add a page, add a constant to the
 * matching module class with both the key and the full class name.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

/**
 * 页面路由: uri与对应Activity类名
 */
public class XsIntent {
	/**
	 * Route key in "module/SimpleName" form, for example "login/LoginActivity".
	 */
	public String uri;
	/**
	 * Fully qualified activity name; it must match the real class exactly, since nothing here
	 * checks it.
	 */
	public String className;

	/**
	 * Stores both values as given without validation; the fields are public and not final, so they
	 * can be changed after construction.
	 */
	public XsIntent(String uri,String className) {
		this.uri = uri;
		this.className = className;
	}

	/**
	 * 登录模块 login/
	 */
	public static final class Login {
		//登录
		public static final XsIntent LOGIN_ACTIVITY = new XsIntent("login/LoginActivity","com.huawei.it.xinsheng.app.login.LoginActivity");
		//隐私政策
		public static final XsIntent PRIVACY_ACTIVITY = new XsIntent("login/PrivacyConfirmActivity","com.huawei.it.xinsheng.app.login.PrivacyConfirmActivity");
		//隐私政策
		public static final XsIntent ISAGREE_ACTIVITY = new XsIntent("login/IsAgreeActivity","com.huawei.it.xinsheng.app.login.IsAgreeActivity");
		//客服登录
		public static final XsIntent CUSTOMER_LOGIN = new XsIntent("login/CustomerLoginActivity","com.huawei.it.xinsheng.app.login.CustomerLoginActivity");
	}
	/**
	 * 圈子模块
	 */
	public static final class Circle {
		//新生广场 发帖页面
		public static final XsIntent POST_THREAD = new XsIntent("circle/CircleThreadActivity","com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity");
		//帖子回复页面
		public static final XsIntent CIRCLE_REPLY_CARD = new XsIntent("circle/CircleReplyCardActivity","com.huawei.it.xinsheng.app.circle.activity.CircleReplyCardActivity");
	}
	/**
	 * 新闻模块
	 */
	public static final class News {
		//新生新闻
		public static final XsIntent NEWS = new XsIntent("news/NewsActivity","com.huawei.it.xinsheng.news.NewsActivity");
		//朋友圈
		public static final XsIntent FRIEND_SPACE = new XsIntent("news/FriendSpaceActivity","com.huawei.it.xinsheng.app.news.FriendSpaceActivity");
		//聊天
		public static final XsIntent CHAT = new XsIntent("news/ChatActivity","com.huawei.it.xinsheng.news.activity.ChatActivity");
	}
	/**
	 * 报纸模块
	 */
	public static final class Paper {
		//报纸详情
		public static final XsIntent PAPER_DETAIL = new XsIntent("paper/PaperDetailActivityNew","com.huawei.it.xinsheng.app.paper.activity.PaperDetailActivityNew");
		//期刊内容
		public static final XsIntent PAPER_PAPER_CONTENT = new XsIntent("paper/PaperContentActivity","com.huawei.it.xinsheng.app.paper.activity.PaperContentActivity");
		//期刊内容列表
		public static final XsIntent PAPER_JOURNA = new XsIntent("paper/PaperContentListActivity","com.huawei.it.xinsheng.app.paper.activity.PaperContentListActivity");
	}
	/**
	 * 我的模块
	 */
	public static final class Mine {
		//昵称管理
		public static final XsIntent NICK_LIST2 = new XsIntent("mine/NickListActivity2","com.huawei.it.xinsheng.app.mine.activity.NickListActivity2");
		//昵称管理
		public static final XsIntent NICK_LIST = new XsIntent("mine/NickListActivity","com.huawei.it.xinsheng.app.mine.setting.NickListActivity");
		//服务管理
		public static final XsIntent ADD_SERVICE = new XsIntent("mine/AddServiceActivity","com.huawei.it.xinsheng.app.mine.activity.AddServiceActivity");
		//我的-新生反馈
		public static final XsIntent MINEFEEDBACK = new XsIntent("mine/FeedBackNewActivity","com.huawei.it.xinsheng.app.mine.setting.FeedBackNewActivity");
		//清爽版页面
		public static final XsIntent USER_MODE_ACTIVITY = new XsIntent("mine/UserModeActivity","com.huawei.it.xinsheng.app.mine.setting.UserModeActivity");
	}

	/**
	 * 视频模块
	 */
	public static final class Video {
		//选择视频
		public static final XsIntent VIDEO_SELECTVIDEOACTIVITY = new XsIntent("video/SelectVideoActivity","com.huawei.it.xinsheng.app.video.SelectVideoActivity");
	}
	/**
	 * 广场模块
	 */
	public static final class Bbs {
		//帖子回复页面
		public static final XsIntent REPLY_CARD = new XsIntent("bbs/BBSReplyCardActivity","com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity");
		//管理员推荐文章
		public static final XsIntent RECOMMEND_ARTICLE = new XsIntent("bbs/RecommendArticleActivity","com.huawei.it.xinsheng.app.bbs.admin.RecommendArticleActivity");
	}
	/**
	 * 主页模块
	 */
	public static final class Main {
		//主页2
		public static final XsIntent MAIN_2 = new XsIntent("main/MainActivity2","com.huawei.it.xinsheng.app.main.MainActivity2");
		//基础版页面
		public static final XsIntent BASE_MODE = new XsIntent("main/BaseModeActivity","com.huawei.it.xinsheng.app.main.BaseModeActivity");
	}
	/**
	 * 公共模块
	 */
	public static final class Public {
		//站内域名链接--浏览器
		public static final XsIntent SHOW_WEB = new XsIntent("publics/ShowWebActivity","com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity");  //ShowWebActivity
		/**
		 * Fragment容器Activity
		 */
		public static final XsIntent APP_FRAGMENTACTIVITY = new XsIntent("publics/AppFragmentContentActivity","com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity");
		//自动更新
		public static final XsIntent UPDATE = new XsIntent("publics/AppUpdateActivity","com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateActivity");
		/**
		 * 选择音乐
		 */
		public static final XsIntent SELECT_AUDIO_ACTIVITY = new XsIntent("publics/SelectAudioActivity","com.huawei.it.xinsheng.lib.publics.widget.audioselect.SelectAudioActivity");
		/**
		 * 表情裁剪
		 */
		public static final XsIntent EMOJI_CROP_ACTIVITY = new XsIntent("publics/EmojiCropActivity","com.huawei.it.xinsheng.lib.publics.app.emoji.EmojiCropActivity");
		/**
		 * 标签管理
		 */
		public static final XsIntent MARK_MANAGE_ACTIVITY = new XsIntent("publics/MarkManageActivity","com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity");
	}

	//搜索
	public static final class Search {
		//搜索主页
		public static final XsIntent SEARCH_MAIN = new XsIntent("search/SearchMainActivity","com.huawei.it.xinsheng.app.search.activity.SearchMainActivity");
	}
	//更多
	public static final class More {
		//更多应用-> 在线资料
		public static final XsIntent MORE_ONLINE_ACCESSORIES = new XsIntent("more/OnlineAccessoriesActivity","com.huawei.it.xinsheng.app.more.attachment.activity.OnlineAccessoriesActivity");
		//帖子详情（H5）
		public static final XsIntent MORE_CARDDETAIL = new XsIntent("more/CardDetailH5Activity","com.huawei.it.xinsheng.app.more.card.detail.CardDetailH5Activity");
		//楼中楼详情（H5）
		public static final XsIntent MORE_CARDFLOORDETAIL = new XsIntent("more/CardFloorDetailH5Activity","com.huawei.it.xinsheng.app.more.card.detail.CardFloorDetailH5Activity");
	}
}
