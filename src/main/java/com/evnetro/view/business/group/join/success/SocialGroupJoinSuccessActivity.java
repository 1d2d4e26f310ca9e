/*
 * Confirmation screen shown after a group join. Its only button closes the screen and opens
 * MainActivity on TAB_4.
 */
package com.evnetro.view.business.group.join.success;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.view.business.main.MainActivity;

public class SocialGroupJoinSuccessActivity extends SecondaryActivity {
    /**
     * Launched in the same way as the join-info screen, with the id passed as the "groupId" extra.
     */
    public static void startThisActivity(Context mContext, String id) {
        Intent mIntent = new Intent(mContext, SocialGroupJoinSuccessActivity.class);
        mIntent.putExtra("groupId", id);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("花谷之旅");
        setContentView(R.layout.activity_group_join_success);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting MainActivity keeps this page out of the back stack.
                finish();
                MainActivity.startThisActivity(SocialGroupJoinSuccessActivity.this,MainActivity.TAB_4);
            }
        });
    }

    @Override
    protected void onRetryClick() {

    }
}
