/*
 * Edit field that shows a clear icon in the right compound-drawable slot while it holds text, and
 * empties itself when that icon is tapped. Text changes, focus changes and touches each add or
 * remove the icon. The touch handler decides whether an up event landed on the icon, then clears
 * the text and calls the optional EditTextWithDelListener.
 */
package com.evnetro.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evnetro.R;

/**
 * 带删除功能输入框
 */
public class EditTextWithDel extends EditText implements View.OnTouchListener, TextWatcher, View.OnFocusChangeListener {
    protected Drawable mRightDrawable;
    protected Context mContext;

    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable; one set in the layout is kept,
        // otherwise the default icon is loaded.
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable == null) {
            mRightDrawable = mContext.getResources().getDrawable(R.mipmap.icon_edit_delete);
            // setCompoundDrawables needs drawables that already have bounds, so the intrinsic size
            // is set here.
            mRightDrawable.setBounds(0, 0, mRightDrawable.getIntrinsicWidth(), mRightDrawable.getIntrinsicHeight());
        }
        manageClearButton();
        // A view holds only one OnTouchListener, so this class takes that slot itself and forwards
        // events to myOnTouch instead.
        this.setOnTouchListener(this);
        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    void manageClearButton() {
        if (this.getText().toString().equals(""))
            this.removeClearButton();
        else
            this.addClearButton();
    }

    protected EditTextWithDelListener delListener;

    public void setDelListener(EditTextWithDelListener delListener) {
        this.delListener = delListener;
    }

    void addClearButton() {
        this.setCompoundDrawables(
                this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                mRightDrawable,
                this.getCompoundDrawables()[3]);
    }

    void removeClearButton() {
        this.setCompoundDrawables(
                this.getCompoundDrawables()[0],
                this.getCompoundDrawables()[1],
                null,
                this.getCompoundDrawables()[3]);
    }

    /**
     * Converts dp to px, rounding to the nearest pixel: 10 dp at scale 2.75 gives 27.5 + 0.5,
     * which truncates to 28.
     */
    public static int dip2px(float dpValue, float scale) {
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (myOnTouch != null) {
            // The forwarded listener's return value is ignored, and the clear check below still
            // runs.
            myOnTouch.onTouch(v, event);
        }
        if (this.getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // The tap counts only if it lands within the icon's width inside the right padding: with
        // width 600, padding 20 and an icon 48 wide, x must be above 532.
        if (event.getX() > this.getWidth()
                - this.getPaddingRight()
                - mRightDrawable.getIntrinsicWidth()) {
            this.setText("");
            this.removeClearButton();
            if (delListener != null) {
                delListener.clear();
            }
            // Returning true consumes the up event, so the field's own touch handling does not
            // receive it.
            return true;
        }
        return false;
    }

    private View.OnTouchListener myOnTouch;

    public void setMyOnTouch(View.OnTouchListener myOnTouch) {
        this.myOnTouch = myOnTouch;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Regaining focus on an empty field leaves the icon hidden.
            if (length() > 0) {
                addClearButton();
            }
        } else {
            this.removeClearButton();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit, focused or not, so text set in code also shows or hides the
        // icon.
        this.manageClearButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface EditTextWithDelListener {
        void clear();
    }
}
