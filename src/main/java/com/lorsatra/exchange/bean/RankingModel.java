package com.lorsatra.exchange.bean;

/**
 * One row of the partner ranking (appApi/popularize/ranking): name, people invited, reward (USDT).
 */
public class RankingModel {

    private String name;
    private String people;
    private String reward;

    public String getName() {
        return name;
    }

    public String getPeople() {
        return people;
    }

    public String getReward() {
        return reward;
    }

}
