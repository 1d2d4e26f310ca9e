/*
 * Hosts `CategoryFragment` in an empty activity through `host` from `GoodsTestCase`. `open` and
 * the category switch each count keyword requests before acting, then wait for one past that
 * count, so they read the request their own step caused. Picking a left-list category loads its
 * keywords into the grid. Tapping a keyword opens search detail when logged in and the login check
 * otherwise.
 */
package com.evnetro.view.business.main.fragment.category;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.evnetro.R;
import com.evnetro.view.business.goods.GoodsTestCase;
import com.evnetro.view.business.login.CheckMemberActivity;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.business.search.detail.SearchDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * C9 淘宝分类（应用里没有界面显示它，测试放进空 activity）
 */
public class CategoryFragmentTest extends GoodsTestCase {
    private static final String KEYWORDS = "/Tk/getCategoryKeywordList";

    private FragmentActivity open() {
        // The count is taken before hosting, so the check below reads the request made when the
        // fragment opened.
        int before = count(KEYWORDS);
        FragmentActivity activity = host(new CategoryFragment());
        // Opening loads the keywords of category 1.
        assertEquals("1", waitRequest(KEYWORDS, before).params.get("categoryId"));
        idle();
        return activity;
    }

    @Test
    public void categoryKeywordOpensTitledSearch() {
        login();
        FragmentActivity activity = open();
        ListView left = activity.findViewById(R.id.mListView);
        assertEquals(2, left.getAdapter().getCount());
        int before = count(KEYWORDS);
        // Clicking the second left row, position 1, must load the keywords of category 2.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertEquals("2", waitRequest(KEYWORDS, before).params.get("categoryId"));
        idle();

        GridView grid = activity.findViewById(R.id.mGridView);
        assertEquals("连衣裙", text(grid.getAdapter().getView(0, null, grid), R.id.tv));
        grid.performItemClick(null, 0, 0);
        Intent intent = nextIntent();
        assertEquals(SearchDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The search key sent differs from the displayed keyword: "连衣裙女" is searched while "连衣裙"
        // is the title.
        assertEquals("连衣裙女", intent.getStringExtra("searchKey"));
        assertEquals("category", intent.getStringExtra("source"));
        assertEquals("连衣裙", intent.getStringExtra("titleName"));

        activity.findViewById(R.id.llSearch).performClick();
        assertEquals(SearchActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void keywordNeedsLogin() {
        GridView grid = open().findViewById(R.id.mGridView);
        // Not logged in here, so the grid tap must lead to `CheckMemberActivity`.
        frame();
        grid.performItemClick(null, 0, 0);
        next(CheckMemberActivity.class);
    }
}
