/*
 * Has no fields, so an instance conveys only its type.
 */
package com.lorsatra.exchange.event;

public class ResetEvent {
}
