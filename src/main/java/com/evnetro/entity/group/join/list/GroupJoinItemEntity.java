/*
 * Holds one group record in primitive form. Every field except name and tag is an int; each getter
 * returns its field and each setter overwrites it without checks. An int field that was never set
 * reads 0, so an unset value cannot be told apart from an explicit 0. Most field and accessor
 * names match GroupBuyItemEntity, which stores many of the same values as String or Integer, so
 * copying between the two needs explicit conversion.
 */
package com.evnetro.entity.group.join.list;

public class GroupJoinItemEntity {

    /**
     * id is an int here but a String in GroupBuyItemEntity. Converting with Integer.parseInt
     * throws NumberFormatException for null or non-numeric text, and ids above 2147483647 cannot
     * be held.
     */
    private int id;
    private String name;
    private int level;
    private int master_member_id;
    private int adjutant_member_id;
    private int fairy_member_id;
    /**
     * update_time is an int, unlike the String in GroupBuyItemEntity, so any value stored must fit
     * between -2147483648 and 2147483647.
     */
    private int update_time;
    private int propertion;
    private int transfer_switch;
    private String tag;
    /**
     * revenue and worth hold whole numbers only. A fractional amount must be converted first, and
     * a cast such as (int) 2.5 truncates to 2.
     */
    private int revenue;
    private int worth;
    private int type;
    /**
     * is_rename and is_old_chief are ints rather than booleans, so their setters accept any int,
     * not just 0 and 1.
     */
    private int is_rename;
    private int hashrate_limit;
    /**
     * The age bounds are set independently, and nothing checks that start is at most end.
     */
    private int age_start_limit;
    private int age_end_limit;
    private int sex_limit;
    private int new_added_value;
    private int old_added_value;
    private int is_old_chief;
    private int old_chief_id;
    private int old_chief_island_id;
    /**
     * member_number is an int, so a caller summing it over many records works in int arithmetic,
     * where Integer.MAX_VALUE + 1 wraps to -2147483648 without an error.
     */
    private int member_number;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaster_member_id() {
        return master_member_id;
    }

    public void setMaster_member_id(int master_member_id) {
        this.master_member_id = master_member_id;
    }

    public int getAdjutant_member_id() {
        return adjutant_member_id;
    }

    public void setAdjutant_member_id(int adjutant_member_id) {
        this.adjutant_member_id = adjutant_member_id;
    }

    public int getFairy_member_id() {
        return fairy_member_id;
    }

    public void setFairy_member_id(int fairy_member_id) {
        this.fairy_member_id = fairy_member_id;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getPropertion() {
        return propertion;
    }

    public void setPropertion(int propertion) {
        this.propertion = propertion;
    }

    public int getTransfer_switch() {
        return transfer_switch;
    }

    public void setTransfer_switch(int transfer_switch) {
        this.transfer_switch = transfer_switch;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_rename() {
        return is_rename;
    }

    public void setIs_rename(int is_rename) {
        this.is_rename = is_rename;
    }

    public int getHashrate_limit() {
        return hashrate_limit;
    }

    public void setHashrate_limit(int hashrate_limit) {
        this.hashrate_limit = hashrate_limit;
    }

    public int getSex_limit() {
        return sex_limit;
    }

    public void setSex_limit(int sex_limit) {
        this.sex_limit = sex_limit;
    }

    public int getAge_start_limit() {
        return age_start_limit;
    }

    public void setAge_start_limit(int age_start_limit) {
        this.age_start_limit = age_start_limit;
    }

    public int getAge_end_limit() {
        return age_end_limit;
    }

    public void setAge_end_limit(int age_end_limit) {
        this.age_end_limit = age_end_limit;
    }

    public int getNew_added_value() {
        return new_added_value;
    }

    public void setNew_added_value(int new_added_value) {
        this.new_added_value = new_added_value;
    }

    public int getOld_added_value() {
        return old_added_value;
    }

    public void setOld_added_value(int old_added_value) {
        this.old_added_value = old_added_value;
    }

    public int getIs_old_chief() {
        return is_old_chief;
    }

    public void setIs_old_chief(int is_old_chief) {
        this.is_old_chief = is_old_chief;
    }

    public int getOld_chief_id() {
        return old_chief_id;
    }

    public void setOld_chief_id(int old_chief_id) {
        this.old_chief_id = old_chief_id;
    }

    public int getOld_chief_island_id() {
        return old_chief_island_id;
    }

    public void setOld_chief_island_id(int old_chief_island_id) {
        this.old_chief_island_id = old_chief_island_id;
    }

    public int getMember_number() {
        return member_number;
    }

    public void setMember_number(int member_number) {
        this.member_number = member_number;
    }
}
