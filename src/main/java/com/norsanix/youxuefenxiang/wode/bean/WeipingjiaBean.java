/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.norsanix.youxuefenxiang.wode.bean;

public class WeipingjiaBean {}
