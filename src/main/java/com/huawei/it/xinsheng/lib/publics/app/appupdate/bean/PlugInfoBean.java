package com.huawei.it.xinsheng.lib.publics.app.appupdate.bean;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.wequick.small.Bundle;
import net.wequick.small.h;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PlugInfoBean extends BaseBean {
	/**
	 * id
	 */
	public String id;
	/**
	 * 标题
	 */
	public String title;

	/**
	 * 版本
	 */
	public String plug_version;
	/**
	 * 签名
	 */
	public String plug_sign = "";

	/**
	 * 备注
	 */
	public String remarks;

	/**
	 * 版本类型
	 */
	public int update_type;

	/**
	 * 下载类型
	 */
	public int download_type;
	/**
	 * 下载地址
	 */
	public String download = "";

	/**
	 * 是否下载成功
	 */
	public boolean isDownloadSuccess = false;
	/**
	 * 文件本地地址
	 */
	public String localPath = "";

	@Override
	public String toString() {
		return "PlugInfoBean{" + "id='" + id + '\'' + ", title='" + title
				+ '\'' + ", plug_version='" + plug_version + '\''
				+ ", plug_sign='" + plug_sign + '\'' + ", remarks='" + remarks
				+ '\'' + ", update_type=" + update_type + ", download_type="
				+ download_type + ", download='" + download + '\''
				+ ", isDownloadSuccess=" + isDownloadSuccess + ", localPath='"
				+ localPath + '\'' + '}';
	}

	@Override
	public boolean equals(Object o) {
		// Two beans are equal when sign and version match. id, title and the download fields are
		// ignored.
		if (o != null && o instanceof PlugInfoBean) {
			return ((PlugInfoBean) o).plug_sign.equals(this.plug_sign)
					&& ((PlugInfoBean) o).plug_version
							.equals(this.plug_version);
		} else {
			return super.equals(o);
		}
	}


	/**
	 * 是否需要下载
	 */
	public boolean isNeedDownload() {
		// A download is needed unless the last one succeeded and its local file still exists.
		return !isDownloadSuccess || TextUtils.isEmpty(localPath)
				|| !new File(localPath).exists();
	}

	/**
	 * 获取 small 的bundle
	 */
	public Bundle geetSmallBundle() {
		return h.a(plug_sign);
	}

	/**
	 * 包装
	 */
	public static class PlugInfoWapper extends BaseBean {

		public int son_version;

		public String manifest;

		public List<PlugInfoBean> result;

		public PlugInfoWapper() {
			// result starts empty, so the loops below run safely before data is assigned.
			result = new ArrayList<PlugInfoBean>(0);
		}

		/**
		 * 获取更新的状态
		 * 
		 * @return [0] 是否需要系统升级 [1]是否需要普通升级
		 */
		public boolean[] getUpdateState() {
			// Index 0 is true if any plugin has update_type 3. Index 1 is true for type 2 or 3, so
			// type 3 sets both. An empty result gives {false, false}.
			boolean[] status = new boolean[2];

			for (PlugInfoBean bean : result) {
				if (bean.update_type == 3) {
					status[0] = true;
				}
				if (bean.update_type == 3 || bean.update_type == 2) {
					status[1] = true;
				}
			}
			return status;
		}

		public boolean canDownloadInNowNetwork(Context context) {
			// Downloading is allowed on Wi-Fi, or on any network when no plugin has download_type
			// 1.
			return NetworkUtils.isWifiConnected(context)
					|| canDownloadInAllNetwork();
		}

		/**
		 * 是否所有网络下都可以下载
		 */
		public boolean canDownloadInAllNetwork() {

			// An empty result allows downloading on all networks.
			boolean download_all = true;

			for (PlugInfoBean bean : result) {

				if (bean.download_type == 1) {
					download_all = false;
					break;
				}
			}
			return download_all;
		}

		/**
		 * 获取最后的版本描述 {备注}
		 */
		public String getLastVersionDes() {

			// Reads the remarks of the last entry only. result must be non-empty, because get(-1)
			// throws.
			return result.get(result.size() - 1).remarks;
		}

		/**
		 * 更新配置文件
		 */
		public boolean updateManifest() {
			// A null or empty manifest returns false without parsing. Malformed JSON also returns
			// false.
			if (TextUtils.isEmpty(manifest)) {
				return false;
			}

			boolean update = false;
			try {
				JSONObject json = new JSONObject(manifest);
				update = h.a(json, false);
			} catch (JSONException e) {
				update = false;
			}

			return update;
		}
	}
}
