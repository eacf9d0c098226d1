package com.lorsatra.exchange.bean;

/**
 * Has no fields or methods; only its type carries meaning.
 */
public class DealPairEvent {
}
