/*
 * Immutable login result that OUniApi.login builds from UserInfoBean, carrying the username, the
 * token and an optional H5SpeedConfig. The nested config holds status, min and max as read from
 * the server's h5speed object; OUniApi fills in status 0 and min and max of 1 when those keys are
 * absent.
 */
package com.dranolix.gamesdk.model.params;

/**
 * 登录成功的用户
 */
public class OUniUserInfo {

    private final String userName;
    private final String token;
    private final H5SpeedConfig h5SpeedConfig;

    public OUniUserInfo(String userName, String token, H5SpeedConfig h5SpeedConfig) {
        this.userName = userName;
        this.token = token;
        this.h5SpeedConfig = h5SpeedConfig;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    /**
     * H5加速配置，服务端未下发时为null
     */
    public H5SpeedConfig getH5SpeedConfig() {
        return h5SpeedConfig;
    }

    /**
     * status 1 表示开启加速，速度可在 min 与 max 之间选择
     */
    public static class H5SpeedConfig {

        private final int status;
        private final double min;
        private final double max;

        /**
         * No ordering check is made, so min may exceed max; FloatWindowManager then starts its
         * slider at progress 0.
         */
        public H5SpeedConfig(int status, double min, double max) {
            this.status = status;
            this.min = min;
            this.max = max;
        }

        public int getStatus() {
            return status;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

    }

}
