/*
 * Builds the announcement for a fixed-distance run: a header chosen by the distance code, then a
 * start suffix when value is 0, or a completion text with whole kilometres when value is positive.
 * The finished flag latches once value equals the target and is never cleared.
 */
package com.calvitia.sports.copywriting;

/**
 * 根据用户所选择的运动模式(定距离模式下)，
 * 返回对应的文案信息
 */
public class DistanceCopywriting implements Copywriting{
	
	public static final int DISTANCE_3KM = 0;
	
	public static final int DISTANCE_5KM = 1; 
	
	public static final int DISTANCE_10KM = 2; 
	
	public static final int DISTANCE_HALF_MARATHON = 3;
	
	public static final int DISTANCE_MARATHON = 4; 
	
	private boolean finished = false;

	@Override
	public String getCopywriting(int type, float value) {
		StringBuilder strBuilder = new StringBuilder();
		switch (type) {
		case DISTANCE_3KM:
			strBuilder.append("\u4e09\u516c\u91cc\u8ddd\u79bb\u8bad\u7ec3");
			break;
		case DISTANCE_5KM:
			strBuilder.append("\u4e94\u516c\u91cc\u8ddd\u79bb\u8bad\u7ec3");
			break;
		case DISTANCE_10KM:
			strBuilder.append("\u5341\u516c\u91cc\u8ddd\u79bb\u8bad\u7ec3");
			break;
		case DISTANCE_HALF_MARATHON:
			strBuilder.append("\u534a\u9a6c\u8ddd\u79bb\u8bad\u7ec3");
			break;
		case DISTANCE_MARATHON:
			strBuilder.append("\u5168\u9a6c\u8ddd\u79bb\u8bad\u7ec3");
			break;
		}
		// A negative value adds nothing after the header, and an unknown code adds no header.
		if(value == 0){
			//开始
			strBuilder.append("\u5f00\u59cb");	
		}else if(value > 0){
			strBuilder.append("\u5b8c\u6210");
			// The call that hits the target exactly (for example 21.1f for the half marathon) sets
			// finished and omits the kilometre count. Every later positive call takes the else
			// branch, which cuts the text down to its final character.
			if(!finished){
				//到达目标距离则标记完成，否则播放当前到达的距离
				boolean finishDistance = (type == DISTANCE_3KM && value == 3) 
						|| (type == DISTANCE_5KM && value == 5) 
						|| (type == DISTANCE_10KM && value == 10) 
						|| (type == DISTANCE_HALF_MARATHON && value == 21.1f) 
						|| (type == DISTANCE_MARATHON && value == 42.2f);
				if(finishDistance) {
					finished = true;
				} else {
					// The cast truncates, so 4.8 km is announced as 4.
					strBuilder.append((int)value + "\u516c\u91cc");
				}
			} else {
				//已经完成，只保留最后一个字符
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
