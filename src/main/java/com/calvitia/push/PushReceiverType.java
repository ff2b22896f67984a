/*
 * Gives each push SDK an integer code from 1 to 4, which PushHelper uses both as the
 * registration-ID map key and as the pushType broadcast extra.
 */
package com.calvitia.push;

public enum PushReceiverType {
    PUSH_TYPE_HUAWEI(1),
    PUSH_TYPE_JPUSH(2),
    PUSH_TYPE_XIAOMI(3),
    PUSH_TYPE_GEXIN(4);

    private int code = 0;
    private PushReceiverType(int _code) {
        this.code = _code;
    }

    /**
     * Reverse of value(): it turns a code back into its constant and returns null for any code
     * outside 1 to 4, so valueOf(5) is null. This int overload sits beside the enum's built-in
     * valueOf(String).
     */
    public static PushReceiverType valueOf(int value) {
        PushReceiverType pushReceiverType = null;
        switch (value) {
            case 1:
                pushReceiverType = PushReceiverType.PUSH_TYPE_HUAWEI;
                break;
            case 2:
                pushReceiverType = PushReceiverType.PUSH_TYPE_JPUSH;
                break;
            case 3:
                pushReceiverType = PushReceiverType.PUSH_TYPE_XIAOMI;
                break;
            case 4:
                pushReceiverType = PushReceiverType.PUSH_TYPE_GEXIN;
                break;
            default:
                break;
        }
        return pushReceiverType;
    }

    /**
     * <Pre>
     * 获取整型Code
     * </Pre>
     * @return int
     */
    public int value() {
        return this.code;
    }
}
