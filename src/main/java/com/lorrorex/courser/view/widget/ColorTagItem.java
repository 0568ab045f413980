/*
 * Tag data object holding a tag, an optional label and a display colour as a hex string. Both
 * constructors that take a tag pick the colour at random from a fixed palette.
 */
package com.lorrorex.courser.view.widget;

import java.util.ArrayList;
import java.util.Random;

public class ColorTagItem {

    // 标签
    private String tag;
    // 标签的颜色
    private String color;
    private String label;

    /**
     * Leaves tag, label and color null; callers then fill them in through the setters.
     */
    public ColorTagItem() {

    }

    public ColorTagItem(String label, String tag) {
        this.label = label;
        this.tag = tag;
        this.color = pickRandomColor();
    }

    /**
     * Label stays null with this constructor.
     */
    public ColorTagItem(String tag) {
        this.tag = tag;
        this.color = pickRandomColor();
    }

    /**
     * Builds the ten-colour list on each call and returns one entry chosen uniformly by a new
     * Random, so two items may get the same colour.
     */
    public String pickRandomColor() {
        ArrayList<String> colorList = new ArrayList<String>();
        colorList.add("#ED7D31");
        colorList.add("#00B0F0");
        colorList.add("#FF0000");
        colorList.add("#D0CECE");
        colorList.add("#00B050");
        colorList.add("#9999FF");
        colorList.add("#FF5FC6");
        colorList.add("#FFC000");
        colorList.add("#7F7F7F");
        colorList.add("#4800FF");

        Random random = new Random();
        return colorList.get(random.nextInt(colorList.size()));
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
