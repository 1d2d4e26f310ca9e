/*
 * Edit box built on EditTextWithDel that strips CJK ideographs, CJK punctuation and full-width
 * forms from anything typed or pasted. Each constructor appends one InputFilter after the filters
 * already set, so limits such as a maximum length still run.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * 带删除功能、禁止输入中文的输入框（密码框）
 */
public class NotChineseLanguageWithDelEditText extends EditTextWithDel {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5\u3000-\u303f\uff00-\uffef]");

    public NotChineseLanguageWithDelEditText(Context context) {
        super(context);
        init();
    }

    public NotChineseLanguageWithDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 保留布局中已有的过滤器（如maxLength）
        InputFilter[] oldFilters = getFilters();
        InputFilter[] filters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
        filters[oldFilters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 去掉输入内容中的中文字符
                String input = source.subSequence(start, end).toString();
                String result = CHINESE.matcher(input).replaceAll("");
                // Returning null tells the framework to keep the source as it is. The shorter text
                // is returned only when something was removed, e.g. pasting "ab中c" inserts "abc".
                return result.equals(input) ? null : result;
            }
        };
        setFilters(filters);
    }
}
