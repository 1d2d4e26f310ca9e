/*
 * Tests the owner's keyword page, reached from the island tab grid, where served keywords fill a
 * two-item grid. Clicking an item loads its real and replacement names into the two fields;
 * confirm sends addKeyword and reloads the list, and a long press asks before deleting by keyword
 * id. A save with one field empty is refused locally.
 */
package com.evnetro.view.business.group.product;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evnetro.R;
import com.evnetro.view.business.group.IslandTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SetIslandKeyWordActivityTest extends IslandTestCase {

    private SetIslandKeyWordActivity open() {
        loginAs(7, "5");
        clickGrid(openIslandTab(), "添加产品");
        SetIslandKeyWordActivity activity = next(SetIslandKeyWordActivity.class);
        GridView grid = activity.findViewById(R.id.mGridView);
        // The served list holds two keywords and tests use items 0 and 1, so wait for both.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        return activity;
    }

    @Test
    public void ownerEditsAndDeletesKeywords() {
        SetIslandKeyWordActivity activity = open();
        assertEquals("5", lastSent("/IslandKeyword/getList").params.get("islandId"));
        GridView grid = activity.findViewById(R.id.mGridView);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("雪梨", text(second, R.id.mTextView));
        // Clicking item 1 puts its real name 梨 in the top field and its replacement 雪梨 in the
        // bottom one.
        grid.performItemClick(second, 1, 1);
        View root = activity.getWindow().getDecorView();
        assertEquals("梨", text(root, R.id.etTop));
        assertEquals("雪梨", text(root, R.id.etBottom));
        ((EditText) activity.findViewById(R.id.etBottom)).setText("香梨");
        // Counts list requests before saving, so the reload after addKeyword shows up as a larger
        // count.
        int before = count("/IslandKeyword/getList");
        activity.findViewById(R.id.btConfirm).performClick();
        var params = sent("/IslandKeyword/addKeyword").params;
        assertEquals("梨", params.get("realName"));
        assertEquals("香梨", params.get("replaceName"));
        waitFor(() -> count("/IslandKeyword/getList") > before);

        // Calls the long-click listener directly on item 0; the dialog names that keyword and
        // confirming deletes it by id 31.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("是否删除[蜜桃]关键字", dialogMessage());
        confirmDialog();
        assertEquals("31", sent("/IslandKeyword/deleteKeyword").params.get("id"));
    }

    @Test
    public void emptyKeywordRefused() {
        SetIslandKeyWordActivity activity = open();
        ((EditText) activity.findViewById(R.id.etTop)).setText("桃子");
        // Only the top field is filled, so the empty bottom keyword stops the save.
        activity.findViewById(R.id.btConfirm).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        frame();
        assertNull(lastSent("/IslandKeyword/addKeyword"));
    }
}
