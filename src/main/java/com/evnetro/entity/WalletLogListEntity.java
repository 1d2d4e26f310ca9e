/*
 * Serializable list of WalletLogEntity lines with a separate int count, which can differ from the
 * list size.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class WalletLogListEntity implements Serializable {
    private int count;
    private List<WalletLogEntity> list;

    public int getCount() {
        return count;
    }

    public List<WalletLogEntity> getList() {
        return list;
    }
}
