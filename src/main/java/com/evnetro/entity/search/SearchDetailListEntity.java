/*
 * Groups a list of SearchDetailEntity items with two int counters, total and last_page. The getter
 * hands back the same list object that was last set, or null if none was set.
 */
package com.evnetro.entity.search;

import java.util.List;

public class SearchDetailListEntity {

    private int total;
    private int last_page;
    private List<SearchDetailEntity> list;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setList(List<SearchDetailEntity> list) {
        this.list = list;
    }

    public List<SearchDetailEntity> getList() {
        return list;
    }
}
