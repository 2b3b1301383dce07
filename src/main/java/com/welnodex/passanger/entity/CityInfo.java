/*
 * Holds a city's name, pinyin and first letter. These have getters only; position is the one field
 * with a setter.
 */
package com.welnodex.passanger.entity;

/**
 * 城市：名称、拼音、首字母，来自assets中的city.json/hotcity.json；
 * position为本地标记，字母分组的第一个城市为其下标，其余为100
 */
public class CityInfo {
    private String name;
    private String pinyin;
    private String firstLetter;
    /**
     * Defaults to 0 until setPosition assigns the grouping marker.
     */
    private int position;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
