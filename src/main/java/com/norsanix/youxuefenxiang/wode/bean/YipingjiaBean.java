/*
 * Holds a response of a code and a result list whose entries carry a picture path, user_t_name,
 * user_name, a long evaluate_time, an evaluate_info text and two star counts.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class YipingjiaBean {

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
         * No initial value, so getList returns null when the data has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String pic_url;
            private String user_t_name;
            private String user_name;
            /**
             * Named evaluate_time rather than create_time as in the other lists, so code reading
             * times cannot treat the beans alike.
             */
            private long evaluate_time;
            private String evaluate_info;
            /**
             * stars and ping_stars are two separate primitive ints; either one reads as 0 when
             * absent, which looks the same as a real zero.
             */
            private int stars;
            private int ping_stars;

            public String getPic_url() {
                return pic_url;
            }

            public String getUser_t_name() {
                return user_t_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public long getEvaluate_time() {
                return evaluate_time;
            }

            public String getEvaluate_info() {
                return evaluate_info;
            }

            public int getStars() {
                return stars;
            }

            public int getPing_stars() {
                return ping_stars;
            }
        }
    }
}
