/*
 * Serializable news article held in public fields, with publishTime stored as a long.
 */
package com.lorsatra.exchange.bean;

import java.io.Serializable;

public class NewsModel implements Serializable {

    public String id;
    public String title;
    public String author; //作者
    public String cover; //封面
    public String content; //内容
    public long publishTime; //发布时间
}
