/*
 * Holds an order-detail response: an error code and message at the top level, plus a DataBean that
 * carries one order's parties, times, place, money, status and meeting data. Both classes only
 * store values through getters and setters and run no checks. Times come in two types:
 * create_time, pay_time and user_refund_time are longs, while p_begin_time, p_end_time, meet_time
 * and user_cancel_time are Strings, so each kind needs its own handling when shown.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class OrderDetialBean {

    /**
     * This is zero when never set, because int fields default to 0.
     */
    private int errorCode;
    /**
     * This is null until set, so getData can return null.
     */
    private DataBean data;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * The class is static, so it can be created without an OrderDetialBean instance.
     */
    public static class DataBean {

        /**
         * Two parties are stored side by side: user_t_id and user_t_name for one, user_id and
         * user_name for the other.
         */
        private String user_t_id;
        private long create_time;
        private String addr_info;
        /**
         * Status is free text; nothing in this class limits its values.
         */
        private String status;
        private String id;
        /**
         * The duration is held as a String, so it must be parsed before any arithmetic.
         */
        private String hour_long;
        private String p_begin_time;
        /**
         * Stored as a long, so any leading zeros in an order number are not kept.
         */
        private long order_no;
        private String user_t_name;
        private String comments;
        private String info;
        private String p_end_time;
        private String title;
        private long pay_time;
        /**
         * Defaults to 0 when never set.
         */
        private int pub_type;
        private String user_name;
        /**
         * Stored as a binary double, so decimal amounts such as 0.1 are held only approximately.
         */
        private double money;
        private String publish_id;
        private String meet_qr_url;
        private String user_id;
        private String user_cancel_time;
        /**
         * Zero when never set, like the other long time fields.
         */
        private long user_refund_time;
        /**
         * lng and lat both default to 0.0 when never set, which reads the same as a real zero
         * coordinate.
         */
        private double lng;
        private String refund_comments;
        private double lat;
        /**
         * A numeric meeting code, so leading zeros are lost in the same way as order_no.
         */
        private long meet_code;
        private String meet_time;
        private String phone;
        private String type_name;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public long getMeet_code() {
            return meet_code;
        }

        public void setMeet_code(long meet_code) {
            this.meet_code = meet_code;
        }

        public long getUser_refund_time() {
            return user_refund_time;
        }

        public void setUser_refund_time(long user_refund_time) {
            this.user_refund_time = user_refund_time;
        }

        public long getOrder_no() {
            return order_no;
        }

        public void setOrder_no(long order_no) {
            this.order_no = order_no;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_t_id() {
            return user_t_id;
        }

        public void setUser_t_id(String user_t_id) {
            this.user_t_id = user_t_id;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * Returns Object while the field and the setter use String, so callers must cast to String
         * before using string methods.
         */
        public Object getUser_cancel_time() {
            return user_cancel_time;
        }

        public void setUser_cancel_time(String user_cancel_time) {
            this.user_cancel_time = user_cancel_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getMeet_qr_url() {
            return meet_qr_url;
        }

        public void setMeet_qr_url(String meet_qr_url) {
            this.meet_qr_url = meet_qr_url;
        }

        public String getAddr_info() {
            return addr_info;
        }

        public void setAddr_info(String addr_info) {
            this.addr_info = addr_info;
        }

        /**
         * Typed as Object in the same way as getUser_cancel_time.
         */
        public Object getRefund_comments() {
            return refund_comments;
        }

        public void setRefund_comments(String refund_comments) {
            this.refund_comments = refund_comments;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHour_long() {
            return hour_long;
        }

        public void setHour_long(String hour_long) {
            this.hour_long = hour_long;
        }

        public String getUser_t_name() {
            return user_t_name;
        }

        public void setUser_t_name(String user_t_name) {
            this.user_t_name = user_t_name;
        }

        /**
         * Typed as Object although the field and setter hold a String.
         */
        public Object getP_end_time() {
            return p_end_time;
        }

        public void setP_end_time(String p_end_time) {
            this.p_end_time = p_end_time;
        }

        public long getPay_time() {
            return pay_time;
        }

        public void setPay_time(long pay_time) {
            this.pay_time = pay_time;
        }

        public int getPub_type() {
            return pub_type;
        }

        public void setPub_type(int pub_type) {
            this.pub_type = pub_type;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPublish_id() {
            return publish_id;
        }

        public void setPublish_id(String publish_id) {
            this.publish_id = publish_id;
        }

        /**
         * Typed as Object although the field and setter hold a String.
         */
        public Object getP_begin_time() {
            return p_begin_time;
        }

        public void setP_begin_time(String p_begin_time) {
            this.p_begin_time = p_begin_time;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Typed as Object in the same way; the value is a String and is not parsed into a time.
         */
        public Object getMeet_time() {
            return meet_time;
        }

        public void setMeet_time(String meet_time) {
            this.meet_time = meet_time;
        }

        /**
         * Typed as Object although the field and setter hold a String.
         */
        public Object getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }
}
