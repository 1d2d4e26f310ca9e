/*
 * Base PopupWindow that keeps the creating Context and a root layout field, which subclasses fill
 * with their inflated content.
 */
package com.evnetro.view.custom.popuwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopuWindow extends PopupWindow {
    public Context mContext;
    public ViewGroup mLayout;


    public BasePopuWindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;

    }
}
