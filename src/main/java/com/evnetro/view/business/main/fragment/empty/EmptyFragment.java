/*
 * Serves as a page with no behaviour of its own: initView only inflates the fragment_empty layout,
 * with no parent, as its whole view.
 */
package com.evnetro.view.business.main.fragment.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;

public class EmptyFragment extends BaseFragment {
    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        return View.inflate(mContext, R.layout.fragment_empty, null);
    }
}
