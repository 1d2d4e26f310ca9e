/*
 * Gson wrapper for a list of TokenTransferHistoryEntity entries and an int total, which defaults
 * to 0.
 */
package com.evnetro.entity.token;

import java.io.Serializable;
import java.util.List;

public class TokenTransferHistoryListEntity implements Serializable {
    private List<TokenTransferHistoryEntity> list;
    private int total;

    public List<TokenTransferHistoryEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
