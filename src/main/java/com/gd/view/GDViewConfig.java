/*
 * Bean of design sizes and a text rate. GDFixView.init divides the shorter screen side by the
 * smaller of designWidth and designHeight.
 */
package com.gd.view;

/**
 * The design sizes that layouts are drawn against, and the text rate of the language.
 */
public class GDViewConfig {

    /**
     * Both design sides start at 0 and must be set to positive values before GDFixView.init runs;
     * otherwise its division gives an infinite or undefined scale.
     */
    private int designWidth;
    private int designHeight;
    /**
     * The inner sizes and textRate are only stored; GDFixView reads neither.
     */
    private int designInnerWidth;
    private int designInnerHeight;
    private float textRate;

    public int getDesignWidth() {
        return designWidth;
    }

    public void setDesignWidth(int designWidth) {
        this.designWidth = designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }

    public void setDesignHeight(int designHeight) {
        this.designHeight = designHeight;
    }

    public int getDesignInnerWidth() {
        return designInnerWidth;
    }

    public void setDesignInnerWidth(int designInnerWidth) {
        this.designInnerWidth = designInnerWidth;
    }

    public int getDesignInnerHeight() {
        return designInnerHeight;
    }

    public void setDesignInnerHeight(int designInnerHeight) {
        this.designInnerHeight = designInnerHeight;
    }

    public float getTextRate() {
        return textRate;
    }

    public void setTextRate(float textRate) {
        this.textRate = textRate;
    }
}
