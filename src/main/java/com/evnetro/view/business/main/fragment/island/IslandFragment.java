/*
 * Fills the island tab with the fragment_island layout and hides the left back control of the
 * SocialGroupFragment already registered under the tag "socialGroupFragment".
 */
package com.evnetro.view.business.main.fragment.island;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.view.business.group.SocialGroupFragment;

public class IslandFragment extends BaseFragment {
    private SocialGroupFragment socialGroupFragment;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_island, null);
        // The tagged fragment must already be added before this view is built, because the lookup
        // result is used at once.
        socialGroupFragment = (SocialGroupFragment) getFragmentManager().findFragmentByTag("socialGroupFragment");
        socialGroupFragment.goneLeftBack();
        return view;
    }

}
