/*
 * Lets a group's contribution rate be chosen with a SeekBar and saved to the server. The launching
 * intent carries a GroupDetailEntity, whose proportion sets the starting bar position.
 * resetProcess is the one place that turns a bar position into the shared selectProgress field. It
 * also updates the percentage label and slides the label along with the thumb. onClick sends
 * whatever selectProgress holds at that moment as the tax rate. On success it posts a
 * RefreshGroupDetailEvent and shows a toast, and the screen stays open.
 */
package com.evnetro.view.business.group.contribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.entity.group.GroupDetailEntity;
import com.evnetro.event.RefreshGroupDetailEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.utils.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.greenrobot.eventbus.EventBus;

public class ContributeSetGroupActivity extends SecondaryActivity implements
                                                                  SeekBar.OnSeekBarChangeListener,
                                                                  View.OnClickListener {

    private SeekBar              seekBar;
    private Button               btSave;
    private GroupDetailEntity    groupDetailEntity;
    private TextView             tvNumber;
    /**
     * Chosen rate as a fraction, written only by resetProcess; for example, bar position 35 stores
     * 0.35.
     */
    private float                selectProgress;

    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, ContributeSetGroupActivity.class);
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("贡献设定");
        setContentView(R.layout.activity_contribute_set_group);
        groupDetailEntity = (GroupDetailEntity) this.getIntent().getSerializableExtra("groupDetailEntity");
        assignViews();
        initData();
    }

    private void initData() {
        // The delay runs setProgress and label placement after onCreate returns. resetProcess
        // reads the bar's measured width, which is zero until the bar has been measured.
        seekBar.postDelayed(new Runnable() {
            @Override public void run() {
                // The stored proportion is a BigDecimal fraction scaled by 100; 0.35 gives
                // progress 35, and intValue drops any remainder, so 0.355 also gives 35.
                int progress = groupDetailEntity.getPropertion().multiply(new BigDecimal(100)).intValue();
                seekBar.setProgress(progress);
                resetProcess(seekBar, progress);
            }
        }, 200);

    }

    @Override protected void onRetryClick() {

    }

    private void assignViews() {
        seekBar = findViewById(R.id.seekBar);
        btSave = findViewById(R.id.btSave);
        tvNumber = findViewById(R.id.tvNumber);
        seekBar.setOnSeekBarChangeListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress,
                                  boolean fromUser) {
        // Fires for both user drags and programmatic setProgress calls, so the label and
        // selectProgress follow every change.
        resetProcess(seekBar, progress);
    }

    private void resetProcess(SeekBar seekBar,
                              int progress) {
        // Position 0 or below is treated as 1, so the smallest rate stored and sent is 0.01.
        if (progress <= 0 )progress = 1;
        selectProgress = progress / 100f ;
        // The float is rounded half-up to two places for display; position 35 gives selectProgress
        // 0.35 and label text "0.35%".
        BigDecimal b = new BigDecimal(selectProgress).setScale(2, RoundingMode.HALF_UP);
        tvNumber.setText(b.toString() + "%");

        int w = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                                                 View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the label's natural width for its new text, which
        // the margin formula needs.
        tvNumber.measure(w, h);
        int width = tvNumber.getMeasuredWidth();
        int w2 = View.MeasureSpec.makeMeasureSpec(0,
                                                  View.MeasureSpec.UNSPECIFIED);
        int h2 = View.MeasureSpec.makeMeasureSpec(0,
                                                  View.MeasureSpec.UNSPECIFIED);
        tvNumber.measure(w2, h2);
        int max = seekBar.getMeasuredWidth();
        // Fixed 20dp offset added to every margin, converted to pixels for this device.
        int extra = Util.dipToPx(mContext, 20);
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) tvNumber.getLayoutParams();
        // keep the label aligned with the thumb position across the bar width
        lp.leftMargin = (int) ((progress / (double) seekBar.getMax() ) * max - (width * (double) progress / seekBar.getMax())) + extra;
        tvNumber.setLayoutParams(lp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btSave) {
            NetClient client = ClientFactory.getInstance();
            // The island id comes from the logged-in user, not from the GroupDetailEntity passed
            // in.
            client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
            // Sent as the float's text form, for example "0.35", not as the two-decimal label
            // value.
            client.addParam("taxRate", selectProgress + "");
            client.send(NetApi.URL.SET_TAX_RATE, new HttpRequestCallBack(mContext, true) {
                @Override
                public void onSuccess(HttpClientEntity data) {
                    EventBus.getDefault().post(new RefreshGroupDetailEvent());
                    ToastUtil.showShort("设定成功");
                }

                @Override
                public void onError(HttpClientEntity data) {
                }
            });
        }
    }
}
