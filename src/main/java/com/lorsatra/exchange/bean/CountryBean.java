/*
 * Serializable holder for one country entry: several name forms, an abbreviation, an area code and
 * a numeric id, each with a plain getter and setter.
 */
package com.lorsatra.exchange.bean;

import java.io.Serializable;

public class CountryBean implements Serializable {

    private String abName;
    private String selfName;
    private String areaCode;
    private String name;
    private String enName;
    /**
     * An int, so an unset id reads as 0, while the String fields read as null.
     */
    private int id;

	public String getAbName() {
		return abName;
	}
	

	public void setAbName(String abName) {
		this.abName = abName;
	}
	

	public String getSelfName() {
		return selfName;
	}
	

	public void setSelfName(String selfName) {
		this.selfName = selfName;
	}
	

	public String getAreaCode() {
		return areaCode;
	}
	

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	

	public String getName() {
		return name;
	}
	

	public void setName(String name) {
		this.name = name;
	}
	

	public String getEnName() {
		return enName;
	}
	

	public void setEnName(String enName) {
		this.enName = enName;
	}
	

	public int getId() {
		return id;
	}
	

	public void setId(int id) {
		this.id = id;
	}
    


}
