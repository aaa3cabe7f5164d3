/*
 * Holds a data object with a user name and a money amount, the money kept as a string rather than
 * a number.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class MeetErweimaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_name;
        private String money;

        public String getUser_name() {
            return user_name;
        }

        public String getMoney() {
            return money;
        }
    }
}
