package com.briravio.yxApp.common;

/**
 * Keys of the extras and arguments the screens hand to each other.
 */
public class Constant {
    public static final String INTENT_PARAM = "intent_param";
    public static final String INTENT_PARAM1 = "intent_param1";
    public static final String INTENT_PARAM2 = "intent_param2";
    public static final String INTENT_PARAM3 = "intent_param3";
    public static final String INTENT_PARAM4 = "intent_param4";
}
