/*
 * Holds shared names for a health data store: the database and table names, the column keys of a
 * record, day counts for query periods from one to seven, and the broadcast action and extra key
 * that carry a result back.
 */
package com.tencent.tws.healthkit;

/**
 * Only static constants. The column keys from ID to LOCATION are string names, and the periods are
 * plain day counts, so PERIOD_ONE_WEEK is simply 7.
 */
public class HealthKitConstants {
    /** 计步表 */
    public static final String  STEP_COUNT_TABLE = "step_counter";

    /** 心率表 */
    public static final String  HEART_RATE_TABLE = "heart_rate";

    /**
     * String name of the health database, kept separate from the two table names STEP_COUNT_TABLE
     * and HEART_RATE_TABLE.
     */
    public static final String  HEALTHKIT_DATABASE_NAME = "tws_healthkit";

    /** id */
    public final static String ID = "id";

    /** 设备id */
    public final static String DEIVICE_ID = "deviceid";

    /** 时间戳 */
    public final static String TIME_STAMP = "timestamp";

    /** 运动类型 */
    public final static String MOTION_TYPE = "motionType";

    /** 健康类型 */
    public final static String HEALTH_TYPE = "type";

    /** 健康值 */
    public final static String HEALTH_VALUE = "value";

    /** 投递状态 */
    public final static String DELIVERY_STATUS = "deliverystatus";

    /** 位置 */
    public final static String LOCATION = "location";

    /** 一天 */
    public final static int    PERIOD_ONE_DAY = 1;

    /** 两天 */
    public final static int    PERIOD_TWO_DAY = 2;

    /** 三天 */
    public final static int    PERIOD_THERE_DAY = 3;

    /** 四天 */
    public final static int    PERIOD_FOUR_DAY = 4;

    /** 五天 */
    public final static int    PERIOD_FIVE_DAY = 5;

    /** 六天 */
    public final static int    PERIOD_SIX_DAY = 6;

    /** 一周 */
    public final static int    PERIOD_ONE_WEEK = 7;

    /** health服务发送广播的action*/
    public final static String HEALTHKIT_RESPONSE_ACTION = "Action.response.healthkit";

    /** health服务返回的结果*/
    public final static String HEALTHKIT_RESPONSE = "healthKitResponse";
}
