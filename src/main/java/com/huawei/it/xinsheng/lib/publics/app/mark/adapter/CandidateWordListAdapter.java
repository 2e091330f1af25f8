/*
 * Lists candidate words that contain a search keyword, ignoring case, and colors the matched part.
 * addWords collects words, and searchKeyword sets the keyword and an exclusion list. Both rebuild
 * the shown list through updateResult, which does nothing until a keyword is set. The listener
 * receives the match count after each rebuild and the word that was tapped. clearResult drops the
 * keyword and empties the list.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CandidateWordListAdapter extends RecyclerView.Adapter<CandidateWordListAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Every word added so far, in insertion order, with no empties or duplicates.
     */
    private List<String> mWords;
    /**
     * The filtered words currently shown; rows index into this list.
     */
    private List<String> mData;
    private String mSearchText;
    /**
     * Copy of the last exclusion list, so addWords can filter again with the same exclusions; null
     * when none was given.
     */
    private List<String> mExcludedWords;
    private OnCandidateWordListener mListener;
    private int mTextColor;

    public CandidateWordListAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mWords = new ArrayList<>();
        initColor(context);
    }

    private SpannableString getSpannableString(String text) {
        SpannableString s = new SpannableString(text);
        // Both strings are lower-cased in the default locale. Because lower-casing can change a
        // string's length, the match end is checked against the original text before coloring.
        int start = text.toLowerCase(Locale.getDefault()).indexOf(mSearchText.toLowerCase(Locale.getDefault()));
        if (start >= 0 && start + mSearchText.length() <= text.length()) {
            s.setSpan(new ForegroundColorSpan(0xFFFF8833), start, start + mSearchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    private void initColor(Context context) {
        mTextColor = context.getResources().getColor(android.R.color.black);
    }

    private void updateResult(List<String> words) {
        List<String> allWordList = new ArrayList<>();
        allWordList.addAll(mWords);

        if (words != null && words.size() > 0) {
            // removeAll drops every copy of an excluded word. For example, words [Apple, Banana,
            // grape] with exclusion [Banana] and keyword "AP" give [Apple, grape]. With no
            // keyword, mData and the view stay untouched.
            allWordList.removeAll(words);
        }

        if (!TextUtils.isEmpty(mSearchText)) {
            mData.clear();
            for (String str : allWordList) {
                int index = str.toLowerCase(Locale.getDefault()).indexOf(mSearchText.toLowerCase(Locale.getDefault()));
                if (index != -1) {
                    mData.add(str);
                }
            }

            if (mListener != null) {
                mListener.onCandidateWordSearchCompleted(mData.size());
            }

            notifyDataSetChanged();
        }
    }

    public void addWords(List<String> words) {
        for (String str : words) {
            // Empty strings and words already present are skipped, so adding the same list twice
            // adds nothing new.
            if (!TextUtils.isEmpty(str) && !mWords.contains(str)) {
                mWords.add(str);
            }
        }

        updateResult(mExcludedWords);
    }

    public void clearResult() {
        mSearchText = null;
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void searchKeyword(String keyword, List<String> words) {
        if (!TextUtils.isEmpty(keyword)) {
            mSearchText = keyword;
            // A blank keyword is ignored, keeping the previous keyword and results. The exclusions
            // are copied, so later changes by the caller don't alter what addWords reuses.
            mExcludedWords = words == null ? null : new ArrayList<>(words);
            updateResult(words);
        }
    }

    public void setOnCandidateWordListener(OnCandidateWordListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String text = mData.get(position);
        if (TextUtils.isEmpty(mSearchText)) {
            holder.text.setText(text);
        } else {
            holder.text.setText(getSpannableString(text));
        }
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the word by the bound position when tapped, rather than using the
                    // text captured at bind time.
                    mListener.onCandidateWordSelected(mData.get(position));
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ResourceUtils.inflate(mContext, R.layout.mark_candidate_word_list_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.text = (TextView) view.findViewById(R.id.text);
        // Black, read once in the constructor, is applied to each new holder; the highlight span
        // overrides it for the matched part.
        holder.text.setTextColor(mTextColor);
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCandidateWordListener {

        void onCandidateWordSearchCompleted(int count);

        void onCandidateWordSelected(String text);
    }
}
