package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * A kind of withdrawal account from meta (Alipay, a bank…): its logo key, card colour (hex
 * without '#') and the number prefixes that identify it.
 */
public class WalletCardBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String color;
    private String[] start_with;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String[] getStart_with() {
        return start_with;
    }

    public void setStart_with(String[] start_with) {
        this.start_with = start_with;
    }
}
