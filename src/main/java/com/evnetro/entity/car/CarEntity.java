/*
 * Serializable line holding a Goods object, its id, a quantity and a list of Spec entries. Only
 * the quantity and the choosed flag can change in code; choosed starts false and number starts at
 * 0.
 */
package com.evnetro.entity.car;

import java.io.Serializable;
import java.util.List;

public class CarEntity implements Serializable {
    private Goods goods;
    private String id;
    private int number;
    private List<Spec> spec;
    private boolean choosed;

    public Goods getGoods() {
        return goods;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<Spec> getSpec() {
        return spec;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
