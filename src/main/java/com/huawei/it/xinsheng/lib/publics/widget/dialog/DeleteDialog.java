/*
 * Shows a full-screen dialog that fetches a list of delete reasons from the server, lets the user
 * tick any of them, type a remark and optionally turn on a score deduction, then hands the result
 * to a SubmitListener. onCreate inflates the layout, wires the views in initView and then starts
 * requestData. A successful reply goes through delResponse, which parses the reasons into
 * mDeleteDataBeans and attaches a fresh ListAdapter. The adapter's row clicks flip each bean's
 * isSelected, rewrite the remark box and show or hide the deduction row. The submit button reads
 * the same beans back to collect the ticked ids.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class DeleteDialog extends FullScreenDialog {

    private static final String TAG = "DeleteDialog";
    private Context context;
    private SubmitListener mSubmitListener;

    private ImageView mBack;
    private TextView mSubmit;
    private ListView mListView;
    private EditText mRemind;
    /**
     * Deduction toggle for the wapper row. Submit turns it into 1 or 0, and ClickListener forces
     * it back to false whenever no ticked reason has a friendlyScore above zero.
     */
    private boolean mIsSelected = false;
    /**
     * Reasons from the server. It starts empty so getCount and the submit loop work before any
     * reply arrives, and delResponse replaces the whole list rather than appending to it.
     */
    private List<DeleteDataBean> mDeleteDataBeans = new ArrayList<>();

    private TextView mInput;
    private LinearLayout wapper;
    private TextView title;
    private ImageView select;
    private ListAdapter mListAdapter;

    public DeleteDialog(Context context, SubmitListener listener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.mSubmitListener = listener;
    }


    /**
     * Called only for a reply whose status is "0". If "data" is absent nothing changes. If it
     * lacks a "deleteReasonList" array, getJSONArray throws JSONException, which is logged, and
     * the previous list and adapter stay in place.
     */
    private void delResponse(JSONObject jb) {
        try {
            JSONObject dataObj = jb.optJSONObject("data");
            if (dataObj != null) {
                mDeleteDataBeans = JsonUtils.parseArray(dataObj.getJSONArray("deleteReasonList")
                        .toString(), DeleteDataBean.class);
                // A new adapter is built for each reply. ClickListener reaches it through
                // mListAdapter to refresh the rows, so this field is set before any row can be
                // clicked.
                mListAdapter = new ListAdapter();
                mListView.setAdapter(mListAdapter);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "---delResponse Exception---" + e.getMessage());
        }
    }

    /**
     * Binds the views and click handlers. The deduction row starts hidden and unticked, and only
     * ClickListener makes it visible later.
     */
    private void initView() {
        mBack = findViewById(R.id.iv_back);
        mSubmit = findViewById(R.id.submit);
        mInput = findViewById(R.id.inputText);
        mListView = findViewById(R.id.listView);
        mRemind = findViewById(R.id.et_remind);
        wapper = findViewById(R.id.item_wapper);
        title = findViewById(R.id.iv_title);
        select = findViewById(R.id.iv_select);
        title.setText("扣除文明分");
        select.setImageResource(R.drawable.btn_delete_nochoice);
        mIsSelected = false;
        wapper.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mBack");
                dismiss();
            }
        });

        wapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: wapper");
                // Flips the deduction flag and swaps the tick icon to match. The flag is read only
                // when submit is pressed.
                mIsSelected = !mIsSelected;
                if (mIsSelected) {
                    select.setImageResource(R.drawable.btn_delete_choice);
                } else {
                    select.setImageResource(R.drawable.btn_delete_nochoice);
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: mSubmit");
                // Submit needs text in at least one of the two fields; ticked reasons alone are
                // not enough. For example, one reason ticked with both boxes blank or holding only
                // spaces gives the toast, and the dialog stays open.
                if (TextUtils.isEmpty(mInput.getText().toString().trim()) && TextUtils.isEmpty(mRemind.getText().toString().trim())) {
                    ToastUtils.showToast(R.string.news_space_delete_msg_empty);
                    return;
                }
                if (mSubmitListener != null) {
                    // Collects the ids of ticked beans in list order. With nothing ticked, an
                    // empty list is passed on.
                    List<String> deleteId = new ArrayList<>();
                    for (int i = 0; i < mDeleteDataBeans.size(); i++) {
                        if (mDeleteDataBeans.get(i).isSelected) {
                            deleteId.add(mDeleteDataBeans.get(i).id);
                        }
                    }
                    int mNumSubmitNum = mIsSelected ? 1 : 0;
                    mSubmitListener.onSubmit(deleteId, mInput.getText().toString().trim(),
                            mRemind.getText().toString().trim(), mNumSubmitNum);
                }
                // The dialog closes after a valid submit even when mSubmitListener is null.
                dismiss();
            }
        });
    }

    /**
     * Fetches the reason list. The loading indicator is started in onRequestPre and stopped in
     * onRequestAfter around the request.
     */
    private void requestData() {
        Requester.reqJson(context, UrlManager.deleteReasonUrl(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jb) {
                super.onResponseClass(jb);
                String status = jb.optString("status", "");
                // Only status "0" is parsed. Any other status, including a missing one read as "",
                // shows the server's message and leaves the list as it was, which is empty on the
                // first load.
                if (status.equals("0")) {
                    delResponse(jb);
                } else {
                    String msg = jb.optString("message", "");
                    ToastUtils.showToast(msg);
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                ToastUtils.showToast("获取数据失败,请稍后再试!");
                // A failed request closes the dialog right after the toast.
                dismiss();
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }
        });
    }


    public interface SubmitListener {

        /**
         * reason is the chosen reasons' text, remark the typed remark, reasonIds the chosen ids
         * joined by commas. This is the form every listener is written in.
         */
        void onSubmit(String reason, String remark, String reasonIds);

        /**
         * Default bridge for the call made by submit. It passes inputText as reason, message as
         * remark and the ids joined by commas; for example, ids "3" and "7" become "3,7". The
         * deductSelected value is not forwarded.
         */
        default void onSubmit(List<String> deleteId, String inputText, String message, int deductSelected) {
            onSubmit(inputText, message, TextUtils.join(",", deleteId));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The view is set before initView looks up children, and initView runs
        // before requestData so the list view exists when the reply is parsed.
        final  View v = inflate(R.layout.delete_dialog_layout);
        setContentView(v);
        initView();
        requestData();
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hide the reason list while the soft keyboard takes up the screen
                Rect r = new Rect();
                v.getWindowVisibleDisplayFrame(r);
                int selfHeight = v.getRootView().getHeight();
                // Height hidden below the visible frame. For example, a root 2000 px tall with a
                // visible bottom at 1200 gives 800, which is above 100, so the list is GONE. A
                // visible bottom at 1960 gives 40, so the list shows.
                int heightDifference = selfHeight - r.bottom;
                mListView.setVisibility((heightDifference>100)?View.GONE:View.VISIBLE);
            }
        });
    }

    public class ListAdapter extends BaseAdapter {

        private ListAdapter() {}

        @Override
        public int getCount() {
            return mDeleteDataBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeleteDataBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids arrive as strings and are parsed to long only here. ClickListener and the submit
            // loop use the string form.
            return Long.parseLong(mDeleteDataBeans.get(position).id);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new layout and holder are made only when convertView is null;
            // otherwise the holder stored as the view's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate(R.layout.delate_item);
                holder.wapper = convertView.findViewById(R.id.item_wapper);
                holder.title = convertView.findViewById(R.id.iv_title);
                holder.select = convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(mDeleteDataBeans.get(position).content);
            // The tick icon is set on both branches because a recycled row still shows the icon of
            // whatever position it last held.
            if(mDeleteDataBeans.get(position).isSelected) {
                holder.select.setImageResource(R.drawable.btn_delete_choice);
            }else {
                holder.select.setImageResource(R.drawable.btn_delete_nochoice);
            }
            // The title colour is chosen from ModeInfo.isDay() on every bind.
            if (ModeInfo.isDay()) {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.gray_light_night));
            } else {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.single_pw_night_txt_color));
            }
            // A fresh listener is made on each bind and captures the current position, so a
            // recycled row never acts on a position it showed before.
            ClickListener listener = new ClickListener(position);
            holder.wapper.setOnClickListener(listener);
            return convertView;
        }

        public class ClickListener implements View.OnClickListener {
            int position;

            public ClickListener(int position) {
                this.position = position;
            }
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: ClickListener");
                // Toggles the tapped bean in place. This is the same list the submit handler
                // reads.
                DeleteDataBean bean = mDeleteDataBeans.get(position);
                bean.isSelected = !bean.isSelected;
                if(bean.isSelected) {
                    // The remark box holds only the last toggled reason's message. Ticking
                    // replaces whatever was typed, and unticking clears it even if other reasons
                    // stay ticked.
                    mRemind.setText(bean.message);
                }else {
                    mRemind.setText("");
                }
                // The deduction option is offered only while a selected reason carries a friendly score
                boolean hasScore = false;
                // Stops at the first ticked bean with friendlyScore above zero. For example, with
                // scores 0 and 5 and only the second one ticked, the row is shown.
                for (int i = 0; i < mDeleteDataBeans.size(); i++) {
                    if (mDeleteDataBeans.get(i).isSelected && mDeleteDataBeans.get(i).friendlyScore>0) {
                        wapper.setVisibility(View.VISIBLE);
                        hasScore = true;
                        break;
                    }
                }
                // When no such bean remains, the row is hidden and its toggle reset, so a
                // deduction flag is never submitted from a row that cannot be seen.
                if (!hasScore) {
                    wapper.setVisibility(View.INVISIBLE);
                    select.setImageResource(R.drawable.btn_delete_nochoice);
                    mIsSelected = false;
                }
                // Redraws all rows so each tick icon matches its bean.
                mListAdapter.notifyDataSetChanged();
            }
        }

        public class ViewHolder {
            LinearLayout wapper;
            TextView title;
            ImageView select;
        }

    }


    /**
     * One delete reason as built by JsonUtils.parseArray from deleteReasonList. Its fields are
     * package-private and read directly by the dialog and adapter.
     */
    public static class DeleteDataBean extends BaseBean {

        String content;

        int estopTime;

        int friendlyScore;

        String id;

        /**
         * Toggled by ClickListener. getView reads it to draw the tick, and the submit loop reads
         * it to build the id list.
         */
        boolean isSelected;

        String message;

        int negativeScore;

        private DeleteDataBean() {}

        public void setContent(String content) {
            this.content = content;
        }

        public void setEstopTime(int estopTime) {
            this.estopTime = estopTime;
        }

        public void setFriendlyScore(int friendlyScore) {
            this.friendlyScore = friendlyScore;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNegativeScore(int negativeScore) {
            this.negativeScore = negativeScore;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }



}
