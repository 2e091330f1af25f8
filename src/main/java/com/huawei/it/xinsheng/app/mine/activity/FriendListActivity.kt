/*
 * Shows the user's contact list in one of three modes and lets the user search it, returning a
 * chosen contact to the caller in picking mode. The mode comes from the "optype" extra and is
 * mirrored into the shared companion `opType`, which every other method reads to pick titles, data
 * sources and click behaviour. Types 1 and 3 load the list from the masks-list URL in one request;
 * any other type pages through the admin mask info with a pull-refresh callback. Typing in the
 * search box filters local friends for one character and queries the server for two or more,
 * running only one server search at a time.
 */
package com.huawei.it.xinsheng.app.mine.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.his.uem.sdk.UemTracker
import com.huawei.it.xinsheng.app.mine.R
import com.huawei.it.xinsheng.app.mine.bean.SearchResult
import com.huawei.it.xinsheng.app.mine.holder.NewsContactItemHolder
import com.huawei.it.xinsheng.app.mine.ui.IndexSlipView
import com.huawei.it.xinsheng.lib.publics.news.bean.ContactBean
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.request.Requester

import contact.ContactItemClickListener

import app.list.SearchResultAdapter
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback

import toast.ToastUtils
import protocol.ProtocolFactory

import z.td.component.holder.PullListViewHolder
import z.td.component.holder.base.BaseHolder
import z.td.component.utils.Logger2

import org.json.JSONObject

/**
 * Registered as a route so other modules can open it by path; callers pass "optype" and optionally
 * "has_input_at" in the intent.
 */
@Route(path = "/mine/FriendListActivity")
class FriendListActivity : AppBaseActivity(), View.OnClickListener, ContactItemClickListener<ContactBean.ContactData> {

    /**
     * Holds the pull list; its setData is the only place the friend list reaches the screen.
     */
    internal lateinit var contactView: IndexSlipView<ContactBean.ContactData>
    /**
     * Taken from contactView in initContentView and handed to the paging callback, so it stays
     * null until the content view is built.
     */
    private var holder: PullListViewHolder<ContactBean.ContactData>? = null
    private lateinit var view: View
    private lateinit var btnCancel: View
    private lateinit var etSearch: EditText
    private lateinit var flSearchResult: View
    private lateinit var tvNoResult: View
    private lateinit var lvSearchResult: ListView

    /**
     * Refilled by the load callbacks and scanned by searchMaskInFriends for one-character
     * searches.
     */
    internal val friends = ArrayList<ContactBean.ContactData>()
    /**
     * The same list instance is passed to searchResultAdapter, so clearing or adding here changes
     * what the result list shows.
     */
    private val searchResults = ArrayList<SearchResult>()
    /**
     * True while a server search request is in flight; cleared in every callback path so
     * searchNext can start the pending keyword.
     */
    private var searching = false
    /**
     * Only the latest keyword typed during a running search is kept; earlier pending ones are
     * overwritten and never sent.
     */
    private var nextSearchMask = ""
    private lateinit var searchResultAdapter: SearchResultAdapter
    /**
     * Read from the launching intent and echoed back unchanged in every result intent.
     */
    private var hasInputAt: Boolean = false

