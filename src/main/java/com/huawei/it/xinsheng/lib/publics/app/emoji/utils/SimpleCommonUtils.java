/*
 * Builds the emoticon page sets for the emoji panel and the page-view factories they use.
 * getAllDownloadEmoji and getCustomEmojiPageSetEntity read packages and emoticons from EmojiCache.
 * They wrap each package in an EmoticonPageSetEntity whose PageViewInstantiateListener creates an
 * EmoticonPageView the first time a page is shown. That listener builds the grid adapter by
 * reflection through newInstance, passing the context, page entity and click listener in that
 * order, and stores the view on the page entity so later calls reuse it. delClick stands apart and
 * sends a delete key press to an EditText.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.utils;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.BigEmoticonsAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.EmoticonsAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonDisplayListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonPageView;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.utils.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SimpleCommonUtils {
    /**
     * Same as the three-argument overload with no display listener, so the adapter keeps its own
     * item binding.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(
            final Class _class, final EmoticonClickListener onEmoticonClickListener) {
        return getEmoticonPageViewInstantiateItem(_class, onEmoticonClickListener, null);
    }

    /**
     * Uses the constructor at index 0 of the class's public constructors.
     */
    public static Object newInstance(Class clz, Object... args) throws IllegalAccessException, IllegalArgumentException, InstantiationException, InvocationTargetException {
        return newInstance(clz, 0, args);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(
            final Class _class, final EmoticonClickListener onEmoticonClickListener, final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                // The view is built once per page entity and cached on it; any later call for the
                // same entity returns that same view without building a new adapter.
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The page's row value becomes the grid's column count, so a set built with
                    // setRow(4) shows 4 columns.
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        // The adapter class needs a public constructor at index 0 taking (Context,
                        // EmoticonPageEntity, EmoticonClickListener) in that order, or the
                        // reflective call throws.
                        EmoticonsAdapter mEmoticonsAdapter = (EmoticonsAdapter) newInstance(_class, container.getContext(), pageEntity, onEmoticonClickListener);
                        if (emoticonDisplayListener != null) {
                            mEmoticonsAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(mEmoticonsAdapter);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InstantiationException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static Object newInstance(Class clz, int constructorIndex, Object... args) throws IllegalAccessException, IllegalArgumentException, InstantiationException, InvocationTargetException {
        // Java does not specify the order of getConstructors(), so the chosen index is only
        // predictable when the class has one public constructor; args must match its parameter
        // types in order, or newInstance throws IllegalArgumentException.
        Constructor constructor = clz.getConstructors()[constructorIndex];
        Object result = constructor.newInstance(args);
        return result;
    }

    /**
     * 按下删除键的点击
     */
    public static void delClick(EditText editText) {
        // Only a key-down event is sent, which the EditText handles like one backspace press; a
        // null EditText is ignored.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        if (editText != null) {
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    /**
     * 获取所有下载的表情数据
     */
    public static List<EmoticonPageSetEntity> getAllDownloadEmoji(EmoticonClickListener emoticonClickListener) {
        List<EmoticonPageSetEntity> imEmoticonPageSetEntities = new ArrayList<>();// 表情集合
        List<EmoticonPkg> emoticonViews = EmojiCache.getDownloadedPackages();// 取得当前已缓存的emoji表情包
        for (EmoticonPkg emoticonView : emoticonViews) {
            List<Emoticon> emotions = EmojiCache.getEmotions(emoticonView.getPackId());
            // Packages with no cached emoticons are skipped, so they produce no page set.
            if (emotions.isEmpty()) continue;
            EmoticonPageSetEntity.Builder builder = new EmoticonPageSetEntity.Builder();
            // Type 0 packages use BigEmoticonsAdapter with 4 columns and the caller's click
            // listener; every other type uses the default adapter with 7 columns and the binding
            // defined below.
            if (emoticonView.getType() == 0) {
                builder
                        .setLine(2).setRow(4)
                        .setIPageViewInstantiateItem(getEmoticonPageViewInstantiateItem(BigEmoticonsAdapter.class, emoticonClickListener));
            } else {
                builder.setLine(3).setRow(7)
                        .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(new EmoticonDisplayListener<Object>() {
                            @Override
                            public void onBindView(int j, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, final Object object) {
                                // A null item gets no image and no click handler.
                                if (object == null) return;
                                // Expression items show a local drawable resource; anything else
                                // is cast to Emoticon and its path is loaded through ImageLoader.
                                if (object instanceof Expression) {
                                    Expression bean = (Expression) object;
                                    viewHolder.iv_emoticon.setImageResource(bean.drawableId);
                                } else {
                                    Emoticon bean = (Emoticon) object;
                                    try {
                                        // Console logging is switched off only around the image
                                        // load; the call that switches it back on sits after the
                                        // try/catch, so logging is restored whether the load
                                        // succeeds or throws.
                                        LogTools.getInstance().printConsoleOff();
                                        ImageLoader.getInstance().loadImage(viewHolder.iv_emoticon.getContext(), bean.getPath(), viewHolder.iv_emoticon);
                                    } catch (Exception e) {
                                        DiskLogUtils.write(TAG, "Exception:" + e);
                                    }
                                    LogTools.getInstance().printConsoleOn();
                                }
                                // The default page listener gives the adapter a null click
                                // listener, so clicks are wired here and report the item with type
                                // 1.
                                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        Logger2.debug(TAG, "View onClick: viewHolder.rootView");
                                        if (emoticonClickListener != null) {
                                            emoticonClickListener.onEmoticonClick(object, 1);
                                        }
                                    }
                                });
                            }
                        }));
            }
            EmoticonPageSetEntity pageSetEntity = builder
                    .setEmoticonList(emotions)
                    .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                    .setIconUrl(emoticonView.getUrl())
                    .setPageSetId("" + emoticonView.getPackId()).build();
            imEmoticonPageSetEntities.add(pageSetEntity);
        }
        return imEmoticonPageSetEntities;
    }

    /**
     * 自定义表情集合
     */
    public static EmoticonPageSetEntity getCustomEmojiPageSetEntity(EmoticonClickListener mOnEmojiClickListener) {

        List<Emoticon> emoticons = new ArrayList<>();
        // The first cell is an add entry whose path holds the add icon's resource id as a decimal
        // string, with action type 2.
        Emoticon diyEdit = new Emoticon();
        diyEdit.setPath(R.drawable.icon_custom_add + "");
        diyEdit.setActionType(2);// 制作
        emoticons.add(diyEdit);
        List<Emoticon> userDiyEmoji = EmojiCache.getUserEmotions();
        // User emoticons are appended after the add entry, so the add cell is always first in the
        // list.
        emoticons.addAll(userDiyEmoji);

        EmoticonPageSetEntity pageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(2).setRow(4)
                .setEmoticonList(emoticons)
                .setIPageViewInstantiateItem(getEmoticonPageViewInstantiateItem(BigEmoticonsAdapter.class, mOnEmojiClickListener))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.GONE)
                .setIconUri(R.drawable.icon_custom_emoji_selector)
                .setPageSetId("-1").build();// Custom
        return pageSetEntity;
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(
            final EmoticonDisplayListener<Object> emoticonDisplayListener) {
        // Builds pages with EmoticonsAdapter and no click listener, so any click handling must
        // come from the display listener, as getAllDownloadEmoji does.
        return getEmoticonPageViewInstantiateItem(EmoticonsAdapter.class, null, emoticonDisplayListener);
    }

    /**
     * Tag for the debug and disk log lines written from the bind callbacks.
     */
    private static final String TAG = SimpleCommonUtils.class.getSimpleName();
}
