/*
 * Holds one group record as plain mutable state. Each private field has a getter that returns it
 * and a setter that overwrites it, with no validation, conversion or side effects. The fields mix
 * String and Integer types, and any field that was never set reads back as null, so callers must
 * check before unboxing or parsing. Nothing ties one field to another, so setters may be called in
 * any order and any subset may be left unset.
 */
package com.evnetro.entity.group.buy.list;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and is filled one
 * setter at a time. No equals, hashCode or toString is declared, so two instances with identical
 * field values are still unequal under equals.
 */
public class GroupBuyItemEntity {

    /**
     * id is text here, so "7" and "07" are different ids to String.equals even though they parse
     * to the same number.
     */
    private String id;
    private String name;
    private Integer level;
    /**
     * master_member_id is an Integer, while adjutant_member_id and fairy_member_id below are
     * Strings, so comparing these ids needs a conversion first.
     */
    private Integer master_member_id;
    private String adjutant_member_id;
    private String fairy_member_id;
    private String update_time;
    /**
     * propertion, transfer_switch, type and sex_limit are, with level and master_member_id, the
     * only Integer fields; until set they read null, which is distinct from an explicit 0.
     */
    private Integer propertion;
    private Integer transfer_switch;
    private String tag;
    /**
     * revenue, worth and showWorth are separate Strings, and setting one does not update another.
     * Numeric work needs parsing first: "10" + "5" gives "105", and parsing null or non-numeric
     * text throws.
     */
    private String revenue;
    private String worth;
    private String showWorth;
    private Integer type;
    private String is_rename;
    private String hashrate_limit;
    private Integer sex_limit;
    /**
     * The two age bounds are independent Strings, and nothing checks that start is at most end.
     * Compared as text, "9" sorts after "10", so parse both before ordering them.
     */
    private String age_start_limit;
    private String age_end_limit;
    private String new_added_value;
    private String old_added_value;
    private String is_old_chief;
    private String old_chief_id;
    private String old_chief_island_id;
    private String member_number;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /**
     * This returns the boxed value, so int m = getMaster_member_id() throws NullPointerException
     * if the setter was never called or was given null.
     */
    public Integer getMaster_member_id() {
        return master_member_id;
    }

    public void setMaster_member_id(Integer master_member_id) {
        this.master_member_id = master_member_id;
    }

    public String getAdjutant_member_id() {
        return adjutant_member_id;
    }

    public void setAdjutant_member_id(String adjutant_member_id) {
        this.adjutant_member_id = adjutant_member_id;
    }

    public String getFairy_member_id() {
        return fairy_member_id;
    }

    public void setFairy_member_id(String fairy_member_id) {
        this.fairy_member_id = fairy_member_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public Integer getPropertion() {
        return propertion;
    }

    public void setPropertion(Integer propertion) {
        this.propertion = propertion;
    }

    public Integer getTransfer_switch() {
        return transfer_switch;
    }

    public void setTransfer_switch(Integer transfer_switch) {
        this.transfer_switch = transfer_switch;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public String getShowWorth() {
        return showWorth;
    }

    public void setShowWorth(String showWorth) {
        this.showWorth = showWorth;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getIs_rename() {
        return is_rename;
    }

    public void setIs_rename(String is_rename) {
        this.is_rename = is_rename;
    }

    public String getHashrate_limit() {
        return hashrate_limit;
    }

    public void setHashrate_limit(String hashrate_limit) {
        this.hashrate_limit = hashrate_limit;
    }

    public Integer getSex_limit() {
        return sex_limit;
    }

    public void setSex_limit(Integer sex_limit) {
        this.sex_limit = sex_limit;
    }

    public String getAge_start_limit() {
        return age_start_limit;
    }

    public void setAge_start_limit(String age_start_limit) {
        this.age_start_limit = age_start_limit;
    }

    public String getAge_end_limit() {
        return age_end_limit;
    }

    public void setAge_end_limit(String age_end_limit) {
        this.age_end_limit = age_end_limit;
    }

    public String getNew_added_value() {
        return new_added_value;
    }

    public void setNew_added_value(String new_added_value) {
        this.new_added_value = new_added_value;
    }

    public String getOld_added_value() {
        return old_added_value;
    }

    public void setOld_added_value(String old_added_value) {
        this.old_added_value = old_added_value;
    }

    public String getIs_old_chief() {
        return is_old_chief;
    }

    public void setIs_old_chief(String is_old_chief) {
        this.is_old_chief = is_old_chief;
    }

    public String getOld_chief_id() {
        return old_chief_id;
    }

    public void setOld_chief_id(String old_chief_id) {
        this.old_chief_id = old_chief_id;
    }

    public String getOld_chief_island_id() {
        return old_chief_island_id;
    }

    public void setOld_chief_island_id(String old_chief_island_id) {
        this.old_chief_island_id = old_chief_island_id;
    }

    public String getMember_number() {
        return member_number;
    }

    /**
     * Like every setter here, this stores the reference as given, including null. Strings are
     * immutable, so the stored value changes only through another setter call.
     */
    public void setMember_number(String member_number) {
        this.member_number = member_number;
    }
}
