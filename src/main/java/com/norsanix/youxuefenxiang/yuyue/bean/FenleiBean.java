/*
 * Holds a response of an error code and a data list held directly, with no result wrapper; each
 * entry has an id, a t_name and an int px.
 */
package com.norsanix.youxuefenxiang.yuyue.bean;

import java.util.List;

public class FenleiBean {

    private int errorCode;
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String t_name;
        /**
         * A primitive, so an entry without px reads as 0.
         */
        private int px;

        public String getId() {
            return id;
        }

        public String getT_name() {
            return t_name;
        }

        public int getPx() {
            return px;
        }
    }
}
