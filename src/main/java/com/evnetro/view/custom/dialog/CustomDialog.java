/*
 * Static helpers that build dialogs from layout resources and wire their buttons: a confirm box
 * with one or two buttons, a transaction password prompt, an upgrade prompt that opens
 * VipActivity, a success notice and a home-page ad carousel. Each goes through createDialog, which
 * applies the customDialog theme, gives the root view a white rounded background when it has none,
 * and sets the window to 80% of the screen width. The password prompt either checks the password
 * on the server and hands back a token, or hands back the typed password.
 */
package com.evnetro.view.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evnetro.R;
import com.evnetro.entity.ADInfo;
import com.evnetro.entity.HttpClientEntity;
import com.evnetro.entity.PwdTokenEntity;
import com.evnetro.entity.UserEntity;
import com.evnetro.net.ClientFactory;
import com.evnetro.net.NetApi;
import com.evnetro.net.base.NetClient;
import com.evnetro.net.callback.HttpRequestCallBack;
import com.evnetro.utils.MD5Utils;
import com.evnetro.utils.SchemeUtil;
import com.evnetro.utils.StringUtil;
import com.evnetro.utils.ToastUtil;
import com.evnetro.view.business.password.transaction.SetTransactionPwdActivity;
import com.evnetro.view.business.password.transaction.forget.ForgetTransactionPasswordCheckCodeActivity;
import com.evnetro.view.business.vip.VipActivity;
import com.evnetro.view.custom.LoopPlayView;

import java.util.List;

