/*
 * Holds a response of a code and a result list whose entries carry an id, picture path, uname,
 * info text, a long begin_time and an int ping_stars.
 */
package com.norsanix.youxuefenxiang.yuyue.bean;

import java.util.List;

public class YuyueBean {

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
            private String uname;
            private String info;
            /**
             * A long here, while ShoukeListBean keeps its start time as a string, so the two
             * cannot be formatted by the same code.
             */
            private long begin_time;
            /**
             * A primitive int, so a missing ping_stars reads as 0.
             */
            private int ping_stars;

            public String getId() {
                return id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getUname() {
                return uname;
            }

            public String getInfo() {
                return info;
            }

            public long getBegin_time() {
                return begin_time;
            }

            public int getPing_stars() {
                return ping_stars;
            }
        }
    }
}
