/*
 * Shows a city wheel picker in a full-width dialog pinned to the bottom of the screen, filled from
 * the CityListInfo given at construction. All views are built in the constructor, so callers only
 * register a listener and show the dialog obtained from getDialog(). Confirm hands the wheel's
 * current AddressInfo to the listener, if one is set, and then dismisses. Cancel only dismisses.
 * The listener is read at click time, so it can be set any time before Confirm is tapped.
 */
package com.evnetro.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evnetro.R;
import com.evnetro.entity.CityListInfo;
import com.evnetro.view.custom.wheelview.impl.CityWheelView;

/**
 * Description : 城市选择
 */

public class LateCitySelectDialog implements View.OnClickListener {

    private Dialog dialog = null;

    private CityListInfo cityListInfo;

    private OnCitySelectListener listener;

    private CityWheelView cityWheelView;

    public LateCitySelectDialog(CityListInfo cityListInfo, Activity mContext) {
        this.cityListInfo = cityListInfo;
        init(mContext);
    }

    private void init(Activity mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = new CustomDialog(mContext, R.style.customDialog);
        View holderView = inflater.inflate(R.layout.dialog_late_city_select, null);

        cityWheelView = holderView.findViewById(R.id.cityWheelView);
        holderView.findViewById(R.id.tvCancel).setOnClickListener(this);
        holderView.findViewById(R.id.tvConfirm).setOnClickListener(this);

        dialog.addContentView(holderView, new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(holderView);
        Window dialogWindow = dialog.getWindow();
        // Full width with wrapped height, plus bottom gravity, makes the dialog sit along the
        // bottom edge like a sheet.
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);


        // Runs after the wheel has been found in the inflated layout; this fills its columns from
        // the city data.
        cityWheelView.initView(cityListInfo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                // With no listener registered, Confirm behaves like Cancel and just closes the
                // dialog.
                if (listener != null) {
                    listener.selectCity(cityWheelView.getAddressInfo());
                }
                dialog.dismiss();
                break;
            case R.id.tvCancel:
                dialog.dismiss();
                break;
        }
    }


    public Dialog getDialog() {
        return dialog;
    }


    public interface OnCitySelectListener {
        void selectCity(CityWheelView.AddressInfo addressInfo);
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

}
