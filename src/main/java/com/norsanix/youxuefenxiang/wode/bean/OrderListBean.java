/*
 * Holds a response of a code and a result list of order entries. Each entry carries its own id and
 * a separate publish_id, the picture path, names, type, phone, status, title, start time,
 * pub_type, hour_long and money, all read through getters only.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class OrderListBean {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String pic_url;
            private String user_t_name;
            private String type_name;
            private String phone;
            /**
             * The status is a string, so comparisons against it are string comparisons, not
             * numeric ones.
             */
            private String status;
            /**
             * Typed as Object, unlike the String p_begin_time of ShoukeListBean, so readers get no
             * type and must check what it holds before using it.
             */
            private Object p_begin_time;
            /**
             * A primitive int, so an entry without pub_type reads as 0.
             */
            private int pub_type;
            private String title;
            private String user_name;
            private String hour_long;
            /**
             * A double here while hour_long beside it stays a string, so the two need different
             * handling before any arithmetic.
             */
            private double money;
            private String publish_id;

            public String getId() {
                return id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getUser_t_name() {
                return user_t_name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getStatus() {
                return status;
            }

            public Object getP_begin_time() {
                return p_begin_time;
            }

            public int getPub_type() {
                return pub_type;
            }

            public String getTitle() {
                return title;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getHour_long() {
                return hour_long;
            }

            public double getMoney() {
                return money;
            }

            public String getPublish_id() {
                return publish_id;
            }
        }
    }
}
