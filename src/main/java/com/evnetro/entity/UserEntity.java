/*
 * Holds the signed-in user's token and profile as one process-wide instance, persisted as JSON
 * text under the "userInfo" preference key. getInstance parses that text on first use and caches
 * the result. saveUserInfo replaces both the cache and the stored text. clearUserInfo overwrites
 * the text and drops the cache, so the next getInstance parses again. updateToken and
 * updateUserInfo change the cached instance and then rewrite the whole entity, so the preference
 * receives a full snapshot rather than only the changed part.
 */
package com.evnetro.entity;

import com.evnetro.data.pref.PrefManager;
import com.evnetro.utils.JsonAnalysis;

import java.io.Serializable;

//用户实体类
public class UserEntity implements Serializable{
    /**
     * Cache shared by every caller; null means not loaded yet or cleared, and it is only
     * reassigned inside the synchronized static methods.
     */
    private static UserEntity sUserEntity;   //声明静态的用户实体变量，用于生成单例类

    /**
     * Parses the stored JSON only while the cache is null, then returns the cached object on later
     * calls. If parsing yields null, nothing is cached and the next call tries the stored text
     * again, so callers must handle a null result.
     */
    public static synchronized UserEntity getInstance() {  //获取用户的统一接口，此处使用了同步关键字，当多个线程同时访问时能够保证同时只有一个线程能够获取用户实体
        if (sUserEntity == null) {  //判断实体是否已经实例化，否则从本地数据解析出用户实体
            sUserEntity = JsonAnalysis.analysisJson(PrefManager.getPrefString("userInfo"), UserEntity.class);
        }
        return sUserEntity;
    }

    /**
     * Overwrites the stored text before nulling the cache; both steps matter, since dropping only
     * the cache would let the next getInstance reload the old user from the preference.
     */
    public static synchronized void clearUserInfo() { //清空用户实体数据，并将数据同步至本地
        PrefManager.setPrefString("userInfo", "");
        sUserEntity = null;
    }

    /**
     * Caches the very object passed in, so later setter calls on it show up in getInstance at once
     * but reach the preference only on the next save or update call.
     */
    public static synchronized void saveUserInfo(UserEntity data) { //保存用户信息，并将数据同步至本地
        PrefManager.setPrefString("userInfo", JsonAnalysis.toJson(data));
        sUserEntity = data;
    }

    /**
     * Outer token, separate from the token field inside InnerUserInfo; updateToken changes only
     * this one.
     */
    private String token;

    /**
     * Stays null until set or parsed, so callers reading profile fields through getUserInfo need
     * to check for that.
     */
    private InnerUserInfo userInfo; //内部类，保存用户数据

    /**
     * Writes the new token into the shared instance held in sUserEntity, not into the object the
     * method is called on, then serializes that whole shared instance back to the preference. It
     * therefore expects getInstance or saveUserInfo to have filled the cache first.
     */
    public synchronized void updateToken(String token) { //更新用户Token
        sUserEntity.setToken(token);
        PrefManager.setPrefString("userInfo", JsonAnalysis.toJson(sUserEntity)); //将最新的Token保存并同步到本地
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Same pattern as updateToken: replaces the profile on the shared instance and re-persists the
     * full entity, so the stored token is written again unchanged.
     */
    public synchronized void updateUserInfo(InnerUserInfo userInfo) { //更新用户基本信息
        sUserEntity.setUserInfo(userInfo); //更新本实体的相关参数信息，即用户内部类的信息
        PrefManager.setPrefString("userInfo", JsonAnalysis.toJson(sUserEntity)); //将最新的用户信息保存并同步到本地
    }

    public InnerUserInfo getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(InnerUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    // 用户实体内部类，主要是保存用户数据
    public class InnerUserInfo {
        /**
         * A primitive int, so it reads 0 until set, while the text fields below read null until
         * set.
         */
        private int id;

        private String username;

        private String mobile;

        private String avatar;

        private String inviter_member_id;

        private String is_pre;

        private String role;

        //地址
        private String token_address;

        //当前哈希率
        private String hashrate;

        private String name;

        private String bank_mobile;

        private String id_no;

        private String member_id;

        private String card_no;

        private String is_auth4;

        private String is_auth2;

        /**
         * Inner token, distinct from the outer UserEntity token; updateToken does not touch it.
         */
        private String token;

        //余额
        private String balance;

        private String invite_count;

        private String invite_purchase_count;

        private String is_set_withdraw_password;

        /**
         * Kept as text beside balance; nothing in this class derives one from the other or parses
         * either as a number.
         */
        private String total_balance;

        //账号的编号
        private String account_no;

        private String is_add_zhifubao;

        private String price;

        private String role_index;

        //是不是会员
        private String is_vip;

        private String vip_effective_date;

        private String islands_id;

        private String islands_name;

        /**
         * The only field here with a non-default starting value: a freshly constructed object
         * reports 1 until setIs_new_user replaces it.
         */
        private int is_new_user = 1;

        private String calc_token;

        public String getCalc_token() {
            return calc_token;
        }

        public void setCalc_token(String calc_token) {
            this.calc_token = calc_token;
        }

        public String getRole_index() {
            return role_index;
        }

        public void setRole_index(String role_index) {
            this.role_index = role_index;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getVip_effective_date() {
            return vip_effective_date;
        }

        public void setVip_effective_date(String vip_effective_date) {
            this.vip_effective_date = vip_effective_date;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getIs_add_zhifubao() {
            return is_add_zhifubao;
        }

        public void setIs_add_zhifubao(String is_add_zhifubao) {
            this.is_add_zhifubao = is_add_zhifubao;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIs_new_user() {
            return is_new_user;
        }

        public void setIs_new_user(int is_new_user) {
            this.is_new_user = is_new_user;
        }

        public String getIslands_name() {
            return islands_name;
        }

        public void setIslands_name(String islands_name) {
            this.islands_name = islands_name;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_set_withdraw_password() {
            return is_set_withdraw_password;
        }

        public void setIs_set_withdraw_password(String is_set_withdraw_password) {
            this.is_set_withdraw_password = is_set_withdraw_password;
        }

        public String getId_no() {
            return id_no;
        }

        public void setId_no(String id_no) {
            this.id_no = id_no;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBank_mobile() {
            return bank_mobile;
        }

        public void setBank_mobile(String bank_mobile) {
            this.bank_mobile = bank_mobile;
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

        public String getIslands_id() {
            return islands_id;
        }

        public void setIslands_id(String islands_id) {
            this.islands_id = islands_id;
        }

        /**
         * Returns the inner token, which can differ from what UserEntity.getToken returns.
         */
        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getToken_address() {
            return token_address;
        }

        public void setToken_address(String token_address) {
            this.token_address = token_address;
        }

        public String getHashrate() {
            return hashrate;
        }

        public void setHashrate(String hashrate) {
            this.hashrate = hashrate;
        }

        /**
         * Returns 0 when the id was never set.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getIs_pre() {
            return is_pre;
        }

        public void setIs_pre(String is_pre) {
            this.is_pre = is_pre;
        }
    }
}
