/*
 * Builds an ordered list of tab entries for a group detail screen through chained calls. Each
 * create method makes one GroupDetailTabEntity with a fixed label, a numeric type code and a
 * mipmap icon. It appends that entry to the shared dataList and returns the same builder, so the
 * order of calls is the order of the list. builder() ends the chain by handing back that list.
 */
package com.evnetro.view.business.group.builder;

import android.content.Context;

import com.evnetro.R;
import com.evnetro.entity.group.GroupDetailTabEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailTabBuilder {

    private Context mContext;

    /**
     * Accumulates entries in call order. Nothing checks for repeats, so calling the same create
     * method twice adds two entries with the same type code.
     */
    private List<GroupDetailTabEntity> dataList;

    public GroupDetailTabBuilder(Context context) {
        this.mContext = context;
        // A fresh list is made for each builder instance, so two builders never share entries.
        dataList = new ArrayList<GroupDetailTabEntity>();
    }

    //花谷详情界面

    //贡献设定
    public GroupDetailTabBuilder createContributeSet() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("贡献设定");
        // Each create method uses a distinct type code, 1 through 14, so a consumer can tell tabs
        // apart by type rather than by label or list position.
        groupDetailTabEntity.setType(1);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_gxsd);
        dataList.add(groupDetailTabEntity);
        // Returning this lets calls chain. For example, new
        // GroupDetailTabBuilder(ctx).createContributeSet().createShare().builder() yields two
        // entries, type 1 and then type 7.
        return this;
    }

    //准入条件
    public GroupDetailTabBuilder createIntoConditions() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("准入条件");
        groupDetailTabEntity.setType(2);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_zrtj);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //贡献排名
    public GroupDetailTabBuilder createContributeRank() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("贡献排名");
        groupDetailTabEntity.setType(3);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_gxpm);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //新手攻略
    public GroupDetailTabBuilder createNewStrategy() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("新手攻略");
        groupDetailTabEntity.setType(4);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_xsgl);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //添加产品
    public GroupDetailTabBuilder createAddProduct() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("添加产品");
        groupDetailTabEntity.setType(5);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_zjcp);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //产品列表
    public GroupDetailTabBuilder createProductList() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("特色产品");
        // Type 6 is tied to this label and the icon_tscp resource; a consumer keying on the code
        // sees this entry no matter where it sits in the list.
        groupDetailTabEntity.setType(6);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_tscp);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //分享花谷
    public GroupDetailTabBuilder createShare() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("分享花谷");
        groupDetailTabEntity.setType(7);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_fxnc);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //增加花粉
    public GroupDetailTabBuilder createAddElement() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("增加花粉");
        groupDetailTabEntity.setType(8);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_zjzz);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //退出花谷
    public GroupDetailTabBuilder createOut() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("退出花谷");
        groupDetailTabEntity.setType(9);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_tcnc);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //分配花粉
    public GroupDetailTabBuilder createAllotElement() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("分配花粉");
        groupDetailTabEntity.setType(10);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_fpzz);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //购买花谷
    public GroupDetailTabBuilder createBuyGroup() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("购买花谷");
        groupDetailTabEntity.setType(11);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_gmnc);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //VIP礼包
    public GroupDetailTabBuilder createVipGift() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("VIP礼包");
        groupDetailTabEntity.setType(12);
        groupDetailTabEntity.setResourceId(R.mipmap.icon_vip_gift);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //添加支付宝
    public GroupDetailTabBuilder createZFB() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("添加支付宝");
        groupDetailTabEntity.setType(13);
        groupDetailTabEntity.setResourceId(R.mipmap.home_icon_tjzfb);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    //分配精华
    public GroupDetailTabBuilder createAllotToken() {
        GroupDetailTabEntity groupDetailTabEntity = new GroupDetailTabEntity();
        groupDetailTabEntity.setName("分配精华");
        // Fourteen is the highest code in use. A new kind of tab needs a number not yet taken, or
        // consumers keyed on type can no longer tell the tabs apart.
        groupDetailTabEntity.setType(14);
        groupDetailTabEntity.setResourceId(R.mipmap.home_icon_fpjh);
        dataList.add(groupDetailTabEntity);
        return this;
    }

    /**
     * Returns the internal list itself rather than a copy, so a later create call on the same
     * builder also grows the list the caller already holds. With no create calls it returns an
     * empty list.
     */
    public List<GroupDetailTabEntity> builder() {
        return dataList;
    }
}
