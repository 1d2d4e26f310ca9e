/*
 * Hosts the social group detail page. It hides the shared title layout, inflates
 * activity_social_group, then looks up the fragment tagged "socialGroupFragment" in the support
 * fragment manager.
 */
package com.evnetro.view.business.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;

/**
 * 社群详情页面
 */

public class SocialGroupActivity extends SecondaryActivity {

    private SocialGroupFragment socialGroupFragment;

    /**
     * 打开Activity
     * @param context
     */
    public static void startThisActivity(Context context){
        // The Intent carries no extras, so this entry point passes the page no island id.
        Intent intent = new Intent(context, SocialGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goneTitleLayout();
        setContentView(R.layout.activity_social_group);
        // The lookup is by tag, so it finds the fragment only if one was registered under that
        // tag; otherwise findFragmentByTag returns null.
        socialGroupFragment = (SocialGroupFragment) getSupportFragmentManager().findFragmentByTag("socialGroupFragment");
    }

    @Override
    protected void onRetryClick() {
    }

}
