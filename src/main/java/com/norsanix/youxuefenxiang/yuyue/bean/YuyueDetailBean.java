/*
 * Holds a response of an error code and one data object with a picture path, uname, title,
 * ping_stars, info, a long begin_time, hour_long, money and addr_info.
 */
package com.norsanix.youxuefenxiang.yuyue.bean;

public class YuyueDetailBean {

    private int errorCode;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Null unless set, so reading any field through getData throws a NullPointerException when the
     * data is absent.
     */
    public static class DataBean {

        private String pic_url;
        private String uname;
        private String title;
        private int ping_stars;
        private String info;
        private long begin_time;
        /**
         * A double here, while the list beans carry hour_long as a string, so the same value
         * arrives in a different form on this screen.
         */
        private double hour_long;
        private double money;
        private String addr_info;

        public String getPic_url() {
            return pic_url;
        }

        public String getUname() {
            return uname;
        }

        public String getTitle() {
            return title;
        }

        public int getPing_stars() {
            return ping_stars;
        }

        public String getInfo() {
            return info;
        }

        public long getBegin_time() {
            return begin_time;
        }

        public double getHour_long() {
            return hour_long;
        }

        public double getMoney() {
            return money;
        }

        public String getAddr_info() {
            return addr_info;
        }
    }
}
