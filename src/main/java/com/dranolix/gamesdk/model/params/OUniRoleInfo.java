package com.dranolix.gamesdk.model.params;

import com.lanritra.basicprj.bean.RoleInfoBean;

/**
 * 游戏上报的角色信息，字段与SDK的 RoleInfoBean 相同
 */
public class OUniRoleInfo extends RoleInfoBean {
}
