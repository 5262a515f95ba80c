/*
 * Collects role fields into one JSONObject, with each setter writing a fixed key; keys that are
 * never set are absent rather than null. toJson hands out that same object, so later setter calls
 * show up in it and edits to it change the bean.
 */
package com.lanritra.basicprj.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色信息，按上报字段名保存
 */
public class RoleInfoBean {

    private final JSONObject fields = new JSONObject();

    /**
     * On Android's org.json, putting a null value removes the key instead of storing JSON null; a
     * JSONException is rethrown unchecked so that the setters need no throws clause.
     */
    private void put(String key, Object value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return fields;
    }

    /**
     * OUniApi.setUserGameRole calls this itself, overwriting any value set earlier.
     */
    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setRoleId(String roleId) {
        put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        put("roleName", roleName);
    }

    public void setServiceId(String serviceId) {
        put("serviceId", serviceId);
    }

    public void setServiceName(String serviceName) {
        put("serviceName", serviceName);
    }

    /**
     * roleLevel, submitType and onLineState are stored as JSON numbers; all other fields are
     * stored as strings.
     */
    public void setRoleLevel(int roleLevel) {
        put("roleLevel", roleLevel);
    }

    /**
     * 0 选服，1 创建角色，2 进入游戏，3 升级，4 其他
     */
    public void setSubmitType(int submitType) {
        put("submitType", submitType);
    }

    public void setBalance(String balance) {
        put("balance", balance);
    }

    public void setVipLevel(String vipLevel) {
        put("vipLevel", vipLevel);
    }

    public void setRolePower(String rolePower) {
        put("rolePower", rolePower);
    }

    public void setRoleGender(String roleGender) {
        put("roleGender", roleGender);
    }

    public void setProfessionId(String professionId) {
        put("professionId", professionId);
    }

    public void setProfession(String profession) {
        put("profession", profession);
    }

    public void setOnLineState(int onLineState) {
        put("onLineState", onLineState);
    }

    public void setCountry(String country) {
        put("country", country);
    }

    public void setTowerLevel(String towerLevel) {
        put("towerLevel", towerLevel);
    }

    public void setRoleCoord(String roleCoord) {
        put("roleCoord", roleCoord);
    }

    public void setRoleIP(String roleIP) {
        put("roleIP", roleIP);
    }

    @Override
    public String toString() {
        // Appends the JSON text directly, e.g. RoleInfoBean{"roleId":"7"}.
        return "RoleInfoBean" + fields;
    }

}
