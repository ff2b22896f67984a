/*
 * EditText with a clear icon on its right that shows only while the field is focused and
 * non-empty, and that empties the field when a touch ends on the icon. The view is its own focus
 * and text listener, and it keeps focus in a field so text changes know whether to show the icon.
 * It also offers a shake animation.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.calvitia.sports.R;

/**
 * 带删除按钮的EditText
 *
 */

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Taken from the XML right drawable if one is set, otherwise the default delete icon. It is
     * held even while hidden so it can be restored.
     */
    private Drawable clearIcon;
    /**
     * Mirror of focus; onTextChanged updates the icon only while this is true.
     */
    private boolean focused;
    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_delete_normal);
        }
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + com.jcodecraeer.xrecyclerview.f.dip2px(getContext(),5), getPaddingBottom());
        // Bounds are needed because setCompoundDrawables draws with the drawable's existing
        // bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A hit means x lies between the drawable's left edge and the plain right padding:
                // width 500, total right padding 80 and right padding 20 give 420 < x < 480.
                boolean isClean = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isClean) {
                    setText("");
                }
            }
        }


        // The event still reaches super, so cursor and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.startAnimation(shakeAnimation(3));
    }


    /**
     * 晃动动画
     *
     * @param counts 晃动次数
     */
    public static Animation shakeAnimation(int counts) {
        // Moves from 0 to 10 px on x, with the interpolator repeating it counts times over 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * 是否获取焦点
     */
    public boolean hasFoucs() {
        return focused;
    }

}
