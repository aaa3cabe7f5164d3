/*
 * Holds a response of a code and a result list whose entries carry a long create_time, a string
 * hour_long and a double money.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class AllyuyueBean {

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
         * The field has no initial value, so getList returns null unless the parsed data sets it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private long create_time;
            private String hour_long;
            private double money;

            public long getCreate_time() {
                return create_time;
            }

            public String getHour_long() {
                return hour_long;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
