/*
 * A full-screen dialog that loads a city list from the server and lets the user pick one by
 * scrolling, jumping by letter or typing a search. onCreate inflates the layout, looks up the
 * views, starts one of two requests chosen by sectionId, then attaches listeners. The response
 * callback fills mAllCities and hotCities and only then builds the adapters, so the list stays
 * empty until data arrives. Choosing a city from either list reports it to
 * OnSearchCityClickListener, hides the soft keyboard and dismisses the dialog. A failed request
 * shows a toast and dismisses.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter.CityListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter.ResultListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.CityResultBean;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.NewAllCityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * 选择城市的列表对话框。
 */
public class SelectCityDialog extends FullScreenDialog implements AbsListView.OnScrollListener,
        SlideBar.OnLetterChangedListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    /**
     * When true, a synthetic entry labelled with str_filter_city and id "0" is put at the head of
     * the hot list.
     */
    private boolean hasAllAreas;
    private SlideBar mLetterBar;
    private ListView mListView;
    private EditText etSearch;
    private ViewGroup emptyView;
    private ListView mResultListView;
    /**
     * requestData1 replaces this list with the response's own list, while requestData2 appends to
     * it through addCityByFirst; searchCity scans it.
     */
    private List<City> mAllCities = new ArrayList<>();
    private CityListAdapter mCityAdapter;
    private List<City> hotCities = new ArrayList<>();
    private ResultListAdapter mResultAdapter;
    private OnSearchCityClickListener onSearchCityClickListener;
    private CityResultBean cityResult = new CityResultBean();
    private TextView tvSearchCancel;
    /**
     * Chooses which endpoint initData calls.
     */
    private String sectionId;

    public SelectCityDialog(final Context context, boolean hasAllAreas, OnSearchCityClickListener onSearchCityClickListener) {
        // The single-space section id has length 1, so this constructor always leads initData to
        // requestData1.
        this(context, hasAllAreas, " ", onSearchCityClickListener);
    }

    public SelectCityDialog(final Context context, boolean hasAllAreas, String sectionId, OnSearchCityClickListener onSearchCityClickListener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.hasAllAreas = hasAllAreas;
        this.sectionId = sectionId;
        this.onSearchCityClickListener = onSearchCityClickListener;
    }

    /**
     * Flattens the server's per-letter lists into mAllCities in A to Z order, tagging each city
     * with its letter; letters whose list is null are skipped by addCityByFirst.
     */
    private void addAllCity(NewAllCityBean list) {
        addCityByFirst(list.A, "A");
        addCityByFirst(list.B, "B");
        addCityByFirst(list.C, "C");
        addCityByFirst(list.D, "D");
        addCityByFirst(list.E, "E");
        addCityByFirst(list.F, "F");
        addCityByFirst(list.G, "G");
        addCityByFirst(list.H, "H");
        addCityByFirst(list.I, "I");
        addCityByFirst(list.J, "J");
        addCityByFirst(list.K, "K");
        addCityByFirst(list.L, "L");
        addCityByFirst(list.M, "M");
        addCityByFirst(list.N, "N");
        addCityByFirst(list.O, "O");
        addCityByFirst(list.P, "P");
        addCityByFirst(list.Q, "Q");
        addCityByFirst(list.R, "R");
        addCityByFirst(list.S, "S");
        addCityByFirst(list.T, "T");
        addCityByFirst(list.U, "U");
        addCityByFirst(list.V, "V");
        addCityByFirst(list.W, "W");
        addCityByFirst(list.X, "X");
        addCityByFirst(list.Y, "Y");
        addCityByFirst(list.Z, "Z");
    }

    /**
     * Sets the first letter on the City objects from the response itself, which searchCity later
     * compares against the typed text.
     */
    private void addCityByFirst(List<City> cityList, String firstLetter) {
        if (cityList != null) {
            for (int i = 0; i < cityList.size(); i++) {
                cityList.get(i).setFirst(firstLetter);
                mAllCities.add(cityList.get(i));
            }
        }
    }

    /**
     * position indexes the filtered list last passed to mResultAdapter.changeData.
     */
    private void chioceSearchResult(int position) {
        City city = mResultAdapter.getItem(position);
        chooseCity(city);
    }

    /**
     * A null city is ignored; otherwise the listener is called unconditionally, so a non-null
     * listener is required.
     */
    private void chooseCity(City city) {
        if (city == null) {
            return;
        }
        onSearchCityClickListener.onSearchCityClick(city);
        SoftKeyboardUtil.hideSoftKeyboard(getContext(), mResultListView);
        this.dismiss();
    }

    /**
     * Called only from the response callbacks, after mAllCities and hotCities hold data, because
     * both lists are handed to the adapter here; mResultAdapter starts with null data until the
     * first search.
     */
    private void initAdapter() {
        mCityAdapter = new CityListAdapter(context, mAllCities, hotCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city) {
                chooseCity(city);
            }
        });
        mResultAdapter = new ResultListAdapter(context, null);
        mListView.setAdapter(mCityAdapter);
        mResultListView.setAdapter(mResultAdapter);
    }

    private void initData() {
        // Ids longer than 10 characters use the section-specific endpoint; the default " " has
        // length 1 and uses adminCityList.
        if (sectionId.length() > 10) {
            requestData2();
        } else {
            requestData1();
        }
    }

    /**
     * Must run after initView, since every listener is attached to a view found there.
     */
    private void initListener() {
        setTextWatcher();
        setLetterChangedListener();
        setItemOnClick();

        // Both lists share this dialog as scroll listener so that scrolling either one hides the
        // keyboard.
        mListView.setOnScrollListener(this);
        mResultListView.setOnScrollListener(this);
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.mlogInfo(TAG, "View onClick: tvSearchCancel");
                SoftKeyboardUtil.hideSoftKeyboard(getContext(), mResultListView);
                SelectCityDialog.this.dismiss();
            }
        });
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView mFloatingLetter = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SlideBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(mFloatingLetter);
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);

    }

    /**
     * Loads the admin city list; its result already holds flat all and hot lists, so
     * addCityByFirst is not used here.
     */
    private void requestData1() {
        ProtocolFactory.getInstance()
                .createProtocol(context)
                .setUrl(UrlManager.phpUrlMobile("Forum", "adminCityList"))
                .setListener(new HttpResponseCallback<CityResultBean>(CityResultBean.class) {
                    @Override
                    public void onResponseClass(CityResultBean result) {
                        super.onResponseClass(result);
                        cityResult = result;

                        mAllCities = cityResult.result.all;
                        // hotCities becomes the response's own list, so the entry inserted below
                        // changes that list as well.
                        hotCities = cityResult.result.hot;
                        if (hasAllAreas) {
                            City city = new City();
                            city.setName(ResourceUtils.getString(R.string.str_filter_city));
                            city.setId("0");
                            // Index 0 puts the synthetic entry first in the hot section; unlike
                            // requestData2, no code is set.
                            hotCities.add(0, city);
                        }

                        initAdapter();
                    }

                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        // On failure the dialog closes, since there is nothing to choose from.
                        ToastUtils.showToast("获取城市数据失败,请稍后再试!");
                        SelectCityDialog.this.dismiss();
                    }
                })
                .execute();

    }

    /**
     * Loads the city list for sectionId; a response without data is ignored, which leaves the
     * dialog open with no adapters.
     */
    private void requestData2() {
        ProtocolFactory.getInstance()
                .createProtocol(context)
                .setUrl(UrlManager.getCityListUrl(sectionId))
                .setListener(new HttpResponseCallback<CityResultBean>(CityResultBean.class) {
                    @Override
                    public void onResponseClass(CityResultBean result) {
                        super.onResponseClass(result);
                        if (result.data == null) {
                            return;
                        }
                        cityResult = result;
                        hotCities = cityResult.data.hot;
                        // addAllCity appends to mAllCities, which is still the empty list created
                        // with the dialog.
                        addAllCity(cityResult.data.list);
                        if (hasAllAreas) {
                            City city = new City();
                            city.setName(ResourceUtils.getString(R.string.str_filter_city));
                            // Code "0" is set here along with id "0".
                            city.setCode("0");
                            city.setId("0");
                            hotCities.add(0, city);
                        }

                        initAdapter();
                    }

                    @Override
                    public void onErrorResponse(int code, String message) {
                        super.onErrorResponse(code, message);
                        ToastUtils.showToast("获取城市数据失败,请稍后再试!");
                        SelectCityDialog.this.dismiss();
                    }
                })
                .execute();
    }

    /**
     * A city matches when the text equals its first letter ignoring case, appears uppercased in
     * its letters, or appears in its name or code; typing "b" matches every city filed under B.
     */
    private List<City> searchCity(String text) {
        List<City> result = new ArrayList<>();
        for (City city : mAllCities) {
            if (text.equalsIgnoreCase(city.getFirst())
                    || city.getLetters().contains(text.toUpperCase(Locale.getDefault()))
                    || city.getName().contains(text)
                    || city.getCode().contains(text)) {
                result.add(city);
            }
        }
        // CityComparator looks only at the first character of letters, and Collections.sort is
        // stable, so cities with the same initial keep their mAllCities order.
        Collections.sort(result, new CityComparator());
        return result;
    }

    private void setItemOnClick() {
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.mlogInfo(TAG, "onItemClick position:" + position);
                chioceSearchResult(position);
            }
        });
    }

    private void setLetterChangedListener() {
        mLetterBar.setOnLetterChangedListener(this);
    }

    private void setTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Clearing the text hides both the results and the empty view, which reveals the
                // full list again.
                if (TextUtils.isEmpty(text)) {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> searchCities = searchCity(text);
                    // When nothing matches only the empty view is shown, and the result adapter
                    // keeps its previous data.
                    if (searchCities.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(searchCities);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData and initListener both use fields that initView assigns.
        setContentView(inflate(R.layout.activity_city_list));
        initView();
        initData();
        initListener();

        Window window = getWindow();
        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // Letter touches that arrive before the response has built the adapter are ignored.
        if (mCityAdapter == null) {
            return;
        }

        SoftKeyboardUtil.hideSoftKeyboard(getContext(), mLetterBar);

        // getLetterPosition maps the letter to a row of the full list; the SlideBar's top entry
        // sends "热门" rather than a letter.
        int position = mCityAdapter.getLetterPosition(letter);
        mListView.setSelection(position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every scroll state change, including a return to idle, hides the keyboard.
        SoftKeyboardUtil.hideSoftKeyboard(getContext(), view);
    }

    public interface OnSearchCityClickListener {
        void onSearchCityClick(City city);
    }

    /**
     * The private constructor means only this dialog can create the comparator.
     */
    public static class CityComparator implements Comparator<City> {

        @Override
        public int compare(City lhs, City rhs) {
            // Compares only the first character of each city's letters, so letters must be
            // non-empty.
            return lhs.getLetters().substring(0, 1).compareTo(rhs.getLetters().substring(0, 1));
        }

        private CityComparator() {
        }

    }
}
