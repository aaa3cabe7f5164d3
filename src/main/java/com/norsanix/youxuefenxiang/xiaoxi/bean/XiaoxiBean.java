/*
 * Holds a response of a code and a result list whose entries carry a picture path, a sender's
 * name, a long creation time and an info text.
 */
package com.norsanix.youxuefenxiang.xiaoxi.bean;

import java.util.List;

public class XiaoxiBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * No initial value, so getList returns null rather than an empty list when the data has
         * none.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String pic_url;
            private String send_user_name;
            private long create_time;
            private String info;

            public String getPic_url() {
                return pic_url;
            }

            public String getSend_user_name() {
                return send_user_name;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getInfo() {
                return info;
            }
        }
    }
}
