/*
 * Describes one child category with the same fields as a top-level category. Its own sub list of
 * CategorySub allows nesting to any depth.
 */
package com.evnetro.entity.category;

import java.util.List;

public class CategorySub {
    private int id ;
    private String category_sn;
    private String name;
    private int is_show ;
    private String icon;
    /**
     * getSub/setSub and getCategorySub/setCategorySub both read and write this same field, so
     * either pair sees the other's changes.
     */
    private List<CategorySub> sub ;

    public CategorySub() {

    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<CategorySub> getSub() {
        return sub;
    }

    public void setSub(List<CategorySub> sub) {
        this.sub = sub;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCategory_sn(String category_sn) {
        this.category_sn = category_sn;
    }

    public String getCategory_sn() {
        return category_sn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getIs_show() {
        return is_show;
    }

    /**
     * Alias of setSub that stores into the same list.
     */
    public void setCategorySub(List<CategorySub> sub) {
        this.sub = sub;
    }

    public List<CategorySub> getCategorySub() {
        return sub;
    }
}
