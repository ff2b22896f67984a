/*
 * Builds the announcement for a fixed-time run the same way as the distance version. It adds a
 * header from the duration code, a start suffix at value 0, and for positive values a completion
 * text plus whole minutes until value equals the target. After that, finished stays true and later
 * calls cut the text to its last character.
 */
package com.calvitia.sports.copywriting;

/**
 * 根据用户所选择的运动模式(定时模式下)，
 * 返回对应的文案信息
 */
public class TimeCopywriting implements Copywriting{
	public static final int TIME_12_MIN =  0; 
	public static final int TIME_30_MIN =  1; 
	public static final int TIME_45_MIN =  2; 
	public static final int TIME_60_MIN =  3; 
	public static final int TIME_90_MIN =  4; 
	public static final int TIME_120_MIN = 5; 
	
	private boolean finished = false;

	@Override
	public String getCopywriting(int type, float value) {
		StringBuilder strBuilder = new StringBuilder();
		switch (type) {
		case TIME_12_MIN:
			strBuilder.append("12\u5206\u949f\u65f6\u95f4\u8bad\u7ec3");
			break;
		case TIME_30_MIN:
			strBuilder.append("30\u5206\u949f\u65f6\u95f4\u8bad\u7ec3");
			break;
		case TIME_45_MIN:
			strBuilder.append("45\u5206\u949f\u65f6\u95f4\u8bad\u7ec3");
			break;
		case TIME_60_MIN:
			strBuilder.append("1\u5c0f\u65f6\u65f6\u95f4\u8bad\u7ec3");
			break;
		case TIME_90_MIN:
			strBuilder.append("1\u4e2a\u534a\u5c0f\u65f6\u65f6\u95f4\u8bad\u7ec3");
			break;
		case TIME_120_MIN:
			strBuilder.append("2\u5c0f\u65f6\u65f6\u95f4\u8bad\u7ec3");
			break;
		}
		// Negative values add nothing after the header, and an unknown code adds no header.
		if(value == 0){
			//开始
			strBuilder.append("\u5f00\u59cb");	
		}else if(value > 0){
			strBuilder.append("\u5b8c\u6210");
			// Only an exact minute count matching the code ends the task. For TIME_60_MIN, 60 sets
			// finished, while 59.9 is announced as 59 minutes.
			if (!finished) {
				// 到达目标时间则标记完成，否则播放当前到达的时间
				boolean finishTime = (type == TIME_12_MIN && value == 12)
						|| (type == TIME_30_MIN && value == 30)
						|| (type == TIME_45_MIN && value == 45)
						|| (type == TIME_60_MIN && value == 60)
						|| (type == TIME_90_MIN && value == 90)
						|| (type == TIME_120_MIN && value == 120);
				if (finishTime) {
					finished = true;
				} else {
					strBuilder.append((int) value + "\u5206\u949f");
				}
			} else {
				// 已经完成，只保留最后一个字符
				strBuilder.delete(0, strBuilder.length() - 1);
			}
		}
		return strBuilder.toString();
	}

	/*
	 * 返回当前训练是否已经完成
	 */
	@Override
	public boolean isTaskFinish() {
		return this.finished;
	}

}
