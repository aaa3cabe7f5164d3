/*
 * Holds a response of an error code, an error message and a data object whose only field is a
 * status string.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class Shouke_fujinBean {

    private int errorCode;
    private String errorMsg;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
