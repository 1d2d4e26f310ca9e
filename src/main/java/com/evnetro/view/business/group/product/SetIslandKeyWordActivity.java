/*
 * Manages the keyword pairs of the current user's island. A grid lists the existing keywords, two
 * text fields hold a real name and a replacement name, and the button adds the pair. initData
 * loads KEYWORD_LIST for the user's islands_id into entityList, which is the same list object the
 * adapter holds, and then notifies the adapter. Tapping a grid item selects only that item and
 * copies its names into the fields. A long press offers to delete the item through DEL_KEYWORD. A
 * successful add or delete reloads the whole list through initData.
 */
package com.evnetro.view.business.group.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.IslandKeywordEntity;
import com.evnetro.entity.IslandKeywordListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class SetIslandKeyWordActivity extends SecondaryActivity implements View.OnClickListener {
    private EditTextWithDel etTop, etBottom;
    private GridView mGridView;
    private Button btConfirm;
    private SetIslandKeyWordAdapter mAdapter;

    public static void startThisActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SetIslandKeyWordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("设定关键字");
        setContentView(R.layout.activity_set_island_keyword);
        assignViews();
        initData();
    }

    /**
     * This list is shared by reference with SetIslandKeyWordAdapter, and this activity never
     * reassigns it. It is only cleared and refilled, so the grid picks up changes after
     * notifyDataSetChanged.
     */
    private List<IslandKeywordEntity> entityList = new ArrayList<>();

    private void initData() {
        NetClient client = ClientFactory.getInstance();
        client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
        client.send(NetApi.URL.KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get(IslandKeywordListEntity.class), true) {

            @Override
            public void onSuccess(HttpClientEntity result) {
                IslandKeywordListEntity obj = (IslandKeywordListEntity) result.getObj();
                // Clearing before addAll means a reload replaces the old items instead of adding
                // the new ones after them.
                entityList.clear();
                entityList.addAll(obj.getList());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpClientEntity result) {

            }
        });
    }

    private void assignViews() {
        etTop = findViewById(R.id.etTop);
        etBottom = findViewById(R.id.etBottom);
        mGridView = findViewById(R.id.mGridView);
        btConfirm = findViewById(R.id.btConfirm);

        // The adapter has to exist before initData runs, because the response callback calls
        // mAdapter.notifyDataSetChanged(); onCreate calls assignViews first for this reason.
        mAdapter = new SetIslandKeyWordAdapter(this,entityList);
        mGridView.setAdapter(mAdapter);

        btConfirm.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                List<IslandKeywordEntity> mDatas = mAdapter.getDataList();
                if (mDatas != null) {
                    IslandKeywordEntity keywordEntity = mDatas.get(index);
                    // The old flag is saved before every flag is cleared. If item 2 is selected
                    // and item 2 is tapped again, isSelect is true, so it ends up false and
                    // nothing is selected. If item 4 is tapped while item 2 is selected, isSelect
                    // is false, so item 4 becomes the only selected item.
                    boolean isSelect = keywordEntity.isSelect();
                    for (IslandKeywordEntity bean : mDatas) {
                        bean.setSelect(false);
                    }
                    keywordEntity.setSelect(!isSelect);
                    // When nothing is left selected, both fields are emptied; otherwise they show
                    // the selected pair.
                    etTop.setText(keywordEntity.isSelect() ? keywordEntity.getReal_name() : "");
                    etBottom.setText(keywordEntity.isSelect() ? keywordEntity.getReplace_name() : "");
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<IslandKeywordEntity> mDatas = mAdapter.getDataList();
                if (mDatas != null) {

                    // Declared final so the delete dialog's callback can refer to this entity.
                    final IslandKeywordEntity entity = mDatas.get(position);
                    CustomDialog.showDialog(SetIslandKeyWordActivity.this, "提示", "是否删除[" + entity.getReplace_name() + "]关键字", "删除", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetClient client = ClientFactory.getInstance();
                            // The keyword is deleted by its server id. The dialog is dismissed
                            // only inside onSuccess, after the list reload has started.
                            client.addParam("id", entity.getId());
                            client.send(NetApi.URL.DEL_KEYWORD, new HttpRequestCallBack(mContext, true) {

                                @Override
                                public void onSuccess(HttpClientEntity result) {
                                    SetIslandKeyWordActivity.this.initData();
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(HttpClientEntity result) {

                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                // Returning true consumes the long press, so the item-click listener does not also
                // fire and toggle the selection.
                return true;
            }
        });
    }

    @Override
    protected void onRetryClick() {
        // Retrying runs the same list request again.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btConfirm) {
            // Both values are trimmed first, so input made only of spaces reaches the emptiness
            // check as an empty string.
            String real_name = etTop.getText().toString().trim();
            String replace_name = etBottom.getText().toString().trim();
            if (StringUtil.isEmpty(real_name) || StringUtil.isEmpty(replace_name)) {
                ToastUtil.showShort("请输入关键字");
                return;
            }
            NetClient client = ClientFactory.getInstance();
            // The new pair is sent with the user's islands_id, the same id the list request uses.
            client.addParam("islandId", UserEntity.getInstance().getUserInfo().getIslands_id());
            client.addParam("realName", real_name);
            client.addParam("replaceName", replace_name);
            client.send(NetApi.URL.ADD_KEYWORD, new HttpRequestCallBack(mContext, true) {

                @Override
                public void onSuccess(HttpClientEntity result) {
                    // The list is reloaded from the server so the grid shows the new pair.
                    SetIslandKeyWordActivity.this.initData();
                }

                @Override
                public void onError(HttpClientEntity result) {

                }
            });
        }
    }
}
