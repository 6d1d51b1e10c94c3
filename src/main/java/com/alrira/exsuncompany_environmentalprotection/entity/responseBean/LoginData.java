package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

/**
 * Login result. ApiService.phoneLogin wraps only the nested DataBean in BaseResponse.
 */
public class LoginData {

    /**
     * What the login screen stores: the token for later requests and the person's name.
     */
    public static class DataBean {
        /**
         * Token : 登录后的token
         * Name : 张三
         */

        private String Token;
        private String Name;

        public String getToken() {
            return Token;
        }

        public String getName() {
            return Name;
        }
    }
}
