/*
 * Abstract base for presenters that stores the constructor's Context in a protected field for
 * subclasses.
 */
package com.evnetro.view.common;

import android.content.Context;

/**
 * ClassName: BasePresenter <br/>
 */
public abstract class BasePresenter {

    protected Context mContext;

    public BasePresenter(Context context) {
        this.mContext = context;
    }

}
