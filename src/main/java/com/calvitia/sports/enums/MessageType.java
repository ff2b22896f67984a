package com.calvitia.sports.enums;

public enum MessageType {

    /**
     * 关注我的
     */
    MessageTypeFollowed("关注我的", 1),
    /**
     * 评论我的
     */
    MessageTypeRemark("评论我的", 2),
    /**
     * 赞
     */
    MessageTypeZan("赞", 3),

    /**
     * Value 4 is unused, so ordinal() and getValue() differ; compare codes by getValue().
     */
    MessageTypeAtMe("@我", 5),
    /**
     * 聊天
     */
    MessageTypeChat("聊天", 6),
    /**
     * 系统消息
     */
    MessageTypeSysMsg("系统消息", 7);

    private String label;
    private int value;

    private MessageType(String label, int value) {
        this.label = label;
        this.value = value;
    }

    /**
     * @return the label
     */
    public String getName() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setName(String label) {
        // Mutates the shared enum constant; the change is seen everywhere for the rest of the
        // process.
        this.label = label;
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(int value) {
        this.value = value;
    }
}
