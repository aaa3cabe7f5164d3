/*
 * Holds a response of an error code and one data object with an id, a cert_pic_url, a t_name and
 * an info text.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class TeacherInfoBean {

    /**
     * Follows the errorCode and data shape of Shouke_fujinBean, not the code and result shape of
     * the list beans.
     */
    private int errorCode;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String cert_pic_url;
        private String t_name;
        private String info;

        public String getId() {
            return id;
        }

        public String getCert_pic_url() {
            return cert_pic_url;
        }

        public String getT_name() {
            return t_name;
        }

        public String getInfo() {
            return info;
        }
    }
}
