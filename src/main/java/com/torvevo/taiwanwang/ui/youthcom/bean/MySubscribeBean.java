/*
 * Declares an empty public class with no fields and no methods.
 */
package com.torvevo.taiwanwang.ui.youthcom.bean;

public class MySubscribeBean {
}
