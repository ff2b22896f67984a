/*
 * Maps a training-mode code to a new Copywriting implementation. Each call builds a fresh
 * instance, so the finished flags in the distance and time versions are never shared between
 * calls.
 */
package com.calvitia.sports.copywriting;

/**
 * 实现Copywriting的工厂类 
 * 实现功能：
 * 通过type值返回具体的Copywriting子类
 */
public class CopywritingFactory {
    
    public static final int TYPE_START = 0; 
    
    public static final int TYPE_DISTANCE = 1;
   
    public static final int TYPE_TIME = 2;
   
    public static final int TYPE_PACE = 3;
    
    
    /**
     * 根据训练类型，派生出对应的Copywriting的子类
     * @param type 训练类型
     * @return 对应的文案，未知类型返回null
     */
    public static Copywriting createCopywriting(int type){
    	Copywriting copywriting = null;
        // Any code other than the four constants matches no case, and the method returns null for
        // the caller to handle.
        switch (type) {
        case TYPE_START:
    		copywriting = new StartCopywriting();
            break;  //运动开启
        case TYPE_DISTANCE:
        	copywriting = new DistanceCopywriting();//距离模式下的文案
            break;
        case TYPE_TIME:
        	copywriting = new TimeCopywriting();//时间模式下的文案
        	break;
        case TYPE_PACE:
        	copywriting = new PaceCopywriting();//配速模式下的文案
        	break;
        }
        return copywriting;
    }

}
