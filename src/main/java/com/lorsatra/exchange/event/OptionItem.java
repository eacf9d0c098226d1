/*
 * Holds a name, a value and a checked flag. The constructor stores hasSecondRank as checked, and
 * name starts empty.
 */
package com.lorsatra.exchange.event;

public class OptionItem {
    public OptionItem(String name, String value, boolean hasSecondRank) {
        this.name = name;
        this.checked = hasSecondRank;
        this.value = value;
    }
    public String name = "";
    public boolean checked;
    public String value;
}
