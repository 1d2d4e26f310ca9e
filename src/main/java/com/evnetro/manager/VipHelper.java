/*
 * Reports whether the logged-in user's role index parses to 2 or higher, and returns false when
 * there is no user or no user info.
 */
package com.evnetro.manager;

import com.evnetro.entity.UserEntity;
import com.evnetro.utils.NumberAgent;

/**
 * 大黄蜂（会员）权限判断
 * role_index：1-普通用户 2-大黄蜂 3-花谷岛主
 */
public class VipHelper {

    /**
     * 当前登录用户是否有大黄蜂及以上身份
     */
    public static boolean checkRolePermission() {
        UserEntity userEntity = UserEntity.getInstance();
        if (userEntity == null || userEntity.getUserInfo() == null) {
            return false;
        }
        // Only the lower bound is checked, so "2" and "3" both pass and "1" fails.
        return NumberAgent.parserInt(userEntity.getUserInfo().getRole_index()) >= 2;
    }
}
