/*
 * Gson wrapper holding an int count and a list of TkOrderEntity records; count is 0 when the key
 * is absent.
 */
package com.evnetro.entity.tk;

import java.io.Serializable;
import java.util.List;

public class TkOrderListEntity implements Serializable {
    private int count;
    private List<TkOrderEntity> list;

    public int getCount() {
        return count;
    }

    public List<TkOrderEntity> getList() {
        return list;
    }
}
