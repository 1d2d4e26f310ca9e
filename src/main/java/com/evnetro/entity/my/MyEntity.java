/*
 * Holds a user profile snapshot as three nested beans: account fields, invite counts and amounts,
 * and profit figures, each reached through a getter/setter pair on the outer object. The outer
 * class and all three static nested classes implement Serializable, and every field is either a
 * String or one of those beans, so a whole instance can go through Java object serialization. The
 * nested beans start null and must be created and attached with their setters before their fields
 * can be read through the outer getters. Every value, including counts, balances and flags, is
 * stored as text, so arithmetic or ordering needs parsing first.
 */
package com.evnetro.entity.my;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field or a non-private method changes it, and bytes written before such a
 * change then fail to deserialize with InvalidClassException.
 */
public class MyEntity implements Serializable {

    /**
     * All three references start null, so getUser_info().getId() throws NullPointerException until
     * setUser_info has stored a bean.
     */
    private UserInfoBean user_info;
    private InviteInfoBean invite_info;
    private ReProfitInfoBean re_profit_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    /**
     * The given object itself is stored, so later changes made through the caller's reference are
     * visible here, and passing null detaches the bean.
     */
    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public InviteInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    /**
     * This returns the held object, not a copy, so calling setters on the result changes this
     * MyEntity directly.
     */
    public ReProfitInfoBean getRe_profit_info() {
        return re_profit_info;
    }

    public void setRe_profit_info(ReProfitInfoBean re_profit_info) {
        this.re_profit_info = re_profit_info;
    }

    /**
     * Being static, an instance holds no hidden reference to a MyEntity. It can be built on its
     * own, and serializing it does not pull in an outer object.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * pre_token, token and calc_token are independent fields, and setting one leaves the
         * others unchanged.
         */
        private String pre_token;

        public String getPre_token() {
            return pre_token;
        }

        /**
         * The string is stored as given, including null, and changes only through another setter
         * call.
         */
        public void setPre_token(String pre_token) {
            this.pre_token = pre_token;
        }

        private String id;
        private String mobile;
        /**
         * None of these fields is transient, so password, salt and id_no are written along with
         * everything else when a MyEntity is serialized.
         */
        private String password;
        private String username;
        private String inviter_member_id;
        private String islands_id;
        private String islands_update_time;
        private String salt;
        private String name;
        private String id_no;
        /**
         * Flags such as is_pre, is_auth2, is_auth4, is_public and is_vip are returned as stored
         * text, so checks must compare exact strings; for example, "1" and "true" are not equal
         * under equals.
         */
        private String is_pre;
        private String is_auth2;
        private String is_auth4;
        private String is_public;
        private String public_time;
        private String share_qrcode_pic;
        private String vip_effective_time;
        private String is_vip;
        private String channel;
        private String remark;
        private String create_ip;
        private String create_time;
        private String update_time;
        private String delete_time;
        private String role;
        private String hashrate;
        private String token_address;
        private String token;
        private String calc_token;
        private String is_new_user;
        private String islands_name;
        /**
         * invite_count and invite_purchase_count are text. Compared as Strings, "9" sorts after
         * "10", so parse them before comparing or adding.
         */
        private String invite_count;
        private String invite_purchase_count;
        /**
         * The four balance fields are set independently, and setting one does not recompute
         * total_balance or check that the figures agree. Summing needs parsing: new
         * BigDecimal("1.50").add(new BigDecimal("2.25")) gives 3.75, while "1.50" + "2.25"
         * concatenates to "1.502.25".
         */
        private String balance;
        private String purchase_balance;
        private String frozen_balance;
        private String total_balance;
        private String avatar;
        private String is_set_withdraw_password;
        private String is_add_zhifubao;
        private String account_no;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getInviter_member_id() {
            return inviter_member_id;
        }

        public void setInviter_member_id(String inviter_member_id) {
            this.inviter_member_id = inviter_member_id;
        }

        public String getIslands_id() {
            return islands_id;
        }

        public void setIslands_id(String islands_id) {
            this.islands_id = islands_id;
        }

        public String getIslands_update_time() {
            return islands_update_time;
        }

        public void setIslands_update_time(String islands_update_time) {
            this.islands_update_time = islands_update_time;
        }

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getIs_pre() {
            return is_pre;
        }

        public void setIs_pre(String is_pre) {
            this.is_pre = is_pre;
        }

        public String getIs_auth2() {
            return is_auth2;
        }

        public void setIs_auth2(String is_auth2) {
            this.is_auth2 = is_auth2;
        }

        public String getIs_auth4() {
            return is_auth4;
        }

        public void setIs_auth4(String is_auth4) {
            this.is_auth4 = is_auth4;
        }

        public String getIs_public() {
            return is_public;
        }

        public void setIs_public(String is_public) {
            this.is_public = is_public;
        }

        public String getPublic_time() {
            return public_time;
        }

        public void setPublic_time(String public_time) {
            this.public_time = public_time;
        }

        public String getShare_qrcode_pic() {
            return share_qrcode_pic;
        }

