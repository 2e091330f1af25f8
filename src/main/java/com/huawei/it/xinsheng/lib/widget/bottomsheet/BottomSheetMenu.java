/*
 * Keeps menu entries in an ordered list so that they can be shown in a bottom sheet, and exposes
 * that list through the platform Menu interface. Every add overload ends up in add(groupId,
 * itemId, order, CharSequence), which builds a BottomSheetMenuItem and appends it, so list
 * position is insertion position. Id lookups go through indexOfItemId, which returns the first
 * match. Group operations scan the whole list. Shortcut lookups read qwertyMode, which
 * setQwertyMode sets, to choose which shortcut of each item to compare.
 */
package com.huawei.it.xinsheng.lib.widget.bottomsheet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import menu.BottomSheetMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetMenu implements Menu {

    /**
     * Used to resolve string resources and get the PackageManager, and it is passed to every new
     * item.
     */
    public Context context;
    /**
     * Backing list; getItem and the index from indexOfItemId refer to positions in it. Ids may
     * repeat, and lookups then hit the first one.
     */
    public ArrayList<BottomSheetMenuItem> items;
    /**
     * False until setQwertyMode is called; when false, findShortcutItem compares numeric
     * shortcuts.
     */
    public boolean qwertyMode;

    public BottomSheetMenu(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public MenuItem add(CharSequence title) {
        // Group, id and order are all 0, so several items added this way share id 0, and
        // findItem(0) returns the first of them.
        return add(0, 0, 0, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return null;
    }

    @Override
    public MenuItem add(int titleRes) {
        return add(0, 0, 0, titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return null;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        // The resource string is looked up before the item is created; an unknown id makes
        // getString throw Resources.NotFoundException.
        return add(groupId, itemId, order, context.getResources().getString(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return null;
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        // The item is always appended at the end; order is only handed to the item's constructor
        // and does not sort the list.
        BottomSheetMenuItem item = new BottomSheetMenuItem(getContext(), groupId, itemId, 0, order, title);
        items.add(item);
        return item;
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return null;
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> lri =
                pm.queryIntentActivityOptions(caller, specifics, intent, 0);
        // A null result is treated as no matches, so the loop is skipped and 0 is returned.
        int N = lri != null ? lri.size() : 0;

        // Unless FLAG_APPEND_TO_GROUP is set, the group's existing items are removed first, so
        // repeated calls replace the group rather than add to it.
        if ((flags & FLAG_APPEND_TO_GROUP) == 0) {
            removeGroup(groupId);
        }

        for (int i = 0; i < N; i++) {
            final ResolveInfo ri = lri.get(i);
            // A negative specificIndex means the match came from the generic intent, otherwise
            // from that entry of specifics; the Intent copy keeps setComponent off the caller's
            // intent.
            Intent rintent = new Intent(ri.specificIndex < 0 ? intent : specifics[ri.specificIndex]);
            ActivityInfo activityInfo = ri.activityInfo;
            // The explicit component makes the item's intent launch exactly the resolved activity.
            rintent.setComponent(new ComponentName(
                    activityInfo.applicationInfo.packageName, activityInfo.name));
            final MenuItem item = add(groupId, itemId, order, ri.loadLabel(pm))
                    .setIcon(ri.loadIcon(pm)).setIntent(rintent);
            // Only results matched from specifics fill the output array; other slots keep what the
            // caller put there.
            if (outSpecificItems != null && ri.specificIndex >= 0) {
                outSpecificItems[ri.specificIndex] = item;
            }
        }

        // Each resolved activity adds exactly one item, so N is also the number of items added.
        return N;
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void close() {
    }

    @Override
    public MenuItem findItem(int id) {
        int index = indexOfItemId(id);
        return index < 0 ? null : items.get(index);
    }

    @Override
    public MenuItem getItem(int index) {
        // Out-of-range indexes throw IndexOutOfBoundsException from the list.
        return items.get(index);
    }

    @Override
    public boolean hasVisibleItems() {
        // Returns on the first visible item; an empty menu returns false.
        for (int i = 0, cnt = items.size(); i < cnt; i++) {
            if (items.get(i).isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return findShortcutItem(keyCode, event) != null;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        int index = indexOfItemId(id);
        if (index < 0) {
            return false;
        }
        // Returns whatever invoke returns; an unknown id gives false without invoking anything.
        return items.get(index).invoke();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        BottomSheetMenuItem item = findShortcutItem(keyCode, event);
        if (item == null) {
            return false;
        }
        return item.invoke();
    }

    @Override
    public void removeGroup(int groupId) {
        // i is not advanced after a removal because the next item shifts into slot i. For example,
        // groups [1,1,2] with removeGroup(1) become [1,2] and then [2], and the loop ends when i
        // reaches 1.
        for (int i = 0, cnt = items.size(); i < cnt; ) {
            BottomSheetMenuItem item = items.get(i);
            if (item.getGroupId() == groupId) {
                items.remove(i);
                cnt--;
            } else {
                i++;
            }
        }
    }

    @Override
    public void removeItem(int id) {
        int index = indexOfItemId(id);
        if (index >= 0) {
            // Only the first item with this id is removed; later duplicates remain.
            items.remove(index);
        }
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean single) {
        // Every item in the group receives both the checkable flag and the exclusive flag.
        for (int i = 0, cnt = items.size(); i < cnt; i++) {
            BottomSheetMenuItem item = items.get(i);
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
                item.setExclusiveCheckable(single);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (int i = 0, cnt = items.size(); i < cnt; i++) {
            BottomSheetMenuItem item = items.get(i);
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (int i = 0, cnt = items.size(); i < cnt; i++) {
            BottomSheetMenuItem item = items.get(i);
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        qwertyMode = isQwerty;
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Linear scan from the front, so the lowest index with this id wins; -1 means no match.
     */
    public final int indexOfItemId(int id) {
        for (int i = 0, cnt = this.items.size(); i < cnt; i++) {
            BottomSheetMenuItem item = items.get(i);
            if (item.getItemId() == id) {
                return i;
            }
        }
        return -1;
    }

    public final BottomSheetMenuItem findShortcutItem(int keyCode, KeyEvent event) {
        boolean isQwerty = qwertyMode;
        for (int i = 0, cnt = this.items.size(); i < cnt; i++) {
            BottomSheetMenuItem item = items.get(i);
            // qwertyMode picks which shortcut is compared, and the first item whose shortcut
            // equals the character of the pressed key is returned.
            int shortCut = isQwerty ? item.getAlphabeticShortcut() : item.getNumericShortcut();
            // A shortcut of 0 means the item has none and is skipped. Both sides are lowercased,
            // so shortcut 'A' matches a key that produces 'a'.
            if (shortCut != 0 && Character.toLowerCase(shortCut)
                    == Character.toLowerCase(event.getUnicodeChar())) {
                return item;
            }
        }
        return null;
    }

    /**
     * add uses this when it creates each new item.
     */
    public Context getContext() {
        return context;
    }
}
