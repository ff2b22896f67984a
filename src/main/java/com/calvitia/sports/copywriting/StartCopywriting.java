/*
 * Returns one fixed announcement whatever the type and value, and never reports the task as
 * finished.
 */
package com.calvitia.sports.copywriting;

/**
 * 运动开启时的文案
 */
public class StartCopywriting implements Copywriting {

    /**
     * 返回固定文字
     */
    @Override
    public String getCopywriting(int type, float value) {
        return "\u8fd0\u52a8\u5f00\u59cb";
    }

    @Override
    public boolean isTaskFinish() {
        return false;
    }

}
