/*
 * Declares an empty public class with no fields or methods.
 */
package com.norsanix.youxuefenxiang.fujin.bean;

public class PingjiaDetialBean {

}
