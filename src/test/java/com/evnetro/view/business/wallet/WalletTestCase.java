/*
 * Subclasses save a user with user() before starting a wallet or withdraw screen, then drive that
 * screen with click() and inspect it with waitToast() and the list readers. The list readers cast
 * the view to PullToRefreshListView and go through its inner ListView's adapter.
 */
package com.evnetro.view.business.wallet;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evnetro.AppTestCase;
import com.evnetro.entity.UserEntity;
import com.evnetro.utils.JsonAnalysis;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowToast;


/**
 * 钱包、提现、精华测试的共用帮助：带钱包字段的登录用户、换一套接口数据、等提示、取列表行
 */
public abstract class WalletTestCase extends AppTestCase {

    /** 保存已登录用户，userInfo 另加 fields（JSON 片段） */
    protected void user(String fields) {
        // fields is spliced in after name behind a comma. It must be one or more whole key/value
        // pairs with no trailing comma, such as "is_auth2":"1".
        UserEntity.saveUserInfo(JsonAnalysis.analysisJson("{\"token\":\"tk-1\",\"userInfo\":{\"id\":7,"
                + "\"mobile\":\"13800138000\",\"name\":\"张三\"," + fields + "}}", UserEntity.class));
    }

    protected void waitToast(String text) {
        // text is on the left of equals, so a null toast just keeps the wait going. Only the
        // latest toast counts, so a matching toast that another has since replaced does not count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }


    protected View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return view;
    }

    /** 下拉列表的行数 */
    protected int rows(Activity activity, int listId) {
        return ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView().getAdapter().getCount();
    }

    /** 下拉列表第 i 行 */
    protected View row(Activity activity, int listId, int i) {
        ListView list = ((PullToRefreshListView) activity.findViewById(listId)).getRefreshableView();
        // The adapter gets no convertView to reuse, so this builds a view from the adapter's
        // current data rather than returning the row on screen.
        return list.getAdapter().getView(i, null, list);
    }
}
