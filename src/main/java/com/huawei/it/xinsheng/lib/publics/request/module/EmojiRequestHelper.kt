package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.GetRequest
import com.huawei.it.xinsheng.lib.publics.request.Request
import org.json.JSONObject

class EmojiRequestHelper {
    companion object {
        private fun <T> JsonRequest(action: String): Request<T> {
            return EmojiRequest<T>(action).setResponseClass(JSONObject::class.java)
        }

        /**
         * This builds a GetRequest rather than an EmojiRequest. The key argument comes before the
         * action.
         */
        private fun <T> JsonGetRequest(getKey: String, action: String): Request<T> {
            return GetRequest<T>(getKey, action).setResponseClass(JSONObject::class.java)
        }

        fun <T> addLocalEmojiRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("addUserEmoji").put("aid", pkgId)
        }

        /**
         * emojiIds is one string sent unchanged. Delete and sort both use the emojiId field.
         */
        fun <T> emojiDeleteRequest(emojiIds: String): Request<T> {
            return JsonRequest<T>("delUserEmoji").put("emojiId", emojiIds)
        }

        fun <T> emojiSortRequest(emojiIds: String): Request<T> {
            return JsonRequest<T>("emojiSort").put("emojiId", emojiIds)
        }

        /** Adds a whole emoticon package to the user's own, as addUserEmoji adds one emoticon. */
        fun <T> addEmojiPkgRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("addEmojiPack").put("packId", pkgId)
        }

        /** Takes a package out of the user's own. */
        fun <T> removeEmojiPkgRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("delEmojiPack").put("packId", pkgId)
        }

        /** Every package there is (the package list, as GetRequest gives for any act but emojiList). */
        fun <T> allEmojiPkgsRequest(): Request<T> {
            return JsonGetRequest<T>("", "emojiPackages")
        }

        fun <T> myEmojiPkgsRequest(): Request<T> {
            return JsonGetRequest<T>("", "myEmojiPack")
        }

        fun <T> pkgEmojisRequest(pkgID: Int): Request<T> {
            // The package id is passed as the key, converted to text.
            return JsonGetRequest<T>("$pkgID", "emojiList")
        }

        fun <T> userEmojisRequest(): Request<T> {
            return JsonRequest<T>("getUserEmoji")
        }
    }
}
