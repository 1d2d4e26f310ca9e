/*
 * Opens the group purchase-info screen. The static launcher passes the group id as the "groupId"
 * extra, and onCreate reads it back and hands it to the fragment in its layout.
 */
package com.evnetro.view.business.group.buy.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;

public class SocialGroupBuyInfoActivity extends SecondaryActivity {

    public static void startThisActivity(Context context, String id) {
        Intent intent = new Intent(context, SocialGroupBuyInfoActivity.class);
        intent.putExtra("groupId", id);
        context.startActivity(intent);
    }

    private SocialGroupBuyInfoFragment socialGroupBuyInfoFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goneTitleLayout();
        setContentView(R.layout.activity_social_group_buy_info);
        // This is null when the activity is started without the extra, and the null is passed on
        // unchanged.
        String groupId = getIntent().getStringExtra("groupId");
        // The lookup is by tag, so the layout must declare the fragment under this tag; otherwise
        // the result is null.
        socialGroupBuyInfoFragment = (SocialGroupBuyInfoFragment) getSupportFragmentManager().
                findFragmentByTag("socialGroupBuyInfoFragment");
        socialGroupBuyInfoFragment.initData(groupId);
    }

    @Override
    protected void onRetryClick() {

    }
}
