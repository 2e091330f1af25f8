/*
 * Stores a playback position for each video id in the com.huawei.setting preferences, keyed by the
 * id's hash code. Reads return 0 when nothing has been saved.
 */
package com.huawei.it.xinsheng.lib.publics.video.player

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils

class DefalutBookMarkHelper {
    companion object {
        private var curTime = 0L
        fun zgetBookMarkTime(id: String): Long {
            return SpUtils.getLong("com.huawei.setting", "video_bookmark_${id.hashCode()}", 0L)
        }

        fun zsetBookMarkTime(id: String, time: Long) {
            // One timestamp covers all ids. For example, after a write at 10000 ms, a call at
            // 11500 is dropped and one at 12001 is stored.
            if (System.currentTimeMillis() - curTime > 2000) {
                SpUtils.putLong("com.huawei.setting", "video_bookmark_${id.hashCode()}", time)
                curTime = System.currentTimeMillis()
            }
        }
    }
}
