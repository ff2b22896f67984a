/*
 * Builds the pace announcement for a target-pace run. The code picks a header and a target in
 * minutes per kilometre, and value is divided by 60 and checked against the target plus or minus
 * 0.5. Value 0 gives the header with a start suffix. A positive value replaces the header with the
 * formatted pace and the range message.
 */
package com.calvitia.sports.copywriting;

import com.calvitia.sports.utils.TimeUtils;

/**
 * 配速模式
 */
public class PaceCopywriting implements Copywriting {
	/**
	 * 4分钟配速训练
	 */
	public static final int PACE_4_MIN = 0;
	/**
	 * 5分钟配速训练
	 */
	public static final int PACE_5_MIN = 1;
	/**
	 * 6分钟配速训练
	 */
	public static final int PACE_6_MIN = 2; 
	/**
	 * 7分钟配速训练
	 */
	public static final int PACE_7_MIN = 3; 
	/**
	 * 8分钟配速训练
	 */
	public static final int PACE_8_MIN = 4;
	
	/**
	 * 配速公差，配速在公差之内的认为比较合适
	 */
	private static final float PACE_TOLERANCE = 0.5f;
	
	@Override
	public String getCopywriting(int type, float value) {
		StringBuilder strBuilder = new StringBuilder();
		// Stays 4 when the code matches no case, and no header is added then.
		int targetSpeed = 4;
		switch (type) {
		case PACE_4_MIN:
			strBuilder.append("4\u5206\u949f\u6bcf\u516c\u91cc\u914d\u901f\u8bad\u7ec3");
			targetSpeed = 4;
			break;
		case PACE_5_MIN:
			strBuilder.append("5\u5206\u949f\u6bcf\u516c\u91cc\u914d\u901f\u8bad\u7ec3");
			targetSpeed = 5;
			break;
		case PACE_6_MIN:
			strBuilder.append("6\u5206\u949f\u6bcf\u516c\u91cc\u914d\u901f\u8bad\u7ec3");
			targetSpeed = 6;
			break;
		case PACE_7_MIN:
			strBuilder.append("7\u5206\u949f\u6bcf\u516c\u91cc\u914d\u901f\u8bad\u7ec3");
			targetSpeed = 7;
			break;
		case PACE_8_MIN:
			strBuilder.append("8\u5206\u949f\u6bcf\u516c\u91cc\u914d\u901f\u8bad\u7ec3");
			targetSpeed = 8;
			break;
		}
		
		String paceMsg = "\u914d\u901f\u9002\u4e2d";
		// 配速快于最小公差，则配速过快
		if(value/60 < targetSpeed - PACE_TOLERANCE){
			paceMsg = "\u914d\u901f\u8fc7\u5feb";
		// 配速慢于最大公差
		} else if(value/60 > targetSpeed + PACE_TOLERANCE){
			paceMsg = "\u914d\u901f\u8fc7\u6162";
		}
		
		// paceMsg is only used for positive values; at 0 the comparison above runs but its result
		// is ignored.
		if(value == 0){
			//开始
			strBuilder.append("\u5f00\u59cb");	
		}else if(value > 0){
			strBuilder.delete(0, strBuilder.length());
			strBuilder.append("\u8fc7\u53bb1\u5206\u949f\uff0c\u914d\u901f" 
					+ TimeUtils.formatSpeedPaceForTTS((long)value) + ", " + paceMsg);
		}
		return strBuilder.toString();
	}

	@Override
	public boolean isTaskFinish() {
		return false;
	}
	
	
}
