/*
 * Holds a response of a code and a result list whose entries carry an id, picture path, user name,
 * title, phone, start time and status, all as strings.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class ShoukeListBean {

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
         * No initial value, so getList returns null when the data carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String pic_url;
            private String user_name;
            private String title;
            private String phone;
            /**
             * A String here, while OrderListBean types the same name as Object, so code reading it
             * cannot be shared between the two beans.
             */
            private String p_begin_time;
            private String status;

            public String getId() {
                return id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getTitle() {
                return title;
            }

            public String getPhone() {
                return phone;
            }

            public String getP_begin_time() {
                return p_begin_time;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
