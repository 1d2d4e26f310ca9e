/*
 * Edits a group's entry conditions: a minimum hashrate value, a sex restriction and an age range.
 * initData fills the fields from the GroupDetailEntity in the launching intent. The sex radio
 * choice uses the same coding (1 man, 2 woman, other all) for reading and for sending. onClick
 * validates the inputs, then sends them for the logged-in user's island. On success it posts a
 * RefreshGroupDetailEvent and shows a toast, and the screen stays open.
 */
package com.evnetro.view.business.group.into;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;

import org.greenrobot.eventbus.EventBus;

public class IntoConditionsGroupActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etElement;
    private RadioGroup radioGroup;
    private RadioButton rbAll;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditTextWithDel etMin;
    private EditTextWithDel etMax;
    private Button btSave;
    private GroupDetailEntity groupDetailEntity;

    /**
     * The extra key "groupDetailEntity" must match the key read back in onCreate.
     */
    public static void startThisActivity(Context context, GroupDetailEntity groupDetailEntity) {
        Intent intent = new Intent(context, IntoConditionsGroupActivity.class);
        intent.putExtra("groupDetailEntity", groupDetailEntity);
        context.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("准入条件");
        setContentView(R.layout.activity_into_conditions_group);
        groupDetailEntity = (GroupDetailEntity) getIntent().getSerializableExtra("groupDetailEntity");
        assignViews();
        initData();
    }

    private void initData() {
        // Concatenating with an empty string writes the stored value into the field as text.
        etElement.setText(groupDetailEntity.getHashrate_limit()+"");
        int sexLimit = groupDetailEntity.getSex_limit();
        // Stored code 2 checks the woman button and 1 the man button; any other value falls back
        // to all.
        if (sexLimit == 2){
            radioGroup.check(rbWoman.getId());
        }else if (sexLimit == 1){
            radioGroup.check(rbMan.getId());
        }else{
            radioGroup.check(rbAll.getId());
        }
        etMin.setText(groupDetailEntity.getAge_start_limit()+"");
        etMax.setText(groupDetailEntity.getAge_end_limit()+"");
    }

    private void assignViews() {
        etElement = findViewById(R.id.etElement);
        radioGroup = findViewById(R.id.radioGroup);
        rbAll = findViewById(R.id.rbAll);
        rbMan = findViewById(R.id.rbMan);
        rbWoman = findViewById(R.id.rbWoman);
        etMin = findViewById(R.id.etMin);
        etMax = findViewById(R.id.etMax);
        btSave = findViewById(R.id.btSave);
        btSave.setOnClickListener(this);
    }

    @Override protected void onRetryClick() {

    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btSave:
                //校验数据合法性
                String sHashRate = etElement.getText().toString().trim();
                // Text that StringUtil.parseInt cannot turn into a number falls back to -1. Such
                // text, including an empty field, is rejected by the same check as a negative
                // value.
                int hashRate = StringUtil.parseInt(sHashRate, -1);
                if (hashRate < 0){
                    ToastUtil.showShort("花粉不能小于0");
                    return;
                }
                // Stays 0 when the all button, or no button, is checked.
                int sex = 0;
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                if (radioButtonId == rbWoman.getId()){
                    sex = 2;
                }else if(radioButtonId == rbMan.getId()){
                    sex = 1;
                }
                // Unparsable or empty ages become 0. A 0 on either side skips the order check, so
                // start 30 with an empty end passes, 30 and 20 is rejected, and equal ages pass.
                int ageStart = StringUtil.parseInt(etMin.getText().toString().trim(), 0);
                int ageEnd = StringUtil.parseInt(etMax.getText().toString().trim(), 0);
                if (ageStart > 0 && ageEnd > 0 && ageStart > ageEnd){
                    ToastUtil.showShort("截止年龄必须大于起始年龄");
                    return;
                }
                NetClient client = ClientFactory.getInstance();
                // The island id comes from the logged-in user, not from the GroupDetailEntity used
                // to fill the form.
                client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
                // The trimmed text is sent rather than the parsed number, so input "007" goes out
                // as "007".
                client.addParam("hashrate", sHashRate + "");
                client.addParam("sex", sex + "");
                client.addParam("ageStart", ageStart+"");
                client.addParam("ageEnd", ageEnd+"");
                client.send(NetApi.URL.SET_GROUP_LIMIT, new HttpRequestCallBack(mContext, true) {
                    @Override public void onSuccess(HttpClientEntity data) {
                        //刷新详情页
                        EventBus.getDefault().post(new RefreshGroupDetailEvent());
                        ToastUtil.showShort("设定成功");
                    }

                    @Override public void onError(HttpClientEntity data) {

                    }
                });
                break;
        }
    }
}
