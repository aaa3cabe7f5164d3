/*
 * Holds a response of a code and a result list of nearby entries, each with an id, t_name, uname,
 * hour_long, money, distance, info, picture path and a lat and lng position. Only getters are
 * given, so nothing in the class changes an entry after it is filled.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class FujinBean {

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
            private String t_name;
            private String uname;
            private String hour_long;
            /**
             * Unlike the money fields of the other result lists, which are doubles, this one is an
             * int.
             */
            private int money;
            /**
             * A primitive double, so a missing distance reads as 0.0, the same as a real zero.
             */
            private double distance;
            private String info;
            private String pic_url;
            /**
             * Plain doubles: an entry without a position reads as 0.0, 0.0 rather than as absent,
             * so callers cannot tell the two apart.
             */
            private double lat;
            private double lng;

            public String getId() {
                return id;
            }

            public String getT_name() {
                return t_name;
            }

            public String getUname() {
                return uname;
            }

            public String getHour_long() {
                return hour_long;
            }

            public int getMoney() {
                return money;
            }

            public double getDistance() {
                return distance;
            }

            public String getInfo() {
                return info;
            }

            public String getPic_url() {
                return pic_url;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }
}