/**
 * 通用对话框：确认框、交易密码框、升级大黄蜂、首页广告等
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * create returns a dialog with the customDialog theme and no content; the builder holds
     * nothing but the context.
     */
    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public CustomDialog create() {
            return new CustomDialog(mContext, R.style.customDialog);
        }
    }

    /**
     * 交易密码校验结果
     */
    public interface CheckPwdListener {
        /**
         * @param tokenOrPwd 校验通过的令牌（支付宝提现时为输入的密码）
         */
        void checkSuccess(String tokenOrPwd);

        /**
         * Called with the response message when the server check fails. The prompt stays open with
         * its input cleared.
         */
        void checkError(String msg);
    }

    /**
     * 两个按钮的确认框（已显示）
     */
    public static CustomDialog showDialog(Context context, String title, String message, String positiveText,
                                          String negativeText, DialogInterface.OnClickListener positive,
                                          DialogInterface.OnClickListener negative) {
        // The layout is expected to hold the title, message, positive, negative and divider views
        // looked up below.
        final CustomDialog dialog = createDialog(context, R.layout.dialog_custom_confirm, 0.8f);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        setButton(dialog, (TextView) dialog.findViewById(R.id.tvDialogPositive), positiveText, positive,
                DialogInterface.BUTTON_POSITIVE);
        TextView tvNegative = dialog.findViewById(R.id.tvDialogNegative);
        // A null negativeText hides both the second button and the divider, giving a single-button
        // box, and the negative listener is then ignored.
        if (negativeText == null) {
            tvNegative.setVisibility(View.GONE);
            dialog.findViewById(R.id.vDialogButtonLine).setVisibility(View.GONE);
        } else {
            setButton(dialog, tvNegative, negativeText, negative, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 一个按钮的提示框（已显示）
     */
    public static CustomDialog showOneButtonDialog(Context context, String title, String message, String buttonText,
                                                   DialogInterface.OnClickListener listener) {
        // A null listener still lets the single button close the dialog.
        return showDialog(context, title, message, buttonText, null, listener, null);
    }

    /**
     * 输入交易密码，服务端校验通过后把令牌交给listener
     */
    public static void showTransactionPwdDialog(Activity activity, CheckPwdListener listener) {
        showPwdDialog(activity, true, listener);
    }

    /**
     * 支付宝提现输入交易密码，直接把输入的密码交给listener
     */
    public static Dialog showAliPayTransactionPwdDialog(Activity activity, CheckPwdListener listener) {
        // Unlike showTransactionPwdDialog, this variant returns the dialog so the caller can close
        // it, and it makes no server call.
        return showPwdDialog(activity, false, listener);
    }

    /**
     * 提示升级大黄蜂
     */
    public static void showUpdateVipDialog(final Activity activity, String message) {
        // Only the positive button gets a listener; both buttons dismiss the dialog through
        // setButton.
        showDialog(activity, "升级大黄蜂", message, "立即升级", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VipActivity.startThisActivity(activity);
            }
        }, null);
    }

    /**
     * 精华转换成功
     */
    public static void showTransferSuccessDialog(Activity activity) {
        showOneButtonDialog(activity, "转换成功", "精华已转换为余额，可在钱包中查看", "我知道了", null);
    }

    /**
     * 首页广告弹窗，关闭时通知服务端
     */
    public static void showHomeAdDialog(final Activity activity, List<ADInfo> adList) {
        final CustomDialog dialog = createDialog(activity, R.layout.dialog_custom_home_ad, 0.8f);
        final LoopPlayView loopPlayView = dialog.findViewById(R.id.mAdLoopPlayView);
        // The carousel is filled before the click listener is set. A click opens the target URL of
        // the page currently shown.
        loopPlayView.initDataWithADInfo(adList);
        loopPlayView.setOnPageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ADInfo> list = loopPlayView.getAdList();
                // An empty ad list skips the jump, but the click still closes the dialog.
                if (!list.isEmpty()) {
                    SchemeUtil.checkCommonJumpLink(activity, list.get(loopPlayView.getCurrentItem()).getTargetUrl());
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvAdClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The notice is attached to dismiss, so the server hears of any close: the close button,
        // an ad click or any other dismiss. Both response callbacks ignore the result.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ClientFactory.getInstance().send(NetApi.URL.CLOSE_DIALOG, new HttpRequestCallBack(activity, false) {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                    }
                }.setIsShowException(false));
            }
        });
        // The dialog is built either way but shown only while the Activity is not finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shared body of both password prompts. When checkOnServer is true, the MD5Utils.md5 value of
     * the trimmed password is sent to the check endpoint and checkSuccess gets the returned token.
     * When it is false, the dialog closes and checkSuccess gets the trimmed password itself. Blank
     * input only shows a toast and keeps the dialog open.
     */
    private static CustomDialog showPwdDialog(final Activity activity, final boolean checkOnServer,
                                              final CheckPwdListener listener) {
        final CustomDialog dialog = createDialog(activity, R.layout.dialog_custom_pwd, 0.8f);
        UserEntity user = UserEntity.getInstance();
        // If the user info does not say "0", including when the user or user info is null, the
        // normal prompt is built. Otherwise the dialog is returned unwired and never shown.
        if (user != null && user.getUserInfo() != null && "0".equals(user.getUserInfo().getIs_set_withdraw_password())) {
            // 未设置交易密码，先去设置
            ToastUtil.showShort("请先设置交易密码");
            SetTransactionPwdActivity.startThisActivity(activity);
            return dialog;
        }
        final EditText etPwd = dialog.findViewById(R.id.etDialogPwd);
        dialog.findViewById(R.id.tvDialogForget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ForgetTransactionPasswordCheckCodeActivity.startThisActivity(activity);
            }
        });
        dialog.findViewById(R.id.tvDialogNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvDialogPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etPwd.getText().toString().trim();
                if (StringUtil.isEmpty(pwd)) {
                    ToastUtil.showShort("请输入交易密码");
                    return;
                }
                if (!checkOnServer) {
                    dialog.dismiss();
                    listener.checkSuccess(pwd);
                    return;
                }
                NetClient client = ClientFactory.getInstance();
                client.addParam("businessPassword", MD5Utils.md5(pwd));
                client.send(NetApi.URL.CHECK_TRANSACTION_PWD, new HttpRequestCallBack<PwdTokenEntity>(activity,
                        TypeToken.get(PwdTokenEntity.class), true) {
                    @Override
                    public void onSuccess(HttpClientEntity<PwdTokenEntity> entity) {
                        dialog.dismiss();
                        PwdTokenEntity tokenEntity = entity.getObj();
                        // A response without an object yields an empty token rather than null.
                        listener.checkSuccess(tokenEntity == null ? "" : tokenEntity.getWithdrawPwdToken());
                    }

                    @Override
                    public void onError(HttpClientEntity<PwdTokenEntity> entity) {
                        // The field is cleared for another try and the dialog stays open.
                        etPwd.setText("");
                        listener.checkError(entity.getMessage());
                    }
                }.setIsShowException(false));
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 创建白色圆角、宽度为屏幕一定比例的对话框
     */
    private static CustomDialog createDialog(Context context, int layoutId, float widthRatio) {
        CustomDialog dialog = new CustomDialog(context, R.style.customDialog);
        dialog.setContentView(layoutId);
        // The first child of android.R.id.content is the inflated layout root. Its background is
        // replaced only when the layout set none, so layouts with their own background keep it.
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        if (root.getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
            root.setBackgroundDrawable(background);
        }
        // For example, a 1080 px wide screen with ratio 0.8 gives an 864 px window, and the height
        // follows the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private static void setButton(final Dialog dialog, TextView button, String text,
                                  final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives which, e.g. BUTTON_POSITIVE, and runs before the dismiss;
                // a null listener just closes the dialog.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
    }
}