    /**
     * Only picking mode (type 3) reacts to a tap; it returns the contact's maskName and its String
     * maskId and closes the screen.
     */
    override fun contactItemClick(contactData: ContactBean.ContactData, position: Int) {
        if (opType == 3) {
            val intent = Intent()
            intent.putExtra("maskName", contactData.maskName)
            intent.putExtra("maskId", contactData.maskId)
            intent.putExtra("has_input_at", hasInputAt)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun isShowActionBar(): Boolean {
        return false
    }

    /**
     * Rebuilds the whole activity so views pick up day or night resources; loaded data is fetched
     * again.
     */
    override fun onDisModeChange(isDay: Boolean) {
        recreateActivity()
    }

    /**
     * The title follows the mode: type 2 gets the admin list title, types 1 and 3 the friend list
     * title.
     */
    override fun initActionBarView(isDay: Boolean) {
        super.initActionBarView(isDay)
        if (opType == 2)
            setTitle(getString(R.string.news_adminlist))
        else if (opType == 1)
            setTitle(getString(R.string.news_friendlist))
        else if (opType == 3) {
            setTitle(getString(R.string.news_friendlist))
        }
        listenBackBtn(null)
        listenRightBtn2(this)
        setRightBtn2Bg(R.drawable.skin13_icon_add_new)
        // checkShowService is false for type 3, so the add button is hidden in picking mode.
        if (!checkShowService()) {
            showRightBtn2(false)
        }
    }

    /**
     * Queries the server for masks matching the keyword and fills searchResults from the
     * response's "data" array.
     */
    private fun searchMask(nickname: String) {
        // Only one search runs at a time; the latest pending keyword is searched afterwards
        synchronized(this@FriendListActivity) {
            if (searching) {
                nextSearchMask = nickname
                return
            }
        }
        // Set outside the synchronized block, so only the check itself is guarded.
        searching = true

        val url = UrlManager.getMasksList(nickname)
        val callback = object : HttpResponseCallback<JSONObject>() {
            override fun onResponseClass(response: JSONObject) {
                // If the box text changed while the request ran, the stale response is dropped and
                // any pending keyword is searched instead.
                if (etSearch.text.toString() != nickname) {
                    searching = false
                    searchNext()
                    return
                }
                // The results are cleared before filling, so an empty "data" array ends up showing
                // the no-result text.
                val json = response.getJSONArray("data")
                searchResults.clear()
                if (json.length() > 0) {
                    val num = json.length()
                    for (i in 0 until num) {
                        val userJson = json.getJSONObject(i)
                        val result = SearchResult()
                        result.id = userJson.getInt("maskId")
                        result.icon = userJson.getString("avatarUrl")
                        result.name = userJson.getString("maskName")
                        result.showName = userJson.getString("maskName")
                        searchResults.add(result)
                    }
                }

                // The keyword is passed to the adapter before searching is cleared and the next
                // keyword is started.
                updateSearchResultList(nickname)
                searching = false
                searchNext()
            }


            // On failure searchResults keeps whatever it held before, and the queued keyword still
            // runs.
            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                searching = false
                searchNext()
            }
        }
        // The callback parses the body into a JSONObject, which onResponseClass receives.
        callback.setResponseClazz(JSONObject::class.java as Class<Any>)
        Requester.reqJson(this@FriendListActivity, url, callback)
    }


    /**
     * Local substring filter used for single-character input; for example the keyword "l" matches
     * a maskName "Alice" because indexOf returns 2.
     */
    private fun searchMaskInFriends(nickname: String) {
        searchResults.clear()
        for (i in friends.indices) {
            // indexOf is case-sensitive, so "a" does not match "Alice".
            val match = friends.get(i).maskName.indexOf(nickname)
            if (match != -1) {
                val result = SearchResult()
                // A maskId that is null or not a number falls back to the contact's uid, keeping
                // the result's Int id filled.
                result.id = friends.get(i).maskId?.toIntOrNull() ?: friends.get(i).uid
                result.name = friends.get(i).maskName
                result.showName = friends.get(i).maskName
                result.icon = friends.get(i).faceurl
                searchResults.add(result)
            }
        }
    }

    /**
     * Sends the queued keyword and then empties the queue; searchMask sets searching first, so the
     * queued call starts a request rather than re-queueing itself.
     */
    private fun searchNext() {
        if (!TextUtils.isEmpty(nextSearchMask)) {
            searchMask(nextSearchMask)
            nextSearchMask = ""
        }
    }

    /**
     * Visibility is decided by the box's current text, not by the keyword, so an emptied box hides
     * the panel even if a late response arrives.
     */
    private fun updateSearchResultList(keyword: String) {
        searchResultAdapter.setKeyword(keyword)
        if (etSearch.text.toString().length > 0) {
            flSearchResult.visibility = View.VISIBLE
            if (searchResults.isEmpty()) {
                tvNoResult.visibility = View.VISIBLE
            } else {
                tvNoResult.visibility = View.GONE
            }
        } else {
            flSearchResult.visibility = View.GONE
            tvNoResult.visibility = View.GONE
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.my_news_friendlist
    }

    /**
     * Binds the search views and builds the index list; every row is a NewsContactItemHolder, and
     * the empty state shows the add-friend prompt.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        val isDay = ModeInfo.isDay()
        view = findViewById(R.id.root)
        btnCancel = findViewById(R.id.btn_cancel)
        etSearch = findViewById(R.id.et_search)
        flSearchResult = findViewById(R.id.fl_search_result)
        tvNoResult = findViewById(R.id.tv_no_result)
        lvSearchResult = findViewById(R.id.lv_search_result)
        // The adapter wraps searchResults directly rather than a copy.
        searchResultAdapter = SearchResultAdapter(this, searchResults)
        lvSearchResult.adapter = searchResultAdapter
        val container = findViewById<FrameLayout>(R.id.fl_contain)
        contactView = object : IndexSlipView<ContactBean.ContactData>(this, isDay) {
            override fun getHolder(position: Int): BaseHolder<ContactBean.ContactData> {
                return NewsContactItemHolder(this@FriendListActivity)
            }

            override fun getEmptyDesString(): String {
                val string = this@FriendListActivity.getString(R.string.news_addfriend_prompt)
                return string
            }

        }
        // This must run after contactView is created, because the paging callback in initViewData
        // receives this holder.
        holder = contactView.pullListViewHolder
        container.addView(contactView)
    }

    /**
     * Types 1 and 3 fetch all masks at once through the masks-list URL with an empty keyword; any
     * other type pages through the admin mask info request.
     */
    override fun initViewData() {
        if (opType == 3 || opType == 1) {
            val url = UrlManager.getMasksList("")
            val callback = object : HttpResponseCallback<JSONObject>() {
                override fun onResponseClass(response: JSONObject) {
                    val json = response.getJSONArray("data")
                    // An empty "data" array leaves friends as it was, and the list is then set
                    // with that earlier content.
                    if (json.length() > 0) {
                        friends.clear()
                        val num = json.length()
                        for (i in 0..num - 1) {
                            val userJson = json.getJSONObject(i)
                            val userBean = ContactBean.ContactData()
                            userBean.maskId = userJson.getInt("maskId").toString()
                            userBean.avatarUrl = userJson.getString("avatarUrl")
                            userBean.maskName = userJson.getString("maskName")
                            friends.add(userBean)
                        }

                    }
                    if (opType == 2) {
                        var data = ContactBean.ContactData()
                        data.sortLetters = "服务号"
                        data.maskName = getString(R.string.news_xinsheng_service)
                        // The second argument is 1 here, the same value the paging path uses for
                        // its first page.
                        contactView.setData(friends, 1, data)
                    } else
                        contactView.setData(friends, 1)

                }

                // For the service type the list is still shown with the service entry and an empty
                // friend list, so the screen is not left blank.
                override fun onErrorResponse(code: Int, msg: String) {
                    super.onErrorResponse(code, msg)
                    if (opType == 2) {
                        //针对于新声服务号，增加一个获取不到通讯录时返回相应的新声服务号公众号
                        val data = ContactBean.ContactData()
                        data.sortLetters = "服务号"
                        data.maskName = getString(R.string.news_xinsheng_service)
                        contactView.setData(ArrayList<ContactBean.ContactData>(), 0, data)
                    }
                }

            }
            callback.setResponseClazz(JSONObject::class.java as Class<Any>)
            Requester.reqJson(this@FriendListActivity, url, callback)
        } else {
            // The request is for the admin mask info of the current user's mask id.
            val url = UrlManager.phpUrlMobile("Notify", "getAdminMaskInfo", "maskId", NickInfo.getMaskId())
            val protocol = ProtocolFactory.getInstance()!!.createProtocol(this@FriendListActivity)!!.setMethod(1)
            val request = protocol.setUrl(url)

            // The callback gets the list holder for pull-refresh paging; curDataSize reports how
            // many items a page held.
            val callback = object : PullRefreshAdapterCallback<ContactBean>(applicationContext, protocol, ContactBean::class.java, holder, 2) {
                // A missing result or data list counts as zero items, the same as an empty page.
                override fun curDataSize(response: ContactBean?, startP: Int, p: Int, limit: Int): Int {
                    if (response?.result?.data?.size == 0) {
                        return 0
                    }
                    return response?.result?.data?.size ?: 0
                }

                override fun onResponse(response: ContactBean, startP: Int, p: Int, limit: Int) {
                    super.onResponse(response, startP, p, limit)
                    // Type 1 replaces the shown list and type 2 is used for later pages; friends
                    // is cleared only on the first page, so later pages append.
                    val type = if (isFirstPage) 1 else 2
                    if (response.result == null || response.result.data == null) {
                        ToastUtils.showToast(getString(R.string.data_exception_try_refresh))
                    } else {
                        if (isFirstPage) {
                            friends.clear()
                        }
                        friends.addAll(response.result.data)
                        if (opType == 2) {
                            val data = ContactBean.ContactData()
                            data.sortLetters = "服务号"
                            data.maskName = getString(R.string.news_xinsheng_service)
                            contactView.setData(friends, type, data)
                        } else {
                            contactView.setData(friends, type)
                        }
                    }
                }

                // On a failed page the type-2 screen falls back to just the service entry, as the
                // masks-list error path does.
                override fun onErrorResponse(msg: String) {
                    super.onErrorResponse(msg)
                    if (opType == 2) {
                        //针对于新声服务号，增加一个获取不到通讯录时返回相应的新声服务号公众号
                        val data = ContactBean.ContactData()
                        data.sortLetters = "服务号"
                        data.maskName = getString(R.string.news_xinsheng_service)
                        contactView.setData(ArrayList<ContactBean.ContactData>(), 0, data)
                    }

                }
            }
            request.setListener(callback)
            protocol.execute()
        }
    }

    /**
     * The watcher splits input by length: one character searches local friends, two or more goes
     * to searchMask, and an emptied box clears results; for example "a" stays local while "ab"
     * queries the server.
     */
    override fun initViewListener() {
        contactView.setContactItemClick(this@FriendListActivity)
        btnCancel.setOnClickListener(this@FriendListActivity)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (sequence != null && sequence.length > 0) {
                    flSearchResult.visibility = View.VISIBLE
                    if (sequence.length >= 2) {
                        searchMask(sequence.toString())
                    } else {
                        searchMaskInFriends(sequence.toString())
                        updateSearchResultList(sequence.toString())
                    }
                } else if (sequence != null) {
                    searchResults.clear()
                    updateSearchResultList(sequence.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Returns the tapped result; here maskId is put as the result's Int id, while
        // contactItemClick puts the contact's String maskId.
        lvSearchResult.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapter: AdapterView<*>?, view: View?, positon: Int, l: Long) {
                UemTracker.trackEvent(adapter, view, positon)
                Logger2.debug(TAG, "onItemClick positon:$positon")
                val intent = Intent()
                val result = searchResults.get(positon)
                intent.putExtra("maskName", result.name)
                intent.putExtra("maskId", result.id)
                intent.putExtra("has_input_at", hasInputAt)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    override fun onClick(v: View) {
        UemTracker.trackEvent(v)
        when (v.id) {
            R.id.btn_cancel -> finish()
        }
    }

    /**
     * The mode and the "has_input_at" flag are read before super.onCreate, so any override the
     * base class calls during creation already sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The value is kept in the companion object, so it is shared by every instance of this
        // activity; onResume sets it back to this screen's type. It falls back to 2 when the
        // intent has no "optype" extra.
        screenOpType = getIntent().getIntExtra("optype", 2)
        opType = screenOpType
        hasInputAt = getIntent().getBooleanExtra("has_input_at", false)
        super.onCreate(savedInstanceState)
    }

    /**
     * Holds this instance's own mode, so onResume can restore the shared opType after another
     * instance has changed it.
     */
    private var screenOpType = 2

    /**
     * opType is reset before super.onResume so anything that runs during resume sees this screen's
     * mode.
     */
    override fun onResume() {
        opType = screenOpType
        super.onResume()
    }

    companion object {
        /**
         * Shared by all instances and read by every mode check in the class, so only the resumed
         * screen's value is current.
         */
        var opType = 0

        /**
         * True for the admin type (2) and the friend type (1); for the other types the add button
         * is hidden.
         */
        fun checkShowService(): Boolean {
            return if (opType == 2 || opType == 1) true else false
        }
    }


}
