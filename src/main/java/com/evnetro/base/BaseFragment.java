/*
 * Base for fragments that keep the host context in mContext and hand the building of their root
 * view to initView, which subclasses implement and which receives the inflater and the saved
 * state.
 */
package com.evnetro.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resets mContext to the host activity just before initView runs, so subclasses can rely
        // on it there.
        mContext = getActivity();
        return initView(inflater, savedInstanceState);
    }

    /**
     * 初始化界面，返回fragment的根布局
     */
    public abstract View initView(LayoutInflater inflater, Bundle savedInstanceState);
}
