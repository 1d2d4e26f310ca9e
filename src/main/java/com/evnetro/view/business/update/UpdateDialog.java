/*
 * Builds and shows a modal update prompt for a VersionEntity: the title carries the version name,
 * the body shows its remark, and choosing update hands the entity to UpdateManager to download the
 * APK. The dialog is fully set up in the constructor and only appears when showDialog is called.
 */
package com.evnetro.view.business.update;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evnetro.R;
import com.evnetro.entity.VersionEntity;
import com.evnetro.manager.UpdateManager;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.custom.dialog.CustomDialog;

public class UpdateDialog implements View.OnClickListener {
    private Activity mActivity;
    private VersionEntity mVersionEntity;
    private CustomDialog mDialog;
    private TextView tvUpdateTitle;
    private TextView tvUpdateContent;
    private Button btCancel;
    private Button btUpdate;

    public UpdateDialog(Activity context, VersionEntity versionEntity) {
        this.mVersionEntity = versionEntity;
        this.mActivity = context;
        init(context, versionEntity);
    }

    private void init(Activity context, VersionEntity versionEntity) {
        mDialog = new CustomDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.dialog_update, null);
        mDialog.setContentView(view);
        findViews(view);
        tvUpdateTitle.setText("发现新版本   " + versionEntity.getVersionName());
        tvUpdateContent.setText(versionEntity.getRemark());
        // An update type of 2 hides the cancel button. Because back-press and outside-touch
        // cancelling are also turned off, the update button is then the only way to close the
        // dialog.
        btCancel.setVisibility(versionEntity.getUpdateType() == 2 ? View.GONE : View.VISIBLE);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the dialog to four fifths of the screen width using integer math, multiplying
        // before dividing: a 1080-pixel screen gives 4320 / 5 = 864 pixels.
        int width = dm.widthPixels;
        mDialog.getWindow().setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findViews(View view) {
        tvUpdateTitle = view.findViewById(R.id.tvUpdateTitle);
        tvUpdateContent = view.findViewById(R.id.tvUpdateContent);
        btCancel = view.findViewById(R.id.btCancel);
        btUpdate = view.findViewById(R.id.btUpdate);
        btCancel.setOnClickListener(this);
        btUpdate.setOnClickListener(this);
    }

    public void showDialog() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                mDialog.dismiss();
                break;
            case R.id.btUpdate:
                if (mVersionEntity != null) {
                    UpdateManager updateManager = new UpdateManager(mActivity, mVersionEntity);
                    updateManager.downloadApk();
                } else {
                    ToastUtil.showShort("数据异常，请重新获取");
                }
                // The dialog closes whether the download was started or the missing-data toast was
                // shown.
                mDialog.dismiss();
                break;
        }
    }
}
