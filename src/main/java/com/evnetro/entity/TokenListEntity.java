/*
 * Serializable list of TokenEntity records plus an int count kept apart from the list, 0 when
 * unset.
 */
package com.evnetro.entity;

import java.io.Serializable;
import java.util.List;

public class TokenListEntity implements Serializable {
    private int count;
    private List<TokenEntity> list;

    public int getCount() {
        return count;
    }

    public List<TokenEntity> getList() {
        return list;
    }
}
