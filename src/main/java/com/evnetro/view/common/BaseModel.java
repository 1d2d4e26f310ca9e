/*
 * Abstract base for models that keeps the Context given at construction for subclasses.
 */
package com.evnetro.view.common;

import android.content.Context;

/**
 * ClassName: BaseModel <br/>
 */
public abstract class BaseModel {
    protected Context mContext;

    public BaseModel(Context mContext) {
        this.mContext = mContext;
    }
}
