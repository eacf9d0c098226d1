/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.lorsatra.exchange.bean;

public class UpdateCurrencyBean {
}
