/*
 * Gson wrapper whose list key holds the PhoneReceiveEntity entries; it keeps no count or total.
 */
package com.evnetro.entity.phone;

import java.io.Serializable;
import java.util.List;

public class PhoneReceiveListEntity implements Serializable {
    private List<PhoneReceiveEntity> list;

    public List<PhoneReceiveEntity> getList() {
        return list;
    }
}
