/*
 * Holds a city's code id and name for the indexed picker; the IndexableEntity methods read and
 * write the same name field and fill pinyin, so these change through those callbacks as well as
 * through the setters.
 */
package com.teldezo.dlrbase.bean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city row of the indexed city picker. The index is built from the name.
 */
public class CityEntity implements IndexableEntity, Serializable {
    private int codeid;
    private String name;
    private String pinyin;

    public CityEntity() {
    }

    public CityEntity(String name, int codeid) {
        this.name = name;
        this.codeid = codeid;
    }

    public int getCodeid() {
        return codeid;
    }

    public void setCodeid(int codeid) {
        this.codeid = codeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // This also replaces the name getName returns, since the index text and the name share one
        // field.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        // pinyin stays null until this or setPinyin sets it.
        this.pinyin = pinyin;
    }
}
