/*
 * Wraps a list of top-level categories; the list is null until set and is stored exactly as given.
 */
package com.evnetro.entity.category;

import java.util.List;

public class CategoryEntity {
    private List<CategoryList> list;

    public CategoryEntity() {

    }

    public void setList(List<CategoryList> list) {
        this.list = list;
    }

    public List<CategoryList> getList() {
        return list;
    }
}
