/*
 * Holds the detail record of one group, which its field names call an island, as a flat set of
 * fields with a getter and setter each and no logic. Types are mixed: counts, amounts and most
 * member IDs are Strings, while flags such as is_transfer and is_purchase are Integers,
 * master_member_id is an Integer and propertion is a BigDecimal. No field carries @SerializedName,
 * so under Gson's default naming each field name is itself the JSON key, and renaming a field
 * changes the key it binds to.
 */
package com.evnetro.entity.group;

import java.io.Serializable;
import java.math.BigDecimal;

public class GroupDetailEntity implements Serializable {
    /**
     * Kept as a String and never parsed here, so a value such as "12" must be converted by callers
     * before any arithmetic.
     */
    private String yesterday_increase_count;

    /**
     * The order and member totals are Strings too, so summing them needs parsing first; joining
     * "3" and "4" with + yields "34".
     */
    private String order_amount;
    private String order_member_count;
    private String member_count;
    private String id;
    private String name;
    private String addition;
    private String pic_url;
    private String update_time;
    /**
     * An Integer flag left null when absent; callers that unbox it to int without a null check get
     * a NullPointerException.
     */
    private Integer transfer_switch;
    private String hashrate_limit;
    /**
     * Integer, while member_id, adjutant_member_id and fairy_member_id are Strings, so comparing
     * IDs needs a conversion: Integer 12 and the String "12" are not equal under equals.
     */
    private Integer master_member_id; // 小岛主 成员的ID
    private String master;
    private Integer transfer_limit_day; // 转让限制天数
    private String revenue;
    private String tag;
    private String worth;
    /**
     * The only camelCase field next to worth; under Gson's default naming it binds to the key
     * showWorth, not show_worth.
     */
    private String showWorth;
    /**
     * is_old_chief and is_rename are Strings while the other is_ flags are Integers; compare them
     * as text, since equals between an Integer and a String is always false.
     */
    private String is_old_chief;
    /**
     * A separate field from member_count; both are kept and this class does not reconcile them.
     */
    private String memberInteger_count; // 小岛成员的数量
    private String member_id;
    private String is_rename;
    private String adjutant;
    private Integer leave_island; // 是否脱岛
    private String month_revenue;
    private String yesterday_revenue;
    /**
     * sex_limit is an Integer but the age bounds below are Strings, so a range check needs both
     * ages parsed first.
     */
    private Integer sex_limit;
    private String age_start_limit;
    private String age_end_limit;
    private String new_added_value;
    private String old_added_value;
    private String old_chief_id;
    private Integer level;
    private String old_chief_island_id;
    private Integer type;
    private String adjutant_member_id;
    private String fairy_member_id;
    private String fairy;
    /**
     * BigDecimal keeps a fraction such as 12.5 exactly; compare with compareTo, because equals
     * treats 12.5 and 12.50 as different by scale.
     */
    private BigDecimal propertion; // 贡献比例（%），可为小数
    private Integer is_transfer; // 能否转让
    private Integer is_purchase; // 能否购买
    private Integer is_quit; // 能否退岛
    private Integer is_in_island;
    private Integer is_auth; // 是否授权（是否购买权限）

    private String active_member_count; // 活跃人数

    /**
     * Accessors follow a different order from the fields but keep their snake_case names, for
     * example getYesterday_increase_count for yesterday_increase_count.
     */
    public String getYesterday_increase_count() {
        return yesterday_increase_count;
    }

    public void setYesterday_increase_count(String yesterday_increase_count) {
        this.yesterday_increase_count = yesterday_increase_count;
    }

    public String getActive_member_count() {
        return active_member_count;
    }

    public void setActive_member_count(String active_member_count) {
        this.active_member_count = active_member_count;
    }

    /**
     * Flag getters return the boxed Integer as stored, null included; compare with equals or
     * Objects.equals, because == on two Integer objects compares references.
     */
    public Integer getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(Integer is_auth) {
        this.is_auth = is_auth;
    }

    public Integer getIs_in_island() {
        return is_in_island;
    }

    public void setIs_in_island(Integer is_in_island) {
        this.is_in_island = is_in_island;
    }

    public Integer getIs_quit() {
        return is_quit;
    }

    public void setIs_quit(Integer is_quit) {
        this.is_quit = is_quit;
    }

    public Integer getLeave_island() {
        return leave_island;
    }

    public void setLeave_island(Integer leave_island) {
        this.leave_island = leave_island;
    }

    public Integer getIs_transfer() {
        return is_transfer;
    }

    public void setIs_transfer(Integer is_transfer) {
        this.is_transfer = is_transfer;
    }

    public Integer getIs_purchase() {
        return is_purchase;
    }

    public void setIs_purchase(Integer is_purchase) {
        this.is_purchase = is_purchase;
    }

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
     * Returns Integer, unlike getMember_id below, which returns a String.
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

    /**
     * Returns the stored BigDecimal itself; BigDecimal is immutable, so callers cannot alter this
     * field through it.
     */
    public BigDecimal getPropertion() {
        return propertion;
    }

    public void setPropertion(BigDecimal propertion) {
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

    /**
     * getShowWorth and getWorth read separate fields; neither is derived from the other here.
     */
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

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    /**
     * Returns null when the day limit was never set; unboxing that to int throws
     * NullPointerException.
     */
    public Integer getTransfer_limit_day() {
        return transfer_limit_day;
    }

    public void setTransfer_limit_day(Integer transfer_limit_day) {
        this.transfer_limit_day = transfer_limit_day;
    }

    public String getAdjutant() {
        return adjutant;
    }

    public void setAdjutant(String adjutant) {
        this.adjutant = adjutant;
    }

    public String getFairy() {
        return fairy;
    }

    public void setFairy(String fairy) {
        this.fairy = fairy;
    }

    /**
     * The getter keeps the field's mixed name, so a rename must change the field, getter and
     * setter together.
     */
    public String getMemberInteger_count() {
        return memberInteger_count;
    }

    public void setMemberInteger_count(String memberInteger_count) {
        this.memberInteger_count = memberInteger_count;
    }

    public String getYesterday_revenue() {
        return yesterday_revenue;
    }

    public void setYesterday_revenue(String yesterday_revenue) {
        this.yesterday_revenue = yesterday_revenue;
    }

    public String getMonth_revenue() {
        return month_revenue;
    }

    public void setMonth_revenue(String month_revenue) {
        this.month_revenue = month_revenue;
    }

    /**
     * member_id is a String, so compare it with getMaster_member_id only after converting one
     * side.
     */
    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAddition() {
        return addition;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_member_count() {
        return order_member_count;
    }

    public void setOrder_member_count(String order_member_count) {
        this.order_member_count = order_member_count;
    }

    /**
     * Like the other counts it returns the raw String, which may be null or non-numeric, so
     * callers parse it defensively.
     */
    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }
}
