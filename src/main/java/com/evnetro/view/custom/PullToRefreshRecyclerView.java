/*
 * Pull-to-refresh wrapper, built on the PullToRefreshBase library, around a vertical RecyclerView.
 * The base class asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin. They
 * answer by checking whether the list can still scroll up or down.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载的RecyclerView
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is not passed to the RecyclerView, so the inner list is created with default
        // attributes.
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // 已到顶部
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // 已到底部
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    protected Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }
}
