/*
 * Reads the first clipboard item, and when its text holds a Taobao, Tmall or tb.cn link or matches
 * a token pattern, asks the user once per distinct text. The last text prompted for lives in a
 * static field, so every caller shares it for the life of the process.
 */
package com.evnetro.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.evnetro.utils.StringUtil;
import com.evnetro.view.business.search.detail.SearchDetailActivity;
import com.evnetro.view.custom.dialog.CustomDialog;

import java.util.regex.Pattern;

/**
 * 检查剪贴板：复制了淘宝/天猫链接或淘口令时，提示用户查看商品
 * 确认后由 SearchDetailActivity.startThisActivityByClipboard 解析成商品详情（解析不到则搜索）
 */
public class CheckClipboardManager {
    // 淘宝、天猫链接
    private static final Pattern TAOBAO_URL = Pattern.compile("https?://[\\w.\\-]*(taobao\\.com|tmall\\.com|tb\\.cn)", Pattern.CASE_INSENSITIVE);
    // 淘口令，如 ￥AbCd1234EfG￥
    private static final Pattern TAO_TOKEN = Pattern.compile("([￥$€¢₤₳¥₴])[a-zA-Z0-9]{8,12}\\1|\\([a-zA-Z0-9]{8,12}\\)");

    // 已提示过的内容，避免重复弹框
    private static String sLastContent;

    public static void checkClipboard(final Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service or no clip there is nothing to check.
        if (cm == null || !cm.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = cm.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return;
        }
        // coerceToText turns non-text clips such as URIs into text, and only the first item is
        // examined.
        CharSequence text = clipData.getItemAt(0).coerceToText(activity);
        final String content = text == null ? "" : text.toString().trim();
        // The text is trimmed before the comparison, so the same link with extra spaces around it
        // does not prompt again.
        if (StringUtil.isEmpty(content) || content.equals(sLastContent)) {
            return;
        }
        // find() matches anywhere in the text, so a message such as look at (Ab12Cd34) here passes
        // through the bracketed form of the token pattern.
        if (!TAOBAO_URL.matcher(content).find() && !TAO_TOKEN.matcher(content).find()) {
            return;
        }
        // The text is recorded before the dialog shows, so cancelling also prevents a second
        // prompt for the same text.
        sLastContent = content;
        CustomDialog.showDialog(activity, "发现淘宝商品", content, "查看商品", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SearchDetailActivity.startThisActivityByClipboard(activity, content, "home");
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
