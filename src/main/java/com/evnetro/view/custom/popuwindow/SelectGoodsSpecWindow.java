/*
 * Shows a popup, 70% of the screen high, where the user picks one option per spec group of a goods
 * item and a quantity, then passes the matching SKU to a listener. initData builds one row of
 * option buttons per group and fills shared maps that link group ids, option ids and option views.
 * Each option click updates selectItemMap and the checked flags in allSpec. checkSkuStatus then
 * enables only options that can still form an existing SKU, and updateText refreshes the picture,
 * price, stock and prompt line. The buy button reports a SKU only once every group has a choice.
 */
package com.evnetro.view.custom.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.goods.platform.PlatformGoodsDetailEntity;
import com.evnetro.entity.goods.platform.PlatformGoodsEntity;
import com.evnetro.entity.goods.platform.PlatformSkuEntity;
import com.evnetro.entity.goods.platform.PlatformSpecItemEntity;
import com.evnetro.entity.goods.platform.PlatformSpecItemGroupEntity;
import com.evnetro.entity.goods.platform.SelectGoodsSkuEntity;
import com.evnetro.entity.goods.platform.SelectSkuResult;
import com.evnetro.entity.goods.platform.SelectSpecItemEntity;
import com.evnetro.entity.goods.platform.SelectSpecItemGroupEntity;
import com.evnetro.net.imageload.ImageLoadFactory;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SelectGoodsSpecWindow extends BasePopuWindow implements View.OnClickListener {

    private ImageView ivIcon;
    private TextView tvPrice, tvToken, tvInventory, tvSelectItem, tvCount, tvBuy;
    private ImageView ivClose, ivAdd, ivSub;
    private LinearLayout llSpecGroupLayout;
    /**
     * Dim background owned by the caller. It is made visible on every show and hidden on dismiss,
     * so it must not be null.
     */
    private final View popHideBg;
    private PlatformGoodsDetailEntity goods;
    /**
     * Taken from the goods in initData. While it is null, checkSkuStatus returns at once and every
     * option keeps the disabled state it was created with.
     */
    private List<PlatformSkuEntity> skuList;
    /**
     * The goods' group list. Click handling and selectSku write checked flags into its items, and
     * selectSku reads those flags back as the current selection.
     */
    private List<PlatformSpecItemGroupEntity> allSpec;

    // 各规格组的所有选项
    private HashMap<String, List<SelectSpecItemEntity>> groupAllItemMap = new HashMap<>();
    // 所有规格选项
    private List<SelectSpecItemEntity> allItemList = new ArrayList<>();
    // 所有规格选项
    private HashMap<String, SelectSpecItemEntity> allItemMap = new HashMap<>();
    // 所有规格组已选选项
    private HashMap<String, SelectSpecItemEntity> selectItemMap = new HashMap<>();
    // 所有规格组
    private HashMap<String, SelectSpecItemGroupEntity> groupMap = new HashMap<>();

    /**
     * A no-op default, so the buy button can call the listener even when show was given null.
     */
    private OnSelectListener onSelectListener = new OnSelectListener() {
        @Override
        public void select(PopupWindow popupWindow, SelectGoodsSkuEntity skuEntity) {
        }
    };

    /**
     * mContext must be an Activity, because it is cast to read the display height. For example, a
     * 1920 px high display gives a window 1344 px high.
     */
    public SelectGoodsSpecWindow(Context mContext, PlatformGoodsDetailEntity goods, View popHideBg) {
        super(mContext);

        this.popHideBg = popHideBg;
        selectItemMap.clear();
        groupAllItemMap.clear();
        allItemList.clear();
        allItemMap.clear();

        mLayout = (ViewGroup) View.inflate(mContext, R.layout.popup_select_goods_spec, null);
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) mContext;
        activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        setHeight((int) (height * 0.7));
        // 外部可授予焦点
        setFocusable(true);
        // 设置点击外部可消失
        setBackgroundDrawable(new ColorDrawable(mContext.getResources()
                .getColor(R.color.transparent)));
        setOutsideTouchable(true);
        // 设置动画效果
        setAnimationStyle(R.style.popSelectGoodsSpec);

        // Views must be bound before initData, which writes to them.
        assignViews(mLayout);
        initData(goods);
    }

    private void initData(PlatformGoodsDetailEntity goods) {
        // Type "2" shows the price in tvToken instead of tvPrice. setSpecPrice writes both views,
        // so only the visibility chosen here decides which one appears.
        if (goods.getGoods().getType().equals("2")) {
            tvPrice.setVisibility(View.GONE);
            tvToken.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setVisibility(View.VISIBLE);
            tvToken.setVisibility(View.GONE);
        }
        this.goods = goods;
        allSpec = goods.getSpecItemGroupList();
        PlatformGoodsEntity goodsEntity = goods.getGoods();
        setSpecIcon(goodsEntity.getPicUrl());
        setSpecPrice(goodsEntity.getMinPrice(), goodsEntity.getMaxPrice());
        tvInventory.setText("库存" + goodsEntity.getSkuTotalInventory() + "件");

        // Each group becomes one inflated row: its name, plus a FlowLayout holding one button per
        // option.
        llSpecGroupLayout.removeAllViews();
        for (PlatformSpecItemGroupEntity group : goods.getSpecItemGroupList()) {
            View view = View.inflate(mContext, R.layout.item_popup_select_spec, null);
            TextView tvItemGroup = view.findViewById(R.id.tvItemGroup);
            final FlowLayout mFlowLayout = view.findViewById(R.id.mFlowLayout);
            mFlowLayout.removeAllViews();

            tvItemGroup.setText(group.getName());
            List<SelectSpecItemEntity> items = new ArrayList<>();
            SelectSpecItemGroupEntity entity = new SelectSpecItemGroupEntity();
            entity.setId(group.getId());
            entity.setGoodsId(group.getGoodsId());
            entity.setName(group.getName());
            for (PlatformSpecItemEntity item : group.getItems()) {
                SelectSpecItemEntity selectItemEntity = new SelectSpecItemEntity();
                selectItemEntity.setParentId(group.getId());
                selectItemEntity.setParentName(group.getName());
                selectItemEntity.setId(item.getId());
                selectItemEntity.setGoodsId(item.getGoodsId());
                selectItemEntity.setGoodsSpecId(item.getGoodsSpecId());
                selectItemEntity.setName(item.getName());
                // Buttons start disabled; checkSkuStatus at the end decides which ones become
                // clickable.
                addText(mFlowLayout, selectItemEntity, false);

                items.add(selectItemEntity);
                allItemList.add(selectItemEntity);
                allItemMap.put(selectItemEntity.getId(), selectItemEntity);
            }
            entity.setItems(items);

            groupMap.put(group.getId(), entity);
            // Every group gets a key with a null value, meaning nothing is chosen. updateText and
            // the buy button iterate these keys to find the groups still unchosen.
            selectItemMap.put(group.getId(), null);
            groupAllItemMap.put(group.getId(), items);
            llSpecGroupLayout.addView(view);
        }
        skuList = goods.getSkuList();
        // Nothing is selected yet, so this pass goes to initSkuStatus.
        checkSkuStatus();
        updateText();
    }


    /**
     * Creates one option button bound to itemEntity and wires its click. Android delivers no
     * clicks to a disabled view, so only options left enabled by checkSkuStatus can be chosen.
     * isFirst puts the button at the front of the flow instead of the end.
     */
    private void addText(FlowLayout mFlowLayout, final SelectSpecItemEntity itemEntity, boolean isFirst) {
        TextView textFlag = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.view_select_spec_flowflag, mFlowLayout, false);
        textFlag.setEnabled(false);
        itemEntity.setItemView(textFlag);
        textFlag.setText(itemEntity.getName());
        textFlag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is chosen yet in this group, so this option becomes the choice.
                if (selectItemMap.get(itemEntity.getParentId()) == null) {
                    itemEntity.getItemView().setSelected(true);
                    selectItemMap.put(itemEntity.getParentId(), itemEntity);
                } else {
                    // Otherwise the group acts as a toggling radio group: every option is cleared,
                    // then this one is flipped. Clicking the chosen option empties the group;
                    // clicking another option moves the choice to it.
                    List<SelectSpecItemEntity> items = groupAllItemMap.get(itemEntity.getParentId());
                    // The old state must be read before the group is cleared, or the flip would
                    // always select.
                    boolean isSelect = itemEntity.getItemView().isSelected();
                    for (SelectSpecItemEntity item : items) {
                        item.getItemView().setSelected(false);
                    }
                    itemEntity.getItemView().setSelected(!isSelect);
                    selectItemMap.put(itemEntity.getParentId(), itemEntity.getItemView().isSelected() ? itemEntity : null);
                }

                // Copies the new state into the matching item of allSpec, because selectSku reads
                // checked flags from there, not from the views.
                for (int i = 0; i < allSpec.size(); i++) {
                    List<PlatformSpecItemEntity> items = allSpec.get(i).getItems();
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getId().equals(itemEntity.getId())) {
                            allSpec.get(i).getItems().get(j).setChecked(itemEntity.getItemView().isSelected());
                        }
                    }
                }

                // Option availability is recomputed before the texts are refreshed.
                checkSkuStatus();
                updateText();
            }
        });
        if (isFirst) {
            mFlowLayout.addView(textFlag, 0);
        } else {
            mFlowLayout.addView(textFlag);
        }
    }

    /**
     * With any option chosen, only ids that still lead to an existing SKU stay enabled. With none
     * chosen, every option used by some SKU is enabled.
     */
    private void checkSkuStatus() {
        if (skuList == null) {
            return;
        }

        if (isSelectItem()) {
            checkSelect();
        } else {
            initSkuStatus();
        }
    }

    /**
     * Disables all options, then runs selectSku once per chosen option. Each run re-reads every
     * checked flag in allSpec, so the last result reflects the whole selection, and only its
     * displayArr ids are re-enabled. result is not null here, because checkSkuStatus calls this
     * only after isSelectItem has found a chosen option.
     */
    private void checkSelect() {
        for (SelectSpecItemEntity item : allItemList) {
            item.getItemView().setEnabled(false);
        }

        List<List<String>> skuIds = getAvailableAttrArr(goods.getSkuList());
        SelectSkuResult result = null;

        for (String groupId : selectItemMap.keySet()) {
            SelectSpecItemEntity selectItem = selectItemMap.get(groupId);
            if (selectItem == null) {
                continue;
            }
            result = selectSku(selectItem.getId(), selectItem.getParentId(), allSpec, skuIds);
            allSpec = result.getAllSpec();
        }
        for (String id : result.getDisplayArr()) {
            allItemMap.get(id).getItemView().setEnabled(true);
        }
    }

    /**
     * 所有sku的规格选项id列表
     */
    public List<List<String>> getAvailableAttrArr(List<PlatformSkuEntity> skuList) {
        // Splits each SKU's colon-separated option ids, so "11:21" becomes [11, 21]. The outer
        // list keeps SKU order.
        List<List<String>> attrs = new ArrayList<>();
        for (PlatformSkuEntity entity : skuList) {
            List<String> ids = new ArrayList<>();
            String[] idArr = entity.getSpecItemIds().split(":");
            for (String id : idArr) {
                ids.add(id);
            }
            attrs.add(ids);
        }
        return attrs;
    }

    /**
     * 选中指定规格选项，并计算当前可选的规格选项
     */
    public SelectSkuResult selectSku(String specItemId, String specItemGroupId, List<PlatformSpecItemGroupEntity> allSpecItemGroup, List<List<String>> availableAttrArr) {
        // First marks specItemId as the only checked option of its group. It then collects the
        // checked ids in group order, and each group's full id list as one matrix row.
        List<List<String>> matrix = new ArrayList<>();  // 二维矩阵数组，用于保存规格分组选项
        List<String> selectSku = new ArrayList<>();     // 当前已选规格选项id列表

        // 遍历所有规格组
        // 判断当前已选择的id属于哪个分组名下，设置选中状态
        for (int i = 0; i < allSpecItemGroup.size(); i++) {
            // 当前规格id所属的组，作为矩阵中某一行，每一行是一个组
            PlatformSpecItemGroupEntity group = allSpecItemGroup.get(i);
            List<PlatformSpecItemEntity> specItems = group.getItems();
            if (specItemGroupId.equals(group.getId())) {
                // 如果当前选项是当前组的，设置选项的选中字段，反之取消选中
                for (int j = 0; j < specItems.size(); j++) {
                    PlatformSpecItemEntity entity = specItems.get(j);
                    if (entity.getId().equals(specItemId)) {
                        entity.setChecked(true);
                    } else {
                        entity.setChecked(false);
                    }
                }
                allSpecItemGroup.get(i).setItems(specItems);
            }
        }

        // 遍历所有规格组
        // 获取矩阵，每一个规格组，组成一条数据，保存在矩阵中
        for (int i = 0; i < allSpecItemGroup.size(); i++) {
            List<PlatformSpecItemEntity> specItems = allSpecItemGroup.get(i).getItems();
            List<String> specItemTempIds = new ArrayList<>();
            for (int j = 0; j < specItems.size(); j++) {
                PlatformSpecItemEntity entity = specItems.get(j);
                if (entity.isChecked()) {
                    selectSku.add(entity.getId());
                }
                specItemTempIds.add(entity.getId());
            }
            matrix.add(specItemTempIds);    // 将一个组的数据，保存在矩阵中
        }

        // With a selection, the enabled set is built in three steps: intersect the candidate sets
        // of each chosen option, keep only ids that share a SKU with the whole selection, then add
        // same-group alternatives that still complete a SKU. Example: groups {R,B} and {S,L}, SKUs
        // R:S and B:L, R chosen. The candidates are {R,S}. Swapping R for B gives [B], which B:L
        // contains, so B is added and L stays disabled.
        List<String> displayArr = new ArrayList<>();
        List<String> selectSkuDeduplication = arrayUnique(selectSku);
        if (selectSkuDeduplication.size() > 0) {
            //根据选择情况获取当前可选项
            for (int i = 0; i < selectSkuDeduplication.size(); i++) {
                List<String> selectSkuSingle = new ArrayList<>();
                selectSkuSingle.add(selectSkuDeduplication.get(i));
                List<String> temp = getDisplayArr(selectSkuSingle, availableAttrArr);
                // The first candidate set seeds displayArr, and later sets narrow it.
                if (displayArr.size() == 0) {
                    displayArr = temp;
                } else {
                    displayArr = arrayIntersect(displayArr, temp);
                }
            }

            // Keeps only ids that appear in some SKU holding every chosen id together.
            displayArr = arrayIntersect(displayArr, getDisplayArr(selectSkuDeduplication, availableAttrArr));

            // 遍历当前选择情况
            for (int i = 0; i < selectSkuDeduplication.size(); i++) {
                // 遍历整个矩阵规格组
                for (int j = 0; j < matrix.size(); j++) {
                    List<String> ids = matrix.get(j);
                    // 遍历某一组规格选项
                    for (int k = 0; k < ids.size(); k++) {
                        // 该组包含已选id时，尝试用同组其他选项替换后是否存在对应sku
                        if (ids.contains(selectSkuDeduplication.get(i)) && !ids.get(k).equals(selectSkuDeduplication.get(i))) {
                            // temp is the selection with the chosen id replaced by this sibling.
                            // If some SKU contains all of temp, the sibling is added; the same id
                            // may be added more than once.
                            List<String> temp = new ArrayList<>();
                            for (int m = 0; m < selectSkuDeduplication.size(); m++) {
                                if (selectSkuDeduplication.get(m).equals(selectSkuDeduplication.get(i))) {
                                    temp.add(ids.get(k));
                                } else {
                                    temp.add(selectSkuDeduplication.get(m));
                                }
                            }
                            for (int m = 0; m < availableAttrArr.size(); m++) {
                                if (subtract(temp, availableAttrArr.get(m)).size() == 0) {
                                    displayArr.add(ids.get(k));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no checked option, every id used by any SKU is offered.
            displayArr = getDefaultDisplayArr(availableAttrArr);//初始状态
        }

        SelectSkuResult result = new SelectSkuResult();
        result.setAllSpec(allSpecItemGroup);
        result.setDisplayArr(displayArr);
        result.setNewSelectSku(selectSkuDeduplication);
        return result;
    }

    /**
     * Removes duplicates and keeps first-seen order, e.g. [a, b, a] gives [a, b].
     */
    public List<String> arrayUnique(List<String> data) {
        List<String> unique = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!unique.contains(data.get(i))) {
                unique.add(data.get(i));
            }
        }
        return unique;
    }

    /**
     * Returns the ids of all SKUs together, without duplicates, in order of first appearance.
     */
    public List<String> getDefaultDisplayArr(List<List<String>> availableAttrArr) {
        List<String> defaultDisplay = new ArrayList<>();
        for (int i = 0; i < availableAttrArr.size(); i++) {
            if (defaultDisplay.size() < 1) {
                defaultDisplay = availableAttrArr.get(i);
            } else {
                defaultDisplay.addAll(availableAttrArr.get(i));
            }
        }
        return arrayUnique(defaultDisplay);
    }

    public List<String> getDisplayArr(List<String> selectSku, List<List<String>> availableAttrArr) {
        return getIntersectionData(selectSku, availableAttrArr);
    }

    /**
     * Returns the combined id lists of every SKU that contains all of currArr. For example,
     * currArr [R] with SKUs [R,S], [R,L] and [B,L] gives [R,S,L]. An empty currArr matches every
     * SKU.
     */
    public List<String> getIntersectionData(List<String> currArr, List<List<String>> sourceArr) {
        List<String> result = new ArrayList<>();
        for (List<String> item : sourceArr) {
            if (subtract(currArr, item).size() == 0) {
                result.addAll(item);
            }
        }
        return arrayUnique(result);
    }

    /**
     * Copies list1 and removes one occurrence for each element of list2. An empty result means
     * list1 is contained in list2: [R] minus [R,S] is empty, while [R,L] minus [R,S] leaves [L].
     */
    private static List subtract(List list1, List list2) {
        List list = new ArrayList(list1);
        for (Object object : list2) {
            list.remove(object);
        }
        return list;
    }

    /**
     * Keeps elements of list2 that list1 also holds, in list2's order and with list2's duplicates.
     * If either list is empty, the result is empty.
     */
    private List arrayIntersect(List list1, List list2) {
        List result = new ArrayList();
        for (Object object : list2) {
            if (list1.contains(object)) {
                result.add(object);
            }
        }
        return result;
    }

    /**
     * Enables each option whose id appears in at least one SKU and disables nothing. Every
     * enabling path takes its ids from SKUs, so an option found in no SKU stays disabled.
     */
    private void initSkuStatus() {
        for (SelectSpecItemEntity item : allItemList) {
            for (PlatformSkuEntity sku : skuList) {
                String[] ss = sku.getSpecItemIds().split(":");
                if (ss.length == 1 && item.getId().equals(ss[0])) {
                    item.setEnable(true);
                    item.getItemView().setEnabled(true);
                } else {
                    for (String s : ss) {
                        if (item.getId().equals(s)) {
                            item.setEnable(true);
                            item.getItemView().setEnabled(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as any group has a chosen option, not only when all of them do.
     */
    private boolean isSelectItem() {
        boolean selectAll = false;
        for (String groupId : selectItemMap.keySet()) {
            SelectSpecItemEntity item = selectItemMap.get(groupId);
            if (item != null) {
                selectAll = true;
            }
        }
        return selectAll;
    }

    /**
     * Refreshes the prompt line. Once every group is chosen, it also shows the matching SKU's
     * picture, price and stock; otherwise it shows the goods' picture, price range and total
     * stock.
     */
    private void updateText() {
        if (goods == null) {
            return;
        }

        StringBuilder selectNone = new StringBuilder();
        StringBuilder selectAll = new StringBuilder();
        Iterator iterator = selectItemMap.keySet().iterator();
        boolean itemSelectAll = true;
        List<SelectSpecItemEntity> selectList = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            SelectSpecItemEntity item = selectItemMap.get(key);
            if (item == null) {
                itemSelectAll = false;
                // insert(0, ...) prepends, so the names come out in reverse of the map's iteration
                // order, which HashMap does not define.
                selectNone.insert(0, " ").insert(0, groupMap.get(key).getName());
            } else {
                selectAll.insert(0, " ").insert(0, item.getName());
                selectList.add(item);
            }
        }
        tvSelectItem.setText(itemSelectAll ? "已选择 " + selectAll.toString() : "请选择 " + selectNone.toString());

        // With no groups at all, itemSelectAll stays true and selectList is empty, so the first
        // SKU matches at once.
        if (itemSelectAll) {
            //判断选中的规格是否有对应的库存商品，没有时使用第一个sku
            PlatformSkuEntity selectedSku = skuList == null || skuList.isEmpty() ? null : skuList.get(0);
            for (int i = 0; skuList != null && i < skuList.size(); i++) {
                PlatformSkuEntity sku = skuList.get(i);
                String[] s = sku.getSpecItemIds().split(":");
                // temp counts down once for each chosen option found among this SKU's ids. Zero
                // means the SKU holds every chosen option; for example, chosen R and S against SKU
                // R:S count 2 down to 0.
                int temp = selectList.size();
                for (String str : s) {
                    for (SelectSpecItemEntity item : selectList) {
                        if (item.getId().equals(str)) {
                            temp--;
                        }
                    }
                }
                if (temp == 0) {
                    selectedSku = sku;
                    break;
                }
            }
            //库存处理
            if (selectedSku == null) {
                //无库存
                setSpecIcon(goods.getGoods().getPicUrl());
                // Reached only when skuList is null or empty, because otherwise the first SKU is
                // the fallback.
                setSpecPrice("0", "0");
                tvInventory.setText("库存0件");
            } else {
                //设置图片
                setSpecIcon(selectedSku.getSpecPic());
                //设置价格
                if (goods.getGoods().getType().equals("2")) {
                    // Type "2" goods show the SKU's oil price instead of its spec price.
                    setSpecPrice(selectedSku.getOilPrice(), selectedSku.getOilPrice());
                } else {
                    setSpecPrice(selectedSku.getSpecPrice(), selectedSku.getSpecPrice());
                }
                tvInventory.setText("库存" + selectedSku.getSpecInventory() + "件");
            }
        } else {
            PlatformGoodsEntity goodsEntity = goods.getGoods();
            setSpecIcon(goodsEntity.getPicUrl());
            setSpecPrice(goodsEntity.getMinPrice(), goodsEntity.getMaxPrice());
            tvInventory.setText("库存" + goodsEntity.getSkuTotalInventory() + "件");
        }
    }

    /**
     * The view's tag keeps the last loaded URL, so a refresh with the same picture skips the
     * reload.
     */
    private void setSpecIcon(String icon) {
        if (ivIcon.getTag() == null || !ivIcon.getTag().equals(icon)) {
            ImageLoadFactory.getInstance().loadImage(icon, ivIcon);
            ivIcon.setTag(icon);
        }
    }

    /**
     * Equal bounds print one price, e.g. "￥9"; different bounds print a range such as "￥9 ~ 12".
     */
    private void setSpecPrice(String minPrice, String maxPrice) {
        if (minPrice.equals(maxPrice)) {
            tvPrice.setText("￥" + minPrice);
            tvToken.setText("￥" + minPrice);
        } else {
            tvPrice.setText("￥" + minPrice + " ~ " + maxPrice);
            tvToken.setText("￥" + minPrice + " ~ " + maxPrice);
        }
    }

    /**
     * The four buttons share this window's onClick, which switches on the view id.
     */
    private void assignViews(ViewGroup viewGroup) {
        ivIcon = viewGroup.findViewById(R.id.ivIcon);
        tvPrice = viewGroup.findViewById(R.id.tvPrice);
        tvToken = viewGroup.findViewById(R.id.tvToken);
        tvInventory = viewGroup.findViewById(R.id.tvInventory);
        tvSelectItem = viewGroup.findViewById(R.id.tvSelectItem);
        ivClose = viewGroup.findViewById(R.id.ivClose);
        llSpecGroupLayout = viewGroup.findViewById(R.id.llSpecGroupLayout);
        ivSub = viewGroup.findViewById(R.id.ivSub);
        tvCount = viewGroup.findViewById(R.id.tvCount);
        ivAdd = viewGroup.findViewById(R.id.ivAdd);
        tvBuy = viewGroup.findViewById(R.id.tvBuy);

        ivAdd.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        ivSub.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * A null listener keeps the current one, which starts as the no-op default.
     */
    public void show(View view, OnSelectListener l) {
        if (l != null) {
            this.onSelectListener = l;
        }
        showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View parent) {
        // Every show variant makes popHideBg visible before showing, and dismiss hides it again.
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(parent);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        popHideBg.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        popHideBg.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Receives the window itself, together with the chosen SKU, the goods and the quantity. The
     * window does not dismiss itself after calling it.
     */
    public interface OnSelectListener {
        void select(PopupWindow popupWindow, SelectGoodsSkuEntity entity);
    }

    @Override
    public void onClick(View v) {
        // The quantity lives only in tvCount's text and is parsed again on every click.
        int selectCount = StringUtil.parseInt(tvCount.getText().toString(), 0);
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvBuy:
                StringBuilder selectNone = new StringBuilder();
                // Buying needs a choice in every group. Otherwise a toast lists the missing group
                // names, prepended as in updateText.
                boolean select = true;
                for (String key : selectItemMap.keySet()) {
                    SelectSpecItemEntity item = selectItemMap.get(key);
                    if (item == null) {
                        select = false;
                        selectNone.insert(0, " ").insert(0, groupMap.get(key).getName());
                    }
                }
                if (select) {
                    SelectGoodsSkuEntity entity = new SelectGoodsSkuEntity();
                    // This can be null when no SKU holds the full choice, because getSelectSku has
                    // no first-SKU fallback like updateText's.
                    entity.setSkuEntity(getSelectSku());
                    entity.setGoodsEntity(goods);
                    entity.setSelectCount(selectCount);
                    onSelectListener.select(this, entity);
                } else {
                    ToastUtil.showShort("请选择 " + selectNone.toString());
                }
                break;
            case R.id.ivAdd:
                tvCount.setText((selectCount + 1) + "");
                break;
            case R.id.ivSub:
                // This button never takes the quantity below 1.
                if (selectCount > 1) {
                    tvCount.setText((selectCount - 1) + "");
                } else {
                    ToastUtil.showShort("购买数量不能为0");
                }
                break;

        }
    }

    /**
     * Returns the first SKU that contains every chosen option, or null if none does. It uses the
     * same countdown as updateText and needs skuList to be non-null; its only caller is the buy
     * path, after every group has a choice.
     */
    private PlatformSkuEntity getSelectSku() {
        Iterator iterator = selectItemMap.keySet().iterator();
        List<SelectSpecItemEntity> selectList = new ArrayList<>();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            SelectSpecItemEntity item = selectItemMap.get(key);
            if (item != null) {
                selectList.add(item);
            }
        }

        for (int i = 0; i < skuList.size(); i++) {
            PlatformSkuEntity entity = skuList.get(i);
            String[] s = entity.getSpecItemIds().split(":");
            int temp = selectList.size();
            for (String str : s) {
                for (SelectSpecItemEntity item : selectList) {
                    if (item.getId().equals(str)) {
                        temp--;
                    }
                }
            }
            if (temp == 0) {
                return entity;
            }
        }
        return null;
    }
}
