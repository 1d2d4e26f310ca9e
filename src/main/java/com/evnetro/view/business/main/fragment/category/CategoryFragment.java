/*
 * Shows a two-pane category browser. The left list holds top-level categories from one request,
 * and picking a row loads that category's keywords into the right grid. On load, initData fills
 * the left list and then fetches keywords for the row at the adapter's stored selection, which
 * starts at 0. Tapping a keyword, or the search bar, needs a signed-in user with user info;
 * otherwise it opens login.
 */
package com.evnetro.view.business.main.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.base.BaseFragment;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.TkCategoryEntity;
import com.evnetro.entity.TkCategoryKeywordEntity;
import com.evnetro.entity.TkCategoryKeywordListEntity;
import com.evnetro.entity.TkCategoryListEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.login.LoginHelper;
import com.evnetro.view.business.search.SearchActivity;
import com.evnetro.view.business.search.detail.SearchDetailActivity;

import java.util.List;

public class CategoryFragment extends BaseFragment {
    private ListView mListView;
    private GridView mGridView;
    private CategoryLeftAdapter mLeftAdapter;
    private CategoryRightAdapter mRightAdapter;
    private View rootView;

    @Override
    public View initView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Adapters are wired before initData runs, because its callback writes straight into them.
        rootView = View.inflate(mContext, R.layout.fragment_category, null);
        assignViews(rootView);
        initData();
        return rootView;
    }

    private void assignViews(View rootView) {
        mListView = rootView.findViewById(R.id.mListView);
        mGridView = rootView.findViewById(R.id.mGridView);

        // Both adapters start with a null list and so report zero rows until a response arrives.
        mLeftAdapter = new CategoryLeftAdapter(mContext, null);
        mListView.setAdapter(mLeftAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored and the list redrawn before the request, so the
                // highlight moves at once. The right grid changes only when the keyword response
                // arrives.
                mLeftAdapter.setSelectItem(position);
                mLeftAdapter.notifyDataSetChanged();
                TkCategoryEntity entity = mLeftAdapter.getData().get(position);
                getCategorySub(entity.getId());
            }
        });

        mRightAdapter = new CategoryRightAdapter(mContext, null);
        mGridView.setAdapter(mRightAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the user and its user info must be present. A signed-out tap goes to login
                // and the keyword is not opened.
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(getActivity());
                } else {
                    List<TkCategoryKeywordEntity> data = mRightAdapter.getList();
                    // The clicked keyword's real name, the source tag "category" and its replace
                    // name go to the search detail screen.
                    SearchDetailActivity.startThisActivity(mContext,data.get(position).getReal_name(), "category",data.get(position).getReplace_name());
                }
            }
        });

        rootView.findViewById(R.id.llSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserEntity.getInstance() == null || UserEntity.getInstance().getUserInfo() == null) {
                    LoginHelper.login(getActivity());
                } else {
                    SearchActivity.startThisActivity(getActivity());
                }
            }
        });
    }

    private void initData() {
        ClientFactory.getInstance().send(NetApi.TK.GET_CATEGORY_LIST, new HttpRequestCallBack(mContext, TypeToken.get(TkCategoryListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                TkCategoryListEntity entity1=(TkCategoryListEntity) entity.getObj();
                // A missing result or an empty list returns early, leaving both panes as they
                // were, and no keyword request is made.
                if (entity1==null){
                    return;
                }

                List<TkCategoryEntity> list=entity1.getList();
                if (list==null||list.size()==0){
                    return;
                }

                mLeftAdapter.refreshData(entity1.getList());
                // Loads keywords for the currently stored selection, 0 on first load, so the right
                // grid matches the highlighted row.
                TkCategoryEntity entity2=list.get(mLeftAdapter.getSelectItem());
                getCategorySub(entity2.getId());
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }

    /**
     * Sends the category id as a body parameter to the keyword list endpoint. Each success
     * replaces the right grid's whole list.
     */
    private void getCategorySub(String categoryId) {
        NetClient client = ClientFactory.getInstance();
        client.addBodyParam("categoryId", categoryId);
        client.send(NetApi.TK.GET_CATEGORY_KEYWORD_LIST, new HttpRequestCallBack(mContext, TypeToken.get(TkCategoryKeywordListEntity.class), true) {
            @Override
            public void onSuccess(HttpClientEntity entity) {
                TkCategoryKeywordListEntity entity1 = (TkCategoryKeywordListEntity) entity.getObj();
                List<TkCategoryKeywordEntity> list = entity1.getList();
                mRightAdapter.refreshData(list);
            }

            @Override
            public void onError(HttpClientEntity entity) {
                ToastUtil.showShort(entity.getMessage());
            }
        });
    }
}
