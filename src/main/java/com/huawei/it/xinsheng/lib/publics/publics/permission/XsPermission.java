/*
 * Requests Android runtime permissions and runs a pending task once they are granted. Each public
 * entry stores the task in the static operation and sets the static sIntroduction text. If any
 * permission is missing, it calls ActivityCompat.requestPermissions with code 257 and shows a
 * TopDialog with that text; if all are granted, the task runs at once. The host must forward the
 * system result to onRequestPermissionsResult. That method either shows a settings prompt for the
 * first denied permission and runs errorOperation, or posts operation after 100 ms, and then
 * clears both. The state is static and shared by all constants, so a second request started before
 * a result arrives overwrites the first one's task.
 */
package com.huawei.it.xinsheng.lib.publics.publics.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import app.android.ThreadUtils;

import androidx.core.content.ContextCompat;
import toast.ToastUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.TopDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each constant pairs a manifest permission name with the string resource shown in the denial
 * prompt and a necessary flag; only READ_PHONE_STATE is marked necessary.
 */
public enum XsPermission {
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone, true),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage, false),
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage, false),
    CAMERA(Manifest.permission.CAMERA, R.string.permission_camera, false),
    RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, R.string.permission_record_audio, false),
    /**
     * The callers in this enum select these constants only after checking SDK_INT: 33 for the
     * first three and 34 for the last.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    POST_NOTIFICATION(Manifest.permission.POST_NOTIFICATIONS,R.string.permission_post_notification, false),
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    READ_MEDIA_IMAGES(Manifest.permission.READ_MEDIA_IMAGES, R.string.permission_storage, false),
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    READ_MEDIA_VIDEO(Manifest.permission.READ_MEDIA_VIDEO, R.string.permission_storage, false),
    @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    READ_MEDIA_VISUAL_USER_SELECTED(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, R.string.permission_storage, false);
    /**
     * Sent with every requestPermissions call; onRequestPermissionsResult does not compare its
     * requestCode against it, so any result the host forwards is handled.
     */
    private static final int REQUEST_CODE_PERMISSION = 257;
    /**
     * Texts for the TopDialog shown while the system prompt is up; an entry point copies one into
     * sIntroduction before calling checkMulti.
     */
    private static final String CAMERA_INTRODUCTION = "用于发表内容时拍摄图片和视频、编辑头像、意见反馈。如您不需要使用前述的功能，可以随时关闭该权限，这不影响您使用其他功能";
    private static final String STORAGE_INTRODUCTION = "用于发表内容、编辑头像、意见反馈、下载附件、图片、视频。如您不需要使用前述的功能，可以随时关闭该权限，这不影响您使用其他功能";
    private static final String AUDIO_INTRODUCTION = "用于发表内容时拍摄视频。如您不需要使用前述的功能，可以随时关闭该权限，这不影响您使用其他功能";
    private static final String POST_NOTIFICATION_INTRODUCTION = "用于升级通知";
    /**
     * Manifest permission name passed to checkSelfPermission and requestPermissions, and matched
     * back to the constant by parse.
     */
    private String value;
    /**
     * Task to run after the pending request is granted; shared by all constants and cleared by
     * every onRequestPermissionsResult whose permissions array is non-empty.
     */
    private static Runnable operation;
    /**
     * String resource given to QueryDialog when this permission is the first denied one.
     */
    private int alertMsgId;
    /**
     * When true, either button of the denial prompt calls exitAllActivity after its other work.
     */
    private boolean necessary;
    /**
     * Dialog opened alongside a request; it is closed on a grant, on an empty result, or by either
     * button of the denial prompt.
     */
    private static TopDialog sTopDialog;
    /**
     * Text for the next TopDialog; each entry point sets it, and the chained runnables in
     * recordVideo and takePicture change it before their second check.
     */
    private static String sIntroduction;
    /**
     * Run when a result has a denied permission; only requestPostNotification sets it.
     */
    private static Runnable errorOperation;

    XsPermission(String value, int alertMsgId, boolean necessary) {
        this.value = value;
        this.alertMsgId = alertMsgId;
        this.necessary = necessary;
    }

    /**
     * Posts the prompt through executeDelayed, so it is built 100 ms after the result callback.
     * Confirm opens the app settings. Both buttons close sTopDialog, and for a necessary
     * permission both exit every activity. A null permission, which getDeniedPermissions adds for
     * a denied name that parse does not know, shows nothing.
     */
    private static void alert(final Activity activity, final XsPermission permission) {
        if (permission == null) {
            return;
        }
        executeDelayed(new Runnable() {
            @Override
            public void run() {
                new QueryDialog(activity, permission.alertMsgId)
                        .setRightBtn(R.string.common_setting)
                        .setOnQueryListener(new QueryDialog.OnQueryListener() {
                            @Override
                            public void onConfirm() {
                                DialogUtil.closeDialogSafe(sTopDialog);
                                PermissionUtils.openSetting(activity);
                                if (permission.necessary) {
                                    AppPublicsManager.get().exitAllActivity();
                                }
                            }

                            @Override
                            public void onCancel() {
                                DialogUtil.closeDialogSafe(sTopDialog);
                                if (permission.necessary) {
                                    AppPublicsManager.get().exitAllActivity();
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Runs task at once if this one permission is already granted. Otherwise it requests only this
     * permission and leaves the stored operation to onRequestPermissionsResult. Unlike checkMulti,
     * it shows no TopDialog and leaves sIntroduction unchanged.
     */
    public void check(Activity activity, Runnable task) {
        WeakReference<Runnable> localTask = new WeakReference<>(task);
        // localTask.get() is non-null exactly when task is, since task still holds a strong
        // reference here; a null task leaves the previous operation in place.
        if (localTask.get() != null) {
            operation = task;
        }
        if (!isAuthorized()) {
            request(activity);
        } else {
            task.run();
        }
    }

    /**
     * Picks the media permission set for the running API level and, once that set is granted,
     * launches intent for requestCode from the given Activity or Fragment. Example: on API 33 it
     * checks READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; on API 30 it checks read and write external
     * storage.
     */
    public static void checkStorage(Object object, Intent intent, int requestCode) {
        sIntroduction = STORAGE_INTRODUCTION;
        if (Build.VERSION.SDK_INT >= 34) {
            checkMulti(object, intent, requestCode, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT == 33) {
            checkMulti(object, intent, requestCode, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        } else {
            checkMulti(object, intent, requestCode, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Wraps the launch in a runnable and resolves the Activity that receives the permission
     * request; for a Fragment this is its host activity.
     */
    private static void checkMulti(Object object, Intent intent, int requestCode, XsPermission... items) {
        Runnable task = getTask(object, intent, requestCode);
        checkMulti(getActivity(object), task, items);
    }

    /**
     * Overwrites operation with task even when all items are granted; task then runs
     * synchronously, and operation stays set until a later result clears it. When any item is
     * missing, all items are requested together, not only the missing ones.
     */
    private static void checkMulti(Activity activity, Runnable task, XsPermission... items) {
        operation = task;
        if (!isAuthorized(items)) {
            MLog.p("XsPermission", "checkMulti 1: ");
            request(activity, items);
            // requestPermissions only starts the asynchronous system prompt, so sTopDialog is
            // assigned before any result callback can read it.
            sTopDialog = new TopDialog(activity, sIntroduction);
            sTopDialog.show();
        } else {
            MLog.p("XsPermission", "checkMulti 2: ");
            task.run();
        }
    }

    /**
     * Same version split as the Intent overload, but runs a caller-supplied task instead of
     * launching an activity.
     */
    public static void checkStorage(Activity activity, Runnable task) {
        sIntroduction = STORAGE_INTRODUCTION;
        if (Build.VERSION.SDK_INT >= 34) {
            checkMulti(activity, task, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT == 33) {
            checkMulti(activity, task, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        } else {
            checkMulti(activity, task,  READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Does not set operation, so a later grant does not open the page. On API 33 and above a fully
     * granted media set opens the page; older versions need the external storage check to pass
     * before the page opens.
     */
    public static void checkStorage4MDM(Activity activity) {
        if (Build.VERSION.SDK_INT >= 34) {
            XsPermission READ_MEDIA_IMAGES_NEW = XsPermission.READ_MEDIA_IMAGES;
            XsPermission READ_MEDIA_VIDEO_NEW = XsPermission.READ_MEDIA_VIDEO;
            XsPermission READ_MEDIA_VISUAL_USER_SELECTED_NEW = XsPermission.READ_MEDIA_VISUAL_USER_SELECTED;
            if (!isAuthorized(READ_MEDIA_IMAGES_NEW, READ_MEDIA_VIDEO_NEW, READ_MEDIA_VISUAL_USER_SELECTED_NEW)) {
                // Here the TopDialog opens before the request, the reverse of checkMulti, and
                // showTopDialog also forces the storage introduction.
                showTopDialog(activity);
                request(activity, READ_MEDIA_IMAGES_NEW, READ_MEDIA_VIDEO_NEW, READ_MEDIA_VISUAL_USER_SELECTED_NEW);
                return;
            }
        }
        if (Build.VERSION.SDK_INT == 33) {
            XsPermission READ_MEDIA_IMAGES_NEW = XsPermission.READ_MEDIA_IMAGES;
            XsPermission READ_MEDIA_VIDEO_NEW = XsPermission.READ_MEDIA_VIDEO;
            if (!isAuthorized(READ_MEDIA_IMAGES_NEW, READ_MEDIA_VIDEO_NEW)) {
                showTopDialog(activity);
                request(activity, READ_MEDIA_IMAGES_NEW, READ_MEDIA_VIDEO_NEW);
                return;
            }
        }
        XsPermission READ_EXTERNAL_STORAGE_NEW = XsPermission.READ_EXTERNAL_STORAGE;
        XsPermission WRITE_EXTERNAL_STORAGE_NEW = XsPermission.WRITE_EXTERNAL_STORAGE;
        // SDK_INT < 33 is tested first. On 33 and above, the earlier blocks returned unless their
        // set was granted, so the else branch opens the page without checking external storage.
        if (Build.VERSION.SDK_INT < 33 && !isAuthorized(READ_EXTERNAL_STORAGE_NEW, WRITE_EXTERNAL_STORAGE_NEW)) {
            showTopDialog(activity);
            request(activity, READ_EXTERNAL_STORAGE_NEW, WRITE_EXTERNAL_STORAGE_NEW);
        } else {
            ShowWebActivity.start(activity, "http://portal.example/m/servlet/show?name=WPS");
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so callers must run on a thread that has
     * one, such as the main thread.
     */
    private static void executeDelayed(Runnable runnable) {
        new Handler().postDelayed(runnable, 100);
    }

    private static Activity getActivity(Object object) {
        // Anything that is not an Activity is cast to androidx Fragment; any other type throws
        // ClassCastException, and a detached Fragment yields null.
        return object instanceof Activity ? (Activity) object : ((Fragment) object).getActivity();
    }

    /**
     * Pairs permissions[i] with grantResults[i] by index, so both arrays must have the same
     * length. An entry counts as denied when its result is not PERMISSION_GRANTED and it is not a
     * partial media grant. Example on API 34: IMAGES denied, VIDEO denied and VISUAL_USER_SELECTED
     * granted gives an empty list, because the first two are excused once the third is granted.
     */
    private static List<XsPermission> getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<XsPermission> result = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String name = permissions[i];
            XsPermission p = XsPermission.parse(name);
            int grantResult = grantResults[i];
            if (!isAuthorized(grantResult) && !isPartialMediaAccess(p)) {
                result.add(p);
            }
        }
        return result;
    }

    /**
     * The runnable calls startActivityForResult on whichever of Activity or Fragment object is, so
     * a Fragment receives the result in its own onActivityResult; for any other type it does
     * nothing.
     */
    private static Runnable getTask(Object object, Intent intent, int requestCode) {
        return new Runnable() {
            @Override
            public void run() {
                if (object instanceof Activity) {
                    ((Activity) object).startActivityForResult(intent, requestCode);
                } else if (object instanceof Fragment) {
                    ((Fragment) object).startActivityForResult(intent, requestCode);
                }
            }
        };
    }

    /**
     * True only on API 34 and above, for the image or video permission, while
     * READ_MEDIA_VISUAL_USER_SELECTED is currently granted; it reads the live permission state,
     * not the grant results array.
     */
    private static boolean isPartialMediaAccess(XsPermission p) {
        return Build.VERSION.SDK_INT >= 34 && (p == READ_MEDIA_IMAGES || p == READ_MEDIA_VIDEO)
                && READ_MEDIA_VISUAL_USER_SELECTED.isAuthorized();
    }

    private static boolean isAuthorized(int grantResult) {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks the live state of value against the context returned by ThreadUtils.getContext, so it
     * needs no Activity.
     */
    private boolean isAuthorized() {
        return isAuthorized(ContextCompat.checkSelfPermission(ThreadUtils.getContext(), value));
    }

    /**
     * True when every item is granted; an empty array gives true.
     */
    private static boolean isAuthorized(XsPermission... items) {
        for (XsPermission item : items) {
            if (!item.isAuthorized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The host must call this with the system's result. An empty permissions array, as when the
     * request is interrupted, only closes the TopDialog and keeps operation and errorOperation for
     * a later result.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0) {
            DialogUtil.closeDialogSafe(sTopDialog);
            return;
        }
        List<XsPermission> deniedPermissions = getDeniedPermissions(permissions, grantResults);
        if (!deniedPermissions.isEmpty()) {
            // Only the first denied permission gets a prompt; the TopDialog stays open until that
            // prompt's buttons close it.
            alert(activity, deniedPermissions.get(0));
            if (errorOperation != null) {
                errorOperation.run();
            }
        } else if (operation != null) {
            // executeDelayed holds its own reference to the runnable, so clearing operation below
            // does not cancel it. In recordVideo and takePicture, the posted runnable starts a
            // second checkMulti 100 ms later, after these fields are cleared, so the operation it
            // stores survives.
            executeDelayed(operation);
            DialogUtil.closeDialogSafe(sTopDialog);
        }
        operation = null;
        errorOperation = null;
    }

    /**
     * Requests every item, in array order, in one system prompt; the results come back through
     * onRequestPermissionsResult.
     */
    private static void request(Activity activity, XsPermission... items) {
        String[] permissionStrs = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            permissionStrs[i] = items[i].value;
        }
        MLog.p("XsPermission","items length: " + items.length);
        ActivityCompat.requestPermissions(activity, permissionStrs, REQUEST_CODE_PERMISSION);
    }

    /**
     * Single-permission variant used by check.
     */
    private void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{value}, REQUEST_CODE_PERMISSION);
    }

    /**
     * Maps a manifest name back to its constant, or null for names not listed; permissionStr must
     * be non-null, since a switch on a null String throws NullPointerException.
     */
    public static XsPermission parse(String permissionStr) {
        switch (permissionStr) {
            case Manifest.permission.READ_PHONE_STATE:
                return XsPermission.READ_PHONE_STATE;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return XsPermission.READ_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return XsPermission.WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.CAMERA:
                return XsPermission.CAMERA;
            case Manifest.permission.RECORD_AUDIO:
                return XsPermission.RECORD_AUDIO;
            case Manifest.permission.POST_NOTIFICATIONS:
                // Below the required level these cases fall through. On API 32, POST_NOTIFICATIONS
                // fails each later check and reaches default, returning null; on API 33,
                // READ_MEDIA_VISUAL_USER_SELECTED also returns null.
                if(Build.VERSION.SDK_INT >= 33){
                    return XsPermission.POST_NOTIFICATION;
                }
            case Manifest.permission.READ_MEDIA_IMAGES:
                if(Build.VERSION.SDK_INT >= 33){
                    return XsPermission.READ_MEDIA_IMAGES;
                }
            case Manifest.permission.READ_MEDIA_VIDEO:
                if(Build.VERSION.SDK_INT >= 33){
                    return XsPermission.READ_MEDIA_VIDEO;
                }
            case Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
                if(Build.VERSION.SDK_INT >= 34){
                    return XsPermission.READ_MEDIA_VISUAL_USER_SELECTED;
                }
            default:
                return null;
        }
    }

    /**
     * On a device with no camera feature it only shows a toast. Otherwise it checks CAMERA first.
     * Once that is granted, the chained runnable switches to the audio introduction and checks
     * RECORD_AUDIO, and that grant launches intent. When both are already granted, the intent
     * launches synchronously within this call.
     */
    public static void recordVideo(Object object, Intent intent, int requestCode) {
        PackageManager packageManager = getActivity(object).getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            sIntroduction = CAMERA_INTRODUCTION;
            checkMulti(getActivity(object), new Runnable() {
                @Override
                public void run() {
                    MLog.p("XsPermission","checkMulti CAMERA end: ");
                    sIntroduction = AUDIO_INTRODUCTION;
                    checkMulti(object, intent, requestCode, RECORD_AUDIO);
                }
            }, CAMERA);
        } else {
            ToastUtils.showToast(R.string.device_not_camera_tip);
        }

    }

    /**
     * Drops the pending task and the dialog reference; errorOperation and sIntroduction keep their
     * values.
     */
    public static void releaseStatic() {
        operation = null;
        sTopDialog = null;
    }

    /**
     * errorOperation is set before checkMulti, so a denial runs errorRunnable right after the
     * settings prompt is posted. When the permission is already granted, task runs at once and
     * errorRunnable stays stored until the next result clears it.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static void requestPostNotification(Activity activity, Runnable task, Runnable errorRunnable) {
        sIntroduction = POST_NOTIFICATION_INTRODUCTION;
        errorOperation = errorRunnable;
        checkMulti(activity,task,POST_NOTIFICATION);
    }

    /**
     * Checks only this constant's permission, with no TopDialog, before starting intent.
     */
    public void startActivity(Object object, Intent intent, int requestCode) {
        Runnable task = getTask(object, intent, requestCode);
        check(getActivity(object), task);
    }

    /**
     * Checks CAMERA, then, in the chained runnable, the storage set for the API level, and runs
     * task after both. Each step may pause for a system prompt and resume through
     * onRequestPermissionsResult. On a device with no camera it only shows a toast.
     */
    public static void takePicture(Activity activity, Runnable task) {
        PackageManager packageManager = activity.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            sIntroduction = CAMERA_INTRODUCTION;
            checkMulti(activity, new Runnable() {
                @Override
                public void run() {
                    sIntroduction = STORAGE_INTRODUCTION;
                    if (Build.VERSION.SDK_INT >= 34) {
                        checkMulti(activity, task, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_VISUAL_USER_SELECTED);
                    } else if (Build.VERSION.SDK_INT == 33) {
                        checkMulti(activity, task, READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
                    } else {
                        checkMulti(activity, task,  READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
                    }
                }
            }, CAMERA);
        } else {
            ToastUtils.showToast(R.string.device_not_camera_tip);
        }
    }

    /**
     * Shows the storage introduction whatever sIntroduction held, and keeps the dialog in
     * sTopDialog so result handling can close it.
     */
    private static void showTopDialog(Activity activity) {
        sIntroduction = STORAGE_INTRODUCTION;
        sTopDialog = new TopDialog(activity, sIntroduction);
        sTopDialog.show();
    }
}
