package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The emoji packages and emoticons the app knows: every package the server offers (in memory),
 * the downloaded packages with their emoticons (kept in the database, files under
 * FilePath.getEmojiPath), and the user's own emoticons. Lists handed out are live: callers see
 * later changes.
 */
public final class EmojiCache {

    /** Pack id under which the user's own emoticons are kept. */
    public static final int USER_PACK_ID = -1;

    private static final List<EmoticonPkg> ALL_PACKAGES = new ArrayList<>();

    private static final List<EmoticonPkg> DOWNLOADED = new ArrayList<>();

    private static final Map<Integer, List<Emoticon>> EMOTIONS = new HashMap<>();

    private static final List<Emoticon> USER_EMOTIONS = new ArrayList<>();

    private static boolean loaded;

    private EmojiCache() {
    }

    /** Reads the downloaded packages and their emoticons from the database once. */
    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            List<EmoticonPkg> pkgs = DBService.get().queryList(EmoticonPkg.class);
            List<Emoticon> emoticons = DBService.get().queryList(Emoticon.class);
            if (pkgs != null) {
                DOWNLOADED.addAll(pkgs);
            }
            if (emoticons != null) {
                for (Emoticon emoticon : emoticons) {
                    int packId = emoticon.getPackId() == null ? USER_PACK_ID : emoticon.getPackId();
                    if (packId == USER_PACK_ID) {
                        USER_EMOTIONS.add(emoticon);
                    } else {
                        list(packId).add(emoticon);
                    }
                }
            }
        } catch (RuntimeException e) {
            // no database yet: start empty
            loaded = false;
        }
    }

    private static List<Emoticon> list(int packId) {
        List<Emoticon> list = EMOTIONS.get(packId);
        if (list == null) {
            list = new ArrayList<>();
            EMOTIONS.put(packId, list);
        }
        return list;
    }

    public static synchronized List<EmoticonPkg> getAllPackages() {
        return ALL_PACKAGES;
    }

    public static synchronized void setAllPackages(List<EmoticonPkg> packages) {
        ALL_PACKAGES.clear();
        if (packages != null) {
            ALL_PACKAGES.addAll(packages);
        }
    }

    public static synchronized List<EmoticonPkg> getDownloadedPackages() {
        load();
        return DOWNLOADED;
    }

    public static synchronized boolean isDownloaded(int packId) {
        load();
        for (EmoticonPkg pkg : DOWNLOADED) {
            if (pkg.getPackId() != null && pkg.getPackId() == packId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDownloading(int packId) {
        return EmojiDownloader.isDownloading(packId);
    }

    /** The emoticons of a package; an empty list when none are known. */
    public static synchronized List<Emoticon> getEmotions(int packId) {
        load();
        return list(packId);
    }

    public static synchronized boolean isEmotionPkgEmpty(int packId) {
        return getEmotions(packId).isEmpty();
    }

    /** Replaces the emoticons of a package. */
    public static synchronized void saveEmotions(int packId, List<Emoticon> emoticons) {
        load();
        List<Emoticon> list = list(packId);
        if (list != emoticons) {
            if (isDownloaded(packId)) {
                // only the rows already stored; emoticons kept in memory before the download have no key
                List<Emoticon> stored = new ArrayList<>();
                for (Emoticon emoticon : list) {
                    if (emoticon.getId() != null) {
                        stored.add(emoticon);
                    }
                }
                if (!stored.isEmpty()) {
                    DBService.get().deleteInTx(Emoticon.class, stored);
                }
            }
            list.clear();
            if (emoticons != null) {
                for (Emoticon emoticon : emoticons) {
                    emoticon.setPackId(packId);
                    list.add(emoticon);
                }
            }
        }
        if (isDownloaded(packId)) {
            DBService.get().insertOrReplaceInTx(Emoticon.class, list);
        }
    }

    /** Records a package whose emoticon files are all on disk, with their local paths. */
    public static synchronized void addDownloadedPackage(EmoticonPkg pkg, List<Emoticon> emoticons) {
        load();
        int packId = pkg.getPackId();
        if (!isDownloaded(packId)) {
            DOWNLOADED.add(pkg);
            DBService.get().insertOrReplace(pkg);
        }
        saveEmotions(packId, emoticons);
    }

    /** Forgets a downloaded package: its rows, its emoticons and its files. */
    public static synchronized void deleteDownloadPackage(EmoticonPkg pkg) {
        load();
        int packId = pkg.getPackId();
        Iterator<EmoticonPkg> it = DOWNLOADED.iterator();
        while (it.hasNext()) {
            EmoticonPkg item = it.next();
            if (item.getPackId() != null && item.getPackId() == packId) {
                it.remove();
                DBService.get().delete(item);
            }
        }
        List<Emoticon> emoticons = list(packId);
        if (!emoticons.isEmpty()) {
            DBService.get().deleteInTx(Emoticon.class, new ArrayList<>(emoticons));
        }
        EMOTIONS.remove(packId);
        deleteFiles(new File(FilePath.getEmojiPath(packId)));
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }

    /** The user's own emoticons, in the user's order; the same list on every call. */
    public static synchronized List<Emoticon> getUserEmotions() {
        load();
        return USER_EMOTIONS;
    }

    /** Replaces the user's own emoticons, keeping the list instance. */
    public static synchronized void saveUserEmotions(List<Emoticon> emoticons) {
        load();
        emoticons = emoticons == null ? null : new ArrayList<>(emoticons);
        if (!USER_EMOTIONS.isEmpty()) {
            DBService.get().deleteInTx(Emoticon.class, new ArrayList<>(USER_EMOTIONS));
        }
        USER_EMOTIONS.clear();
        if (emoticons != null) {
            for (Emoticon emoticon : emoticons) {
                emoticon.setId(null);
                emoticon.setPackId(USER_PACK_ID);
                // the user's stickers are kept in the user pack's folder (EmojiProcessor fetches them)
                emoticon.setPath(getLocalPath(USER_PACK_ID, emoticon));
                USER_EMOTIONS.add(emoticon);
            }
            DBService.get().insertInTx(Emoticon.class, USER_EMOTIONS);
        }
    }

    /**
     * Whether the emoticon written as "[emoji:aid]" is a big one: a user emoticon or one of a
     * package of type 0.
     */
    public static synchronized boolean isBigEmoticon(int aid) {
        load();
        for (Emoticon emoticon : USER_EMOTIONS) {
            if (emoticon.getAid() != null && emoticon.getAid() == aid) {
                return true;
            }
        }
        for (List<Emoticon> emoticons : EMOTIONS.values()) {
            for (Emoticon emoticon : emoticons) {
                if (emoticon.getAid() != null && emoticon.getAid() == aid) {
                    return emoticon.getType() != null && emoticon.getType() == 0;
                }
            }
        }
        return false;
    }

    /** The local file for an emoticon of a package: its name, or its id when it has none. */
    public static String getLocalPath(int packId, Emoticon emoticon) {
        String name = TextUtils.isEmpty(emoticon.getName()) ? String.valueOf(emoticon.getEmojiId()) : emoticon.getName();
        String url = emoticon.getUrl() == null ? "" : emoticon.getUrl();
        int dot = url.lastIndexOf('.');
        String ext = dot > url.lastIndexOf('/') && dot >= 0 && url.length() - dot <= 5 ? url.substring(dot) : "";
        return FilePath.getEmojiPath(packId) + File.separator + name.replaceAll("[\\\\/:*?\"<>|]", "_") + ext;
    }
}