        public void setShare_qrcode_pic(String share_qrcode_pic) {
            this.share_qrcode_pic = share_qrcode_pic;
        }

        public String getVip_effective_time() {
            return vip_effective_time;
        }

        public void setVip_effective_time(String vip_effective_time) {
            this.vip_effective_time = vip_effective_time;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreate_ip() {
            return create_ip;
        }

        public void setCreate_ip(String create_ip) {
            this.create_ip = create_ip;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        public String getToken_address() {
            return token_address;
        }

        public void setToken_address(String token_address) {
            this.token_address = token_address;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCalc_token() {
            return calc_token;
        }

        public void setCalc_token(String calc_token) {
            this.calc_token = calc_token;
        }

        public String getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(String is_new_user) {
            this.is_new_user = is_new_user;
        }

        public String getIslands_name() {
            return islands_name;
        }

        public void setIslands_name(String islands_name) {
            this.islands_name = islands_name;
        }

        public String getInvite_count() {
            return invite_count;
        }

        public void setInvite_count(String invite_count) {
            this.invite_count = invite_count;
        }

        public String getInvite_purchase_count() {
            return invite_purchase_count;
        }

        public void setInvite_purchase_count(String invite_purchase_count) {
            this.invite_purchase_count = invite_purchase_count;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPurchase_balance() {
            return purchase_balance;
        }

        public void setPurchase_balance(String purchase_balance) {
            this.purchase_balance = purchase_balance;
        }

        public String getFrozen_balance() {
            return frozen_balance;
        }

        public void setFrozen_balance(String frozen_balance) {
            this.frozen_balance = frozen_balance;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getIs_set_withdraw_password() {
            return is_set_withdraw_password;
        }

        public void setIs_set_withdraw_password(String is_set_withdraw_password) {
            this.is_set_withdraw_password = is_set_withdraw_password;
        }

        public String getIs_add_zhifubao() {
            return is_add_zhifubao;
        }

        public void setIs_add_zhifubao(String is_add_zhifubao) {
            this.is_add_zhifubao = is_add_zhifubao;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Each tier keeps its count and its amount as separate Strings. Nothing derives an amount from
     * a count or totals the tiers, so totals are the caller's work: parsing re_common_num "3" and
     * re_vip_num "2" gives 5, while concatenating them gives "32".
     */
    public static class InviteInfoBean implements Serializable {

        private String re_common_num;
        private String re_vip_num;
        private String re_master_num;
        private String re_common_amount;
        private String re_vip_amount;
        private String re_master_amount;

        public String getRe_common_num() {
            return re_common_num;
        }

        public void setRe_common_num(String re_common_num) {
            this.re_common_num = re_common_num;
        }

        public String getRe_vip_num() {
            return re_vip_num;
        }

        public void setRe_vip_num(String re_vip_num) {
            this.re_vip_num = re_vip_num;
        }

        public String getRe_master_num() {
            return re_master_num;
        }

        public void setRe_master_num(String re_master_num) {
            this.re_master_num = re_master_num;
        }

        public String getRe_common_amount() {
            return re_common_amount;
        }

        public void setRe_common_amount(String re_common_amount) {
            this.re_common_amount = re_common_amount;
        }

        public String getRe_vip_amount() {
            return re_vip_amount;
        }

        public void setRe_vip_amount(String re_vip_amount) {
            this.re_vip_amount = re_vip_amount;
        }

        public String getRe_master_amount() {
            return re_master_amount;
        }

        public void setRe_master_amount(String re_master_amount) {
            this.re_master_amount = re_master_amount;
        }
    }

    /**
     * Profit figures and member counts share the ad, shop and mast prefixes, pairing each profit
     * with a count, but nothing links or checks the pairs. A caller dividing profit by count must
     * parse both and handle a count of "0" or null.
     */
    public static class ReProfitInfoBean implements Serializable {

        private String ad_profit;
        private String shop_profit;
        private String mast_profit;
        private String ad_member_count;
        private String shop_member_count;
        private String mast_member_count;

        public String getAd_profit() {
            return ad_profit;
        }

        public void setAd_profit(String ad_profit) {
            this.ad_profit = ad_profit;
        }

        public String getShop_profit() {
            return shop_profit;
        }

        public void setShop_profit(String shop_profit) {
            this.shop_profit = shop_profit;
        }

        public String getMast_profit() {
            return mast_profit;
        }

        public void setMast_profit(String mast_profit) {
            this.mast_profit = mast_profit;
        }

        public String getAd_member_count() {
            return ad_member_count;
        }

        public void setAd_member_count(String ad_member_count) {
            this.ad_member_count = ad_member_count;
        }

        public String getShop_member_count() {
            return shop_member_count;
        }

        public void setShop_member_count(String shop_member_count) {
            this.shop_member_count = shop_member_count;
        }

        public String getMast_member_count() {
            return mast_member_count;
        }

        public void setMast_member_count(String mast_member_count) {
            // The count is stored as text without a numeric check, so text such as "abc" is
            // accepted here and fails only when a caller parses it.
            this.mast_member_count = mast_member_count;
        }
    }
}
