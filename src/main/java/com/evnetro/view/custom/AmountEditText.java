/*
 * Text field for money amounts. The key listener admits only digits and '.', and an input filter
 * trims typing in the decimal part to two places. The text watcher clears a lone dot, cuts text at
 * a second dot, and passes the full text to an optional listener after each change.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

/**
 *
 * 正在输入是保留2位小数
 * 且只能输入数字与小数点
 */
public class AmountEditText extends AppCompatEditText implements TextWatcher{


    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context) {
        super(context);
        init();
    }
    private void init(){

        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        setFilters(new InputFilter[]{inputFilter});
        addTextChangedListener(this);
    }
    private InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(TextUtils.isEmpty(source)){
                return null;
            }

            String[] strs = dest.toString().split("\\.");
            if(strs.length > 1 && dstart > strs[0].length()){// 在小数部分输入
                // Works out how many digits the result would have beyond two decimals: current
                // decimals, minus the replaced span, plus the inserted span, minus two. Example:
                // with dest "12.3", typing "45" at the end gives dstart = dend = 4, so len = 1 - 0
                // + 2 - 2 = 1, only "4" is kept, and the result is "12.34".
                int len = strs[1].length() - (dend - dstart) + (end - start) - 2;// 输入后超出两位小数的位数
                if(len > 0){
                    // Math.max keeps the end no lower than start, so an oversized paste becomes an
                    // empty insert rather than a reversed range.
                    return source.subSequence(start, Math.max(start, end - len));
                }
            }
            return null;
        }

    };
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(TextUtils.isEmpty(s)){
            return ;
        }
        if(s.length() == 1 && s.toString().equals(".")){
            setText("");
            return ;
        }
        if(counter(s.toString(),'.') > 1){
            // Keeps the text up to and including the first dot, so "1.2." becomes "1."; this
            // setText calls this method again, now with a single dot.
            setText(s.subSequence(0, s.toString().indexOf(".") + 1));
        }
        // Puts the cursor at the end after every change, including after the setText calls above.
        setSelection(getText().toString().length());
    }
    public int counter(String str, char c){
        int count = 0;
        for(int i=0;i<str.length();i++){
            if(str.charAt(i) == c){
                count ++;
            }
        }
        return count;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(listener != null ){
            listener.onTextChanged(getText().toString());
        }
    }
    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }
    public OnTextChangeListener listener;

    public interface OnTextChangeListener{
        void onTextChanged(String text);
    }
}
