package com.lorsatra.exchange.api;

/**
 * Server errno values by position, as in ApiService.ResultCode: SUCCESS.ordinal() is 0.
 */
public class ApiCodes {

    public enum ResultCode {
        SUCCESS
    }
}
