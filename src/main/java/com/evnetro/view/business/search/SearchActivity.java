/*
 * Runs the product search entry screen. Earlier queries are read from preferences into one flow
 * layout, and hot keywords are fetched from the server into a second one. Typing a query, pressing
 * the search buttons, or tapping any chip opens the search detail screen and closes this one.
 * saveSearchHistory keeps history as one list under a single preference key, newest first, without
 * duplicates and trimmed to ten entries; getSearchHistory replaces a missing value with an empty
 * list. A preset query can arrive through the intent and is placed in the input box before the
 * listeners are attached.
 */
package com.evnetro.view.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.BaseActivity;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandKeywordEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.search.detail.SearchDetailActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mFlowLayout holds search history chips; mHotFlowLayout holds the server's hot keyword chips
     * and is shown or hidden by ivShowHideHot.
     */
    private FlowLayout mFlowLayout, mHotFlowLayout;
    private EditTextWithDel etSearch;
    private View tvCancel;
    private TextView tvClearHistory;
    private ImageView ivShowHideHot;
    /**
     * Initial query from the launching intent; the one-argument starter passes an empty string.
     */
    private String searchKey;

    public static void startThisActivity(Context context) {
        startThisActivity(context, "");
    }

    public static void startThisActivity(Context context, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchKey", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchKey = getIntent().getStringExtra("searchKey");
        // findViews must run after searchKey is read, because it copies that value into the input
        // box.
        findViews();
        initData();
    }

    private void initData() {
        List<String> allHistory = getSearchHistory();
        addChildText(mFlowLayout, allHistory);

        ClientFactory.getInstance().send(NetApi.TK.GET_KEYWORD_LIST, new HttpRequestCallBack
                (mContext, TypeToken.get(IslandKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                IslandKeywordListEntity result = (IslandKeywordListEntity) entity.getObj();
                if (result != null) {
                    List<IslandKeywordEntity> list = result.getList();
                    if (list != null && list.size() > 0) {
                        // Old hot chips are removed only when the reply has at least one keyword,
                        // so an empty or missing list leaves whatever was shown before.
                        mHotFlowLayout.removeAllViews();
                        for (final IslandKeywordEntity keyword : list) {
                            TextView tvChild = (TextView) LayoutInflater.from(SearchActivity
                                    .this).inflate(R.layout.view_textview_flowflag,
                                    mHotFlowLayout, false);
                            tvChild.setText(keyword.getReplace_name());
                            tvChild.setOnClickListener(new View
                                    .OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The chip shows replace_name but the search uses real_name,
                                    // and the shown name is passed along as a fourth argument;
                                    // unlike history chips, hot keywords are not written to
                                    // history.
                                    String key = keyword.getReal_name();
                                    SearchDetailActivity.startThisActivity
                                            (SearchActivity.this, key, "home", keyword
                                                    .getReplace_name());
                                    finish();
                                }
                            });
                            mHotFlowLayout.addView(tvChild);
                        }
                    }
                }
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    private void addChildText(FlowLayout mFlowLayout, List<String> allHistory) {
        if (allHistory != null) {
            for (String text : allHistory) {
                // History is stored newest first and appended in order, so the most recent query
                // appears first in the layout.
                addText(mFlowLayout, text, false);
            }
        }
    }

    /**
     * When isAddIndex is true the chip is inserted at position 0 instead of being appended at the
     * end.
     */
    private void addText(FlowLayout mFlowLayout, String text, boolean isAddIndex) {
        final TextView tvChild = (TextView) LayoutInflater.from(this).inflate(R.layout
                .view_textview_flowflag, mFlowLayout,
                false);
        tvChild.setText(text);
        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = tvChild.getText().toString();
                // Saving a tapped history entry again moves it to the front of the stored list for
                // the next visit.
                saveSearchHistory(key);
                SearchDetailActivity.startThisActivity(SearchActivity.this, key, "home");
                finish();
            }
        });
        if (isAddIndex) {
            mFlowLayout.addView(tvChild, 0);
        } else {
            mFlowLayout.addView(tvChild);
        }
    }

    private void clearHistoryView() {
        this.mFlowLayout.removeAllViews();
    }

    private void findViews() {
        mFlowLayout = findViewById(R.id.mFlowLayout);
        etSearch = findViewById(R.id.etSearch);
        tvClearHistory = findViewById(R.id.tvClearHistory);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setText(searchKey);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    // Blank or whitespace-only input is ignored, and the screen stays open.
                    if (!key.isEmpty()) {
                        saveSearchHistory(key);
                        SearchDetailActivity.startThisActivity(SearchActivity.this, key, "home");
                        finish();
                    }
                }
                // Returning false reports the action as not consumed, so the default editor
                // handling still runs.
                return false;
            }
        });

        tvCancel = findViewById(R.id.tvCancel);
        mHotFlowLayout = findViewById(R.id.mHotFlowLayout);
        ivShowHideHot = findViewById(R.id.ivShowHideHot);
        // Selected means the hot list is shown; it starts selected, so the first tap hides the hot
        // keywords.
        ivShowHideHot.setSelected(true);
        tvCancel.setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
        ivShowHideHot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivSearch:
            case R.id.tvSearch:
                // 搜索
                String key = etSearch.getText().toString().trim();
                if (!key.isEmpty()) {
                    saveSearchHistory(key);
                    SearchDetailActivity.startThisActivity(this, key, "home");
                    finish();
                }
                break;
            case R.id.tvClearHistory:
                // Preferences are cleared before the chips are removed, so both the stored and the
                // displayed history end up empty.
                clearSearchHistory();
                clearHistoryView();
                break;
            case R.id.ivShowHideHot:
                // The selection state is flipped first, then both the eye icon and the hot list
                // visibility follow the new state.
                ivShowHideHot.setSelected(!ivShowHideHot.isSelected());
                ivShowHideHot.setImageResource(ivShowHideHot.isSelected() ? R.mipmap
                        .icon_search_eye_open : R.mipmap.icon_search_eye_close);
                mHotFlowLayout.setVisibility(ivShowHideHot.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 清除所有搜索历史记录
     */
    private void clearSearchHistory() {
        // Stores null under the history key; getSearchHistory turns that into an empty list on the
        // next read.
        PrefManager.putObject(getSearchHistoryKey(), null);
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String key) {
        List<String> searchHistories = getSearchHistory();
        if (searchHistories == null) {
            searchHistories = new ArrayList<String>();
            searchHistories.add(0, key);
        } else {
            // Every earlier copy of the same query is removed before it is added at index 0; for
            // [a, b, c] and key c the list becomes [c, a, b].
            Iterator<String> iterator = searchHistories.iterator();
            while (iterator.hasNext()) {
                String historyStr = iterator.next();
                if (TextUtils.equals(key, historyStr)) {
                    iterator.remove();
                }
            }
            searchHistories.add(0, key);
        }
        int size = searchHistories.size();
        // Entries past the tenth are dropped from the end backwards, which keeps the remaining
        // indexes valid. With 10 stored items and a new key, size is 11 and only index 10, the
        // oldest, is removed.
        if (size > 10) {
            for (int i = size - 1; i >= 10; i--) {
                searchHistories.remove(i);
            }
        }
        // A List argument resolves to the Object overload below, not to this String version, so
        // this call writes the list instead of recursing.
        saveSearchHistory(searchHistories);
    }

    /**
     * 获取所有的搜索记录
     */
    @SuppressWarnings("unchecked")
    public List<String> getSearchHistory() {
        // The preference is read twice, once for the null test and once for the cast; the elements
        // are assumed to be the strings saveSearchHistory stores.
        return (PrefManager.getObject(getSearchHistoryKey(), List.class)) == null ? new ArrayList<String>() :
                (List<String>) (PrefManager.getObject(getSearchHistoryKey(), List.class));
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchHistory(Object value) {
        PrefManager.putObject(getSearchHistoryKey(), value);
    }

    /**
     * Separate from the shop search screen's key, so the two histories never mix.
     */
    private String getSearchHistoryKey() {
        return "searchHistory";
    }
}
