/*
 * A form that creates a new delivery address or edits an existing one. It switches to edit mode
 * when it is started with an AddressEntity extra, and then its text fields and region ids are
 * prefilled. The region is picked in a wheel dialog built from a city list parsed from a JSON
 * asset, and the picker stores province, city and county ids alongside their display text. Save
 * first requires a region and then non-blank fields. It sends every field to the edit or add
 * endpoint, and on success it posts RefreshAddressEvent so the address list reloads, then
 * finishes.
 */
package com.evnetro.view.business.address.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evnetro.R;
import com.evnetro.base.SecondaryActivity;
import com.evnetro.entity.AddressEntity;
import com.evnetro.entity.CityListInfo;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.event.RefreshAddressEvent;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.FileUtil;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.EditTextWithDel;
import com.evnetro.view.custom.dialog.LateCitySelectDialog;
import com.evnetro.view.custom.wheelview.impl.CityWheelView;

import org.greenrobot.eventbus.EventBus;

/**
 * 增加收货地址
 */
public class AddAddressActivity extends SecondaryActivity implements View.OnClickListener {

    private EditTextWithDel etHuman;
    private EditTextWithDel etMobile;
    private TextView tvSelectCity;
    private EditTextWithDel etAddress;
    private Button btSave;
    /**
     * provinceId, cityId and countyId are set together, either from the edited entity or from the
     * picker. A null or empty provinceId means no region has been chosen yet.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    /**
     * Set only in edit mode; it decides which endpoint Save uses and supplies the id and default
     * flag.
     */
    private AddressEntity addressEntity;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        context.startActivity(intent);
    }

    public static void startThisActivity(Context context, AddressEntity addressEntity) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        // The address travels as a Serializable extra under "addressEntity". onCreate reads it
        // with the same key.
        intent.putExtra("addressEntity", addressEntity);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleView("添加收货地址");
        setContentView(R.layout.activity_add_address);
        // This is null when the activity is started with the one-argument startThisActivity.
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("addressEntity");
        assignViews();
        // Must run after assignViews, because it writes into the views.
        initData();
    }

    private void initData() {
        if (addressEntity != null) {
            etHuman.setText(addressEntity.getConsignee());
            etMobile.setText(addressEntity.getMobile());
            etAddress.setText(addressEntity.getAddress());
            // Joins the three region names with spaces; for example, province A, city B and area C
            // show as "A B C".
            tvSelectCity.setText(addressEntity.getProvince() + " " + addressEntity.getCity() + " " + addressEntity.getArea());
            provinceId = addressEntity.getProvince_id();
            cityId = addressEntity.getCity_id();
            countyId = addressEntity.getArea_id();
        }
    }

    private void assignViews() {

        etHuman = findViewById(R.id.etHuman);
        etMobile = findViewById(R.id.etMobile);
        tvSelectCity = findViewById(R.id.tvSelectCity);
        etAddress = findViewById(R.id.etAddress);
        btSave = findViewById(R.id.btSave);
        tvSelectCity.setOnClickListener(this);
        btSave.setOnClickListener(this);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tvSelectCity:
                // getCityList parses the asset file again each time the picker is opened.
                LateCitySelectDialog citySelectDialog = new LateCitySelectDialog(getCityList(), this);
                citySelectDialog.setOnCitySelectListener(new LateCitySelectDialog.OnCitySelectListener() {
                    @Override
                    public void selectCity(CityWheelView.AddressInfo addressInfo) {
                        // The picker's three indices lead from province to city to county within
                        // the same CityListInfo, so each stored id matches the name shown.
                        CityListInfo.Province province = addressInfo.getCityListInfo().data.get(addressInfo.getProvinceIndex());
                        CityListInfo.Province.City city = province.citys.get(addressInfo.getCityIndex());
                        CityListInfo.Province.City.County county = city.citys.get(addressInfo.getCountyIndex());
                        provinceId = province.areaId;
                        cityId = city.areaId;
                        countyId = county.areaId;
                        tvSelectCity.setText(province.name + " " + city.name + " " + county.name);
                    }
                });
                citySelectDialog.getDialog().show();
                break;
            case R.id.btSave:
                // Only provinceId is checked, because the picker and edit mode always set all
                // three ids together.
                if (provinceId == null || provinceId.isEmpty()) {
                    ToastUtil.showShort("请选择地区");
                    return;
                }
                String human = etHuman.getText().toString();
                String mobile = etMobile.getText().toString();
                String address = etAddress.getText().toString();
                // StringUtil.isAnyBlank decides here. If it rejects any of the three fields,
                // nothing is sent.
                if (StringUtil.isAnyBlank(human, mobile, address)) {
                    ToastUtil.showShort("信息不能为空");
                } else {
                    NetClient netClient = ClientFactory.getInstance();
                    netClient.addParam("provinceId", provinceId);
                    netClient.addParam("cityId", cityId);
                    netClient.addParam("areaId", countyId);
                    netClient.addParam("address", address);
                    netClient.addParam("consignee", human);
                    netClient.addParam("mobile", mobile);
                    // An edit keeps the existing default flag; a new address is sent with "0".
                    netClient.addParam("isDefault", addressEntity != null ? addressEntity.getIs_default() + "" : "0");
                    // Only an edit carries the existing record's id. A new address sends the
                    // parameter without an id value.
                    netClient.addParam("id", addressEntity != null ? addressEntity.getId() + "" : "");
                    // The same parameters go to EDIT_ADDRESS when editing and to ADD_ADDRESS when
                    // adding.
                    if (addressEntity != null) {
                        netClient.send(NetApi.URL.EDIT_ADDRESS, new HttpRequestCallBack(this, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                // The event is posted before finish so the list screen, which is
                                // still registered, reloads while this form closes.
                                EventBus.getDefault().post(new RefreshAddressEvent());
                                finish();
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                            }
                        });
                    } else {
                        netClient.send(NetApi.URL.ADD_ADDRESS, new HttpRequestCallBack(this, true) {
                            @Override
                            public void onSuccess(HttpClientEntity entity) {
                                EventBus.getDefault().post(new RefreshAddressEvent());
                                // Only the add path shows the server's message on success.
                                ToastUtil.showShort(entity.getMessage());
                                finish();
                            }

                            @Override
                            public void onError(HttpClientEntity entity) {
                                ToastUtil.showShort(entity.getMessage());
                            }
                        });

                    }
                }
                break;
        }
    }

    /**
     * Reads city_list.json from assets and maps it with Gson onto CityListInfo. The result is not
     * cached, so each call parses the file again.
     */
    public CityListInfo getCityList() {
        String result = FileUtil.getFromAssets("city_list.json");
        Gson gson = new Gson();
        return gson.fromJson(result, CityListInfo.class);
    }
}
