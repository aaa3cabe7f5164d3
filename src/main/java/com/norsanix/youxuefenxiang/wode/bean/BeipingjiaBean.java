/*
 * Holds a response of a code and a result list whose entries carry a picture path, a user name, a
 * long creation time, an info text and an int star count.
 */
package com.norsanix.youxuefenxiang.wode.bean;

import java.util.List;

public class BeipingjiaBean {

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
         * No initial value, so getList is null rather than empty when the data has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String pic_url;
            private String uname;
            private long create_time;
            private String info;
            /**
             * A primitive, so an entry without stars reads as 0.
             */
            private int stars;

            public String getPic_url() {
                return pic_url;
            }

            public String getUname() {
                return uname;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getInfo() {
                return info;
            }

            public int getStars() {
                return stars;
            }
        }
    }
}
