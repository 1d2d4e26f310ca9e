/*
 * Contract for screens that switch among content, loading, error and no-data states.
 */
package com.evnetro.base;

public interface BaseSecondView {
    void showContentLayout();

    void showLoadingLayout();

    void showErrorLayout(String msg);

    void showNoDataLayout();
}
