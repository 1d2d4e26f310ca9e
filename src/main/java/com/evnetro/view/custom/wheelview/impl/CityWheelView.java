/*
 * Three side-by-side NumberPickers for province, city and county, filled from a CityListInfo.
 * initView lists the provinces and then cascades. updateCity refills the city wheel from the
 * selected province, and updateCounty then refills the county wheel from the selected city. The
 * province and city listeners rerun that cascade when the user turns a wheel, and every refill
 * resets its wheel to the first entry. getAddressInfo returns only the three selected indexes
 * along with the data.
 */
package com.evnetro.view.custom.wheelview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.evnetro.entity.CityListInfo;

import java.util.List;

/**
 * 省市区三级滚轮选择
 */
public class CityWheelView extends LinearLayout {

    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mCountyPicker;
    /**
     * May be null, in which case each wheel shows a single blank entry.
     */
    private CityListInfo mCityListInfo;

    public CityWheelView(Context context) {
        this(context, null);
    }

    public CityWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mProvincePicker = createPicker();
        mCityPicker = createPicker();
        mCountyPicker = createPicker();
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCity();
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCounty();
            }
        });
    }

    private NumberPicker createPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus stops the picker's inner edit field from taking focus and
        // raising the keyboard. With wrapping off, each list stops at its ends.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row into three equal shares.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 设置数据，默认选中第一项
     */
    public void initView(CityListInfo cityListInfo) {
        mCityListInfo = cityListInfo;
        List<CityListInfo.Province> provinces = cityListInfo == null ? null : cityListInfo.data;
        int size = provinces == null ? 0 : provinces.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = provinces.get(i).name;
        }
        setValues(mProvincePicker, names);
        updateCity();
    }

    private void updateCity() {
        List<CityListInfo.Province.City> cities = getCities();
        int size = cities == null ? 0 : cities.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = cities.get(i).name;
        }
        setValues(mCityPicker, names);
        updateCounty();
    }

    private void updateCounty() {
        List<CityListInfo.Province.City> cities = getCities();
        int cityIndex = mCityPicker.getValue();
        // The size check covers the blank placeholder. For example, a province with no cities
        // leaves the city value at 0 on an empty list, so no counties are shown.
        List<CityListInfo.Province.City.County> counties = cities == null || cityIndex >= cities.size()
                ? null : cities.get(cityIndex).citys;
        int size = counties == null ? 0 : counties.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = counties.get(i).name;
        }
        setValues(mCountyPicker, names);
    }

    private List<CityListInfo.Province.City> getCities() {
        if (mCityListInfo == null || mCityListInfo.data == null
                || mProvincePicker.getValue() >= mCityListInfo.data.size()) {
            return null;
        }
        return mCityListInfo.data.get(mProvincePicker.getValue()).citys;
    }

    /**
     * An empty array becomes one blank entry, because a NumberPicker range always holds at least
     * one value.
     */
    private void setValues(NumberPicker picker, String[] names) {
        if (names.length == 0) {
            names = new String[]{""};
        }
        // 先清空显示值，避免新数据少于旧数据时越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // setValue does not fire the value-change listener, which is why updateCity calls
        // updateCounty directly. For example, three names give the range 0 to 2 with the first
        // selected.
        picker.setValue(0);
    }

    /**
     * 当前选中的省市区
     */
    public AddressInfo getAddressInfo() {
        // A wheel showing only the blank placeholder also reads 0, so callers have to check the
        // data sizes to tell the first entry from no entry.
        return new AddressInfo(mCityListInfo, mProvincePicker.getValue(), mCityPicker.getValue(), mCountyPicker.getValue());
    }

    /**
     * The indexes are copied when getAddressInfo is called. The CityListInfo is the same reference
     * the view holds.
     */
    public static class AddressInfo {
        private CityListInfo mCityListInfo;
        private int mProvinceIndex;
        private int mCityIndex;
        private int mCountyIndex;

        public AddressInfo(CityListInfo cityListInfo, int provinceIndex, int cityIndex, int countyIndex) {
            mCityListInfo = cityListInfo;
            mProvinceIndex = provinceIndex;
            mCityIndex = cityIndex;
            mCountyIndex = countyIndex;
        }

        public CityListInfo getCityListInfo() {
            return mCityListInfo;
        }

        public int getProvinceIndex() {
            return mProvinceIndex;
        }

        public int getCityIndex() {
            return mCityIndex;
        }

        public int getCountyIndex() {
            return mCountyIndex;
        }
    }
}
