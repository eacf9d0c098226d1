package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.api.ApiProvider;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A bet on a scene: amount, the odds entry id and the odds shown when it was placed.
 */
public class BetModel {

    private String betAmount;
    private String oddsId;
    private String odds;

    public BetModel(String betAmount, String oddsId, String odds) {
        this.betAmount = betAmount;
        this.oddsId = oddsId;
        this.odds = odds;
    }

    /**
     * Places the bet (appApi/scene/bet).
     */
    public static Subscription bet(BetModel bet, Subscriber<HttpResult<OddsListModel>> subscriber) {
        return ApiProvider.getSceneApi()
                .placeBet(bet.betAmount, bet.oddsId, bet.odds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
