/*
 * Implements IFileViewUtil by delegating to SecReader, SDKClipboard and EncryptTool. Before
 * opening a document, the encrypted-file and RMS methods test the path with IDeskFileFilter and
 * throw ForbiddenFileException on a match. They then set a fixed recommended package for
 * "application/anyoffice-document" and call SecReader. Any other exception is printed and turned
 * into a false result. openDocWithSDK copies an IDeskOpenDocOption into the SDK's OpenDocOption
 * and rethrows the SDK's exceptions as the idesk exception types of the same names.
 */
package com.huawei.byod.sdk.fsm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.huawei.anyoffice.sdk.doc.OpenDocOption;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;
import com.huawei.idesk.sdk.exception.ForbiddenFileException;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.exception.NoWPSAppFoundException;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的文件查看器工具类
 */
@SuppressWarnings("deprecation")
class iDeskFileViewUtil implements IFileViewUtil {

	/**
	 * Builds one anyreader intent per eligible activity, carrying the userName and fileEnPath
	 * extras and pinned to that activity's package. Example: if three activities resolve and one
	 * belongs to this app, two intents are built; the first becomes the chooser's target and the
	 * second goes into EXTRA_INITIAL_INTENTS.
	 */
	private void openPreView(Context context, String userName, String fileEnPath) {
		Intent intent = new Intent("android.intent.action.huaweiapp.anyreader");
		intent.setType("anyreader/*");

		// Returns silently when no activity, or only this app's own activity, handles the action.
		if (!isIntentAvailable(context, intent)) {
			return;
		}
		List<ResolveInfo> resInfo = context.getPackageManager()
				.queryIntentActivities(intent, 0);
		if (resInfo.isEmpty()) {
			return;
		}
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		for (ResolveInfo info : resInfo) {
			ActivityInfo activityInfo = info.activityInfo;
			String packageName = activityInfo.packageName;

			// 跳过自身以及邮件、蓝牙、短信类应用
			if (packageName.contains(context.getPackageName())
					|| packageName.contains("bluetooth")
					|| activityInfo.name.contains("bluetooth")
					|| packageName.contains("mail")
					|| activityInfo.name.contains("mail")
					|| packageName.contains("message")
					|| activityInfo.name.contains("message")) {
				continue;
			}

			Intent targetedShareIntent = new Intent(
					"android.intent.action.huaweiapp.anyreader");
			targetedShareIntent.setType("anyreader/*");

			targetedShareIntent.putExtra("userName",
					userName);
			targetedShareIntent.putExtra(
					"fileEnPath",
					fileEnPath);

			targetedShareIntent.setPackage(packageName);
			targetedShareIntents.add(targetedShareIntent);
		}
		Intent chooserIntent = null;
		if (!targetedShareIntents.isEmpty()) {
			chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Select app to share");
		}
		// If the filter removed every candidate, no chooser is created and nothing is launched.
		if (null == chooserIntent) {
			return;
		}
		try {
			// The remove(0) above already took the first intent, so these extras hold only the
			// remaining targets.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			context.startActivity(chooserIntent);
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Examples of the result: an empty list gives false, a list holding only this app gives false,
	 * and this app plus one other gives true. A query that throws is logged and also gives false.
	 */
	private boolean isIntentAvailable(Context context, Intent intent) {
		try {
			List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent, 1);
			// 仅有自身能处理该intent时视为不可用
			boolean ishasSelf = ((1 == list.size()) && context.getPackageName()
					.equals(list.get(0).activityInfo.packageName));
			return !ishasSelf && list.size() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isRMSDoc(String file) {
		return SecReader.isRMSDoc(file);
	}

	@Override
	public boolean isRMSDoc(String filePath, byte[] content) {
		return SecReader.isRMSDoc(filePath, content);
	}

	@Override
	public boolean openEncryptedFile(Context context, String path,
			String userName) throws NoWPSAppFoundException,
			NoRMSAppFoundException, ForbiddenFileException {
		// The forbidden check runs outside the try, so ForbiddenFileException is the only
		// exception that leaves this method; failures inside SecReader yield false.
		if (IDeskFileFilter.matchForbiddenFile(path)) {
			throw new ForbiddenFileException();
		}
		try {
			SecReader reader = new SecReader();
			reader.setRecommendedApp("com.kingsoft.moffice_pro_hw",
					"application/anyoffice-document");
			return reader.openDocWithSDK(context, path, userName,
					"rw");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean openAnyWPS(Context context, String path, String userName) {
		return true;
	}

	@Override
	public boolean openEncryptedFileInWPS(Context context, String path,
			String userName) throws NoWPSAppFoundException,
			ForbiddenFileException {
		// Follows exactly the same sequence as openEncryptedFile.
		if (IDeskFileFilter.matchForbiddenFile(path)) {
			throw new ForbiddenFileException();
		}
		try {
			SecReader reader = new SecReader();
			reader.setRecommendedApp("com.kingsoft.moffice_pro_hw",
					"application/anyoffice-document");
			return reader.openDocWithSDK(context, path, userName,
					"rw");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean openRMSFile(Context context, String path)
			throws NoRMSAppFoundException, ForbiddenFileException {
		if (IDeskFileFilter.matchForbiddenFile(path)) {
			throw new ForbiddenFileException();
		}
		try {
			new SecReader();
			// openRMSDoc is static; the result of SecReader.openRMSDoc is returned directly, and
			// exceptions give false.
			return SecReader.openRMSDoc(context, path, "rw");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * No forbidden-file check is made here. param and path go into SecReader.openDocWithSDK in the
	 * second and third positions, and errors give false.
	 */
	public boolean openFile(Context context, String param, String path,
			String userName) {
		boolean result = false;

		try {
			SecReader reader = new SecReader();
			reader.setRecommendedApp("com.kingsoft.moffice_pro_hw",
					"application/anyoffice-document");

			result = reader.openDocWithSDK(context, param, path,
					"rw");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;

	}

	@Override
	public void clearClipboard(Context context) {
		// Pairs with restoreClipboard: onPause and onResume on the shared SDKClipboard instance
		// should be called in that order around leaving and returning to the app.
		SDKClipboard.getInstance().onPause(context);
	}

	@Override
	public void restoreClipboard(Context context) {
		SDKClipboard.getInstance().onResume(context);
	}

	@Override
	public byte[] encryptString(String data) {
		byte[] result = null;

		// A null input returns null without calling EncryptTool.
		if (null != data) {
			result = EncryptTool.encrypt(data);
		}

		return result;
	}

	@Override
	public String decryptString(byte[] data) {
		String result = null;
		// An empty array returns null, as does a decoding failure.
		if (data.length > 0) {
			try {
				result = EncryptTool.decrypt(data);
			} catch (java.io.UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public void setNavigationBarBackgroundColor(int color) {
		SecReader.setNavigationBarBackgroundColor(color);
	}

	@Override
	public void setNavigationBarTitleColor(int color) {
		SecReader.setNavigationBarTitleColor(color);
	}

	/**
	 * 功能描述：
	 * 
	 * @param option
	 *            选项
	 * @return 是否用SDK打开
	 * @throws com.huawei.idesk.sdk.exception.NoRecommendedAppException
	 *             没有推荐的第三方应用，用户需要用户手工选择第三方应用进行配置。
	 * @throws com.huawei.idesk.sdk.exception.NoRMSAppFoundException
	 *             没有打开Rightmanagement【rm】文件的第三方应用
	 */
	@Override
	public boolean openDocWithSDK(IDeskOpenDocOption option)
			throws NoRecommendedAppException, NoRMSAppFoundException {
		boolean bRet = false;
		// A null option skips all work and returns false.
		if (null != option) {
			OpenDocOption openDocOption = new OpenDocOption();
			openDocOption.setContext(option.getContext());
			openDocOption.setFilePath(option.getFilePath());
			openDocOption.setPackageName(option.getPackageName());
			openDocOption.setIsScreenshotForbid(option.isScreenshotForbid());
			openDocOption.nonsupportFileExtensions = option.getNonsupportFileExtensions();

			new SecReader().setRecommendedApp("com.kingsoft.moffice_pro_hw",
					"application/anyoffice-document");

			try {
				bRet = new SecReader().openDocWithSDK(openDocOption);
			} catch (com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException e) {
				throw new NoRMSAppFoundException();
			} catch (com.huawei.anyoffice.sdk.exception.NoRecommendedAppException e) {
				throw new NoRecommendedAppException();
			}
		}
		return bRet;
	}

	@Override
	public void setBackDrawbleName(String drawableName) {
		// The static SecReader setters below change global viewer styling for every later document
		// opened.
		SecReader.setBackDrawbleName(drawableName);
	}

	@Override
	public void setSeparatorColor(int color) {

		SecReader.setSeparatorColor(color);
	}

}
