/*
 * Builds emoji requests in two styles. POST requests go through EmojiRequest for changes to the
 * user's emojis and for fetching them. GET requests go through GetRequest for package lists and a
 * package's contents. Both private builders set JSONObject as the response class, so the public
 * methods only add the action and its parameters.
 */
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
         * getKey is passed to GetRequest ahead of the action, and the list requests give an empty
         * key.
         */
        private fun <T> JsonGetRequest(getKey: String, action: String): Request<T> {
            return GetRequest<T>(getKey, action).setResponseClass(JSONObject::class.java)
        }

        fun <T> addLocalEmojiRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("addUserEmoji").put("aid", pkgId)
        }

        fun <T> emojiDeleteRequest(emojiIds: String): Request<T> {
            return JsonRequest<T>("delUserEmoji").put("emojiId", emojiIds)
        }

        fun <T> emojiSortRequest(emojiIds: String): Request<T> {
            // Sends the same emojiId parameter as the delete request, and the string is passed on
            // as given.
            return JsonRequest<T>("emojiSort").put("emojiId", emojiIds)
        }

        /**
         * Every package the server offers; GetRequest sends any act but emojiList to the package list.
         */
        fun <T> allEmojiPkgsRequest(): Request<T> {
            return JsonGetRequest<T>("", "allEmojiPack")
        }

        /** Adds a whole package to the user's emoticons. */
        fun <T> addEmojiPkgRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("addEmojiPack").put("packId", pkgId)
        }

        /** Takes a whole package off the user's emoticons. */
        fun <T> removeEmojiPkgRequest(pkgId: Int): Request<T> {
            return JsonRequest<T>("delEmojiPack").put("packId", pkgId)
        }

        fun <T> myEmojiPkgsRequest(): Request<T> {
            return JsonGetRequest<T>("", "myEmojiPack")
        }

        fun <T> pkgEmojisRequest(pkgID: Int): Request<T> {
            // The package id is sent as the key in text form, so id 12 is sent as "12".
            return JsonGetRequest<T>("$pkgID", "emojiList")
        }

        fun <T> userEmojisRequest(): Request<T> {
            return JsonRequest<T>("getUserEmoji")
        }
    }
}
