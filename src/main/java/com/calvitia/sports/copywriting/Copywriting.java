package com.calvitia.sports.copywriting;

/**
 * 该接口实现根据当前锻炼情况，返回锻炼文案的功能
 * 0 --"开始"
 * >0 --"xx公里" 或 "xx分钟" 或配速情况
 */
public interface Copywriting {
    
    /**
     * 获得该类型下的文案
     * @param type 训练类型
     * @param value 当前值
     * @return 文案
     */
    public abstract String getCopywriting(int type, float value);
    
    /**
     * 返回当前训练是否已经完成
     */
	abstract boolean isTaskFinish();
}
