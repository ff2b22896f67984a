/*
 * Blends two ARGB colors in a straight line over a set number of steps. Each color is split once,
 * in the constructor, into alpha, red, green and blue, and getColor mixes those parts for a given
 * step.
 */
package com.shizhefei.view.color;

import android.graphics.Color;

public class ColorGradient {
    private int startColor;
    private int endColor;
    private int count;
    private int[] startComponents;
    private int[] endComponents;

    public ColorGradient(int startColor, int endColor, int count) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.count = count;
        startComponents = toComponents(startColor);
        endComponents = toComponents(endColor);
    }

    /**
     * Step init going from 0 to count moves from startColor to endColor, and each channel is cut
     * down to an int. For example, alpha going from 0 to 255 with count 5 and init 2 gives 255 / 5
     * * 2 = 102.
     */
    public int getColor(int init) {
        int[] colors = new int[4];
        for (int i = 0; i < endComponents.length; i++) {
            colors[i] = (int) (startComponents[i] + (endComponents[i] - startComponents[i]) * 1.0 / count * init);
        }
        return Color.argb(colors[0], colors[1], colors[2], colors[3]);
    }


    private int[] toComponents(int color) {
        return new int[]{
                Color.alpha(color),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
        };
    }


    public int getColor1() {
        return startColor;
    }

    public int getColor2() {
        return endColor;
    }

    public int getCount() {
        return count;
    }
}
