/*
 * Drives the add and edit address screen. open() logs in, queues the start, subscribes this test
 * to EventBus and then builds the screen. The add test checks the validation toasts in order
 * (region first, then empty fields), fills the region from the picker's first entries and checks
 * the request parameters. The edit test checks that id, region and default flag are sent
 * unchanged. Both tests expect the screen to finish and exactly one RefreshAddressEvent to arrive.
 * A separate test checks that the assets city list can be serialized.
 */
package com.evnetro.view.business.address.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evnetro.AppTestCase;
import com.evnetro.R;
import com.evnetro.view.business.order.confirm.ConfirmOrderActivityTest;
import com.evnetro.entity.AddressEntity;
import com.evnetro.entity.CityListEntity;
import com.evnetro.entity.CityListInfo;
import com.evnetro.event.RefreshAddressEvent;
import com.evnetro.stub.ApiServer;
import com.evnetro.utils.FileUtil;
import com.evnetro.utils.JsonAnalysis;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D8 新增（选省市区）与编辑收货地址 */
public class AddAddressActivityTest extends AppTestCase {

    /**
     * Counted by onEvent. The base setup replaces the default EventBus, so only events from the
     * current test reach it.
     */
    private int refreshed;

    @Subscribe
    public void onEvent(RefreshAddressEvent event) {
        refreshed++;
    }

    private AddAddressActivity open(AddressEntity entity) {
        login();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        if (entity == null) {
            AddAddressActivity.startThisActivity(list);
        } else {
            AddAddressActivity.startThisActivity(list, entity);
        }
        // Registering after the start is queued, but before next() builds the screen, catches
        // every event the screen posts.
        EventBus.getDefault().register(this);
        return next(AddAddressActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addWithCityPicker() {
        AddAddressActivity activity = open(null);
        try {
            type(activity, R.id.etHuman, "王五");
            type(activity, R.id.etAddress, "1号");
            activity.findViewById(R.id.btSave).performClick();
            // With no region chosen, saving stops at the region check.
            assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());

            activity.findViewById(R.id.tvSelectCity).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // Confirming without scrolling takes the first entry at each level, which gives the
            // Beijing ids checked below.
            picker.findViewById(R.id.tvConfirm).performClick();
            assertEquals("北京市 北京市 东城区", ((TextView) activity.findViewById(R.id.tvSelectCity)).getText().toString());

            // 手机号为空
            activity.findViewById(R.id.btSave).performClick();
            // With a region chosen, the empty mobile field now fails, and no add request is sent.
            assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
            assertNull(sServer.last("/Member/addAddress"));

            type(activity, R.id.etMobile, "13900000000");
            activity.findViewById(R.id.btSave).performClick();
            ApiServer.Request add = waitRequest("/Member/addAddress");
            assertEquals("110000", add.params.get("provinceId"));
            assertEquals("110100", add.params.get("cityId"));
            assertEquals("110101", add.params.get("areaId"));
            assertEquals("13900000000", add.params.get("mobile"));
            // A new address is sent with isDefault "0".
            assertEquals("0", add.params.get("isDefault"));
            waitFor(activity::isFinishing);
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
            // Exactly one refresh event comes from one successful save.
            assertEquals(1, refreshed);
        } finally {
            // Unregistering in finally keeps this instance from receiving events after a failure.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void cityListCanBeSerialized() throws Exception {
        // An in-memory stream is used: the test passes if neither parsed object throws
        // NotSerializableException.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(JsonAnalysis.analysisJson(FileUtil.getFromAssets("city_list.json"), CityListInfo.class));
        out.writeObject(JsonAnalysis.analysisJson(FileUtil.getFromAssets("city_list.json"), CityListEntity.class));
    }

    @Test
    public void editKeepsIdAndRegion() {
        // The edit source has id "4", region ids for 310000/310100/310101 and is_default 1.
        AddressEntity entity = JsonAnalysis.analysisJson("{\"id\":\"4\",\"consignee\":\"赵六\",\"mobile\":\"137\","
                + "\"address\":\"人民路2号\",\"province_id\":\"310000\",\"city_id\":\"310100\",\"area_id\":\"310101\",\"is_default\":1}",
                AddressEntity.class);
        AddAddressActivity activity = open(entity);
        try {
            assertEquals("赵六", ((EditText) activity.findViewById(R.id.etHuman)).getText().toString());
            type(activity, R.id.etAddress, "人民路3号");
            activity.findViewById(R.id.btSave).performClick();
            ApiServer.Request edit = waitRequest("/Member/editAddress");
            assertEquals("4", edit.params.get("id"));
            // The region and default flag are sent as they came in, because only the street was
            // edited.
            assertEquals("310101", edit.params.get("areaId"));
            assertEquals("1", edit.params.get("isDefault"));
            assertEquals("人民路3号", edit.params.get("address"));
            waitFor(activity::isFinishing);
            assertTrue(refreshed == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
