/*
 * Plain holder for three lists returned together: specification groups plus two String lists, each
 * null until its setter runs. It does not implement Serializable, unlike the goods entities, so
 * writing it to an ObjectOutputStream throws NotSerializableException.
 */
package com.evnetro.entity.goods.platform;

import java.util.List;

public class SelectSkuResult {
    private List<PlatformSpecItemGroupEntity> allSpec;
    private List<String> displayArr;
    private List<String> newSelectSku;

    public List<PlatformSpecItemGroupEntity> getAllSpec() {
        return allSpec;
    }

    public void setAllSpec(List<PlatformSpecItemGroupEntity> allSpec) {
        this.allSpec = allSpec;
    }

    public List<String> getDisplayArr() {
        return displayArr;
    }

    public void setDisplayArr(List<String> displayArr) {
        this.displayArr = displayArr;
    }

    public List<String> getNewSelectSku() {
        return newSelectSku;
    }

    public void setNewSelectSku(List<String> newSelectSku) {
        this.newSelectSku = newSelectSku;
    }
}
