/*
 * An ImageView whose measured size follows a fixed ratio, height = width × aspectRatio, whenever
 * one side is exact and the other is not. onMeasure overrides the superclass result with values
 * from measureWidth and measureHeight, which derive each side from the other side's exact size.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calvitia.sports.R;

/* 
 * 强制矩形图片显示类
 */
public class RectImageViewEx extends ImageView {

	private float aspectRatio = 1f;// 长宽比，默认为1.0，正方形

	public RectImageViewEx(Context context) {
		super(context);
	}

	public RectImageViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The ratio is the float at index 0 of the obtained array, with a default of 1 when it is
		// unset; the array is recycled right after.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.D);
		aspectRatio = typedArray.getFloat(0, 1.0f);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		// Whatever the superclass measured is replaced by the setMeasuredDimension call below.
		int measuredWidth = measureWidth(widthMeasureSpec, heightMeasureSpec);
		int measuredHeight = measureHeight(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	/**
	 * 测量宽度
	 */
	private int measureWidth(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int result = specSizeWidth;
		switch (specModeWidth) {
		case MeasureSpec.EXACTLY:// 具体宽度类型
			break;
		case MeasureSpec.UNSPECIFIED:// 没有限制
		case MeasureSpec.AT_MOST:// 高度确定时按比例由高度计算宽度
			// With an exact height of 300 and a ratio of 1.5, the width becomes 200; if the height
			// is not exact either, the width is just the spec size, which can be 0 under
			// UNSPECIFIED.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
				result = (int) (MeasureSpec.getSize(heightMeasureSpec) / aspectRatio);
			}
			break;
		default:
			result = 0;
			break;
		}
		return result;

	}

	/**
	 * 测量高度
	 */
	private int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		int result = specSizeHeight;
		switch (specModeHeight) {
		case MeasureSpec.EXACTLY:// 具体高度类型  
			break;
		case MeasureSpec.UNSPECIFIED:// 没有限制
		case MeasureSpec.AT_MOST:// 宽度确定时按比例由宽度计算高度
			// With an exact width of 400 and a ratio of 0.75, the height becomes 300; when both
			// sides are exact, both are kept as given.
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
				result = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
			}
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

}
