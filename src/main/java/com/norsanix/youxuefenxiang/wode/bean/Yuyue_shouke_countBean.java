/*
 * Holds a response of an error code and data whose statistics object carries two int counts,
 * yuyue_count and order_count.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class Yuyue_shouke_countBean {

    private int errorCode;
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null unless set, so getStatistics().getYuyue_count() throws a NullPointerException when
         * the data has no statistics.
         */
        private StatisticsBean statistics;

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public static class StatisticsBean {

            private int yuyue_count;
            private int order_count;

            public int getYuyue_count() {
                return yuyue_count;
            }

            public int getOrder_count() {
                return order_count;
            }
        }
    }
}
