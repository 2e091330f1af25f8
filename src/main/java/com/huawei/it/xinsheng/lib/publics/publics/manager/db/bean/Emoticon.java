/*
 * Holds one stored emoticon as a greenDAO entity and turns it into text that a TextView shows as a
 * picture. Plain getters and setters carry the persisted fields. setDaoSession attaches a DAO that
 * delete, refresh and update forward to, and each of them throws DaoException when none is
 * attached. getSpannableString wraps the tag [emoji:<aid>] in an image span built from the file at
 * path. GIF files go through GifImageSpan; other files go through getBitmap, which scales the
 * image to 60 dp or substitutes a bundled loading picture.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.EmoticonDao;
import com.huawei.it.xinsheng.lib.publics.widget.face.CenteredImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.face.GifImageSpan;
import app.utils.ImageUtils2;

import de.greenrobot.dao.DaoException;

import java.io.IOException;

import app.utils.ResourceUtils;

public class Emoticon {
	public static final int TABLE_VERSION = 25;
	
	private Long id;
	private Integer emojiId;
	private Integer packId;
	private Integer aid;
	private String sort;
	private String name;
	private String url;
	private String path;
	private String status;
	private String feature;
	/**
	 * Defaults to 0, which getSpannableString draws at a fixed 60x60 dp; any other value keeps the
	 * image's own size enlarged by 6/5. That method unboxes it, so it must not be null when the
	 * method runs.
	 */
	private Integer type=0;
	/**
	 * No constructor sets this; it stays 0 until setActionType is called.
	 */
	private int actionType;
	/**
	 * Starts as false and, like actionType, is absent from the full constructor, so only
	 * setSelected changes it.
	 */
	private Boolean selected = false;
	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient EmoticonDao myDao;

	public Emoticon() {
	}

	public Emoticon(Long id) {
		this.id = id;
	}

	public Emoticon(Long id, Integer emojiId, Integer packId, Integer aid, String sort, String name, String url,
			String path, String status, String feature,Integer type) {
		this.id = id;
		this.emojiId = emojiId;
		this.packId = packId;
		this.aid = aid;
		this.sort = sort;
		this.name = name;
		this.url = url;
		this.path = path;
		this.status = status;
		this.feature = feature;
		this.type = type;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears myDao, which makes delete, refresh and update throw until a
		// session is set again.
		myDao = daoSession != null ? daoSession.getEmoticonDao() : null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	public int getActionType() {
		return actionType;
	}

	public Integer getAid() {
		return aid;
	}

	public Integer getEmojiId() {
		return emojiId;
	}

	public String getFeature() {
		return feature;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getPackId() {
		return packId;
	}

	public String getPath() {
		return path;
	}

	public Boolean getSelected() {
		return selected;
	}

	public String getSort() {
		return sort;
	}

	/**
	 * Returns a SpannableString whose entire text is covered by one image span. For aid 12 the
	 * text is [emoji:12], ten characters long, and the span covers 0 to 10; a null aid yields
	 * [emoji:null]. If the GIF span cannot be built, an empty string comes back instead of a
	 * still-image fallback.
	 */
	public SpannableString getSpannableString(TextView tv) {
		DynamicDrawableSpan suopinSpan;
		Bitmap target = null;
		if (ImageUtils2.isGifByBitmapFactory(path)) {
			try {
				// The GIF span is built from the path and the target view rather than from a
				// decoded Bitmap, so target stays null on this branch.
				GifImageSpan gifSpan = GifImageSpan.createInstance(path, tv);
				suopinSpan = gifSpan;
			} catch (IOException e) {
				return new SpannableString("");
			}
		} else {
			// getBitmap returns either the file scaled to 60x60 dp or, when the file cannot be
			// decoded, the unscaled loading placeholder.
			target = getBitmap();
			suopinSpan = new CenteredImageSpan(target);
		}
		// Only the drawable's bounds change here, and the span draws at whatever size those bounds
		// give.
		if (this.type==0) {
			Drawable drawable = suopinSpan.getDrawable();
			drawable.setBounds(0, 0, ResourceUtils.dpToPx(60.0F), ResourceUtils.dpToPx(60.0F));

		} else {
			Drawable drawable = suopinSpan.getDrawable();
			int widthOld = drawable.getIntrinsicWidth();
			int heightOld = drawable.getIntrinsicHeight();
			
			// Integer math truncates after scaling: a 50x40 drawable becomes 60x48, and a width of
			// 33 becomes 198/5 = 39.
			drawable.setBounds(0, 0, widthOld*6/5, heightOld*6/5);
		}
		String tag = "[emoji:" + this.aid + "]";
		SpannableString ss = new SpannableString(tag);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the tag outside the
		// span.
		ss.setSpan(suopinSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	public String getStatus() {
		return status;
	}

	public Integer getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setAid(Integer aid) {
		this.aid = aid;
	}

	public void setEmojiId(Integer emojiId) {
		this.emojiId = emojiId;
	}

	public void setFeature(String feature) {
		this.feature = feature;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackId(Integer packId) {
		this.packId = packId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	private Bitmap getBitmap() {
		// decodeFile returns null when the path cannot be read or decoded, and that null selects
		// the placeholder branch.
		Bitmap bitmap = BitmapFactory.decodeFile(this.path);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.loading_default);
		} else {
			// Both sides are forced to 60 dp with filtering off, so a non-square source such as
			// 120x80 pixels is stretched to a square.
			bitmap = Bitmap.createScaledBitmap(bitmap, ResourceUtils.dpToPx(60.0F), ResourceUtils.dpToPx(60.0F), false);
		}
		return bitmap;
	}

}
