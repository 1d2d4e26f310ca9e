/*
 * Runs the shop search entry screen. Stored shop queries are shown as chips, and typing a query,
 * pressing a search button, or tapping a chip opens the shop search detail screen and closes this
 * one. It uses the same layout as the product search screen but loads no hot keywords, and its
 * history lives under its own preference key. saveSearchHistory keeps that history newest first,
 * without duplicates and capped at ten, and getSearchHistory supplies an empty list when nothing
 * is stored.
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
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.BaseActivity;
import com.evnetro.data.pref.PrefManager;
import com.evnetro.view.business.search.shopDetail.SearchShopDetailActivity;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 店铺搜索页面
 */

public class SearchShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds one chip per stored shop query; filled once in initData and emptied when history is
     * cleared.
     */
    private FlowLayout mFlowLayout;
    private EditTextWithDel etSearch;
    private View tvCancel;
    private TextView tvClearHistory;

    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SearchShopActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the product search screen; only the history, input, cancel and search
        // views are wired here.
        setContentView(R.layout.activity_search);
        findViews();
        initData();
    }

    private void initData() {
        List<String> allHistory = getSearchHistory();
        addChildText(mFlowLayout, allHistory);
    }

    private void addChildText(FlowLayout mFlowLayout, List<String> allHistory) {
        if (allHistory != null) {
            for (String text : allHistory) {
                addText(mFlowLayout, text, false);
            }
        }
    }

    private void addText(FlowLayout mFlowLayout, String text, boolean isAddIndex) {
        final TextView tvChild = (TextView) LayoutInflater.from(this).inflate(R.layout
                .view_textview_flowflag, mFlowLayout,
                false);
        tvChild.setText(text);
        tvChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = tvChild.getText().toString();
                // Saving the tapped entry again moves it to the front of the shop history.
                saveSearchHistory(key);
                SearchShopDetailActivity.startThisActivity(SearchShopActivity
                        .this, key);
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
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString().trim();
                    // Trimmed blank input is ignored, and the screen stays open.
                    if (!key.isEmpty()) {
                        saveSearchHistory(key);
                        SearchShopDetailActivity.startThisActivity(SearchShopActivity
                                .this, key);
                        finish();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });

        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        findViewById(R.id.tvSearch).setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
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
                    SearchShopDetailActivity.startThisActivity(this, key);
                    finish();
                }
                break;
            case R.id.tvClearHistory:
                // Stored history is cleared first and the chips second, so the screen and
                // preferences agree.
                clearSearchHistory();
                clearHistoryView();
                break;
        }
    }

    /**
     * 清除所有搜索历史记录
     */
    private void clearSearchHistory() {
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
            // Duplicates of the key are removed before it is inserted at the front; for [x, y] and
            // key y the result is [y, x].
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
        // Only the ten newest entries are kept; removing from the highest index down avoids
        // shifting entries still waiting to be removed.
        if (size > 10) {
            for (int i = size - 1; i >= 10; i--) {
                searchHistories.remove(i);
            }
        }
        // The List argument selects the Object overload, which writes the whole list under the
        // shop key.
        saveSearchHistory(searchHistories);
    }

    /**
     * 获取所有的搜索记录
     */
    @SuppressWarnings("unchecked")
    public List<String> getSearchHistory() {
        return (PrefManager.getObject(getSearchHistoryKey(), List.class)) == null ? new ArrayList<String>() :
                (List<String>) (PrefManager.getObject(getSearchHistoryKey(), List.class));
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchHistory(Object value) {
        PrefManager.putObject(getSearchHistoryKey(), value);
    }

    private String getSearchHistoryKey() {
        // Distinct from the product search key, so shop and product histories are stored
        // separately.
        return "searchShopHistory";
    }
}
