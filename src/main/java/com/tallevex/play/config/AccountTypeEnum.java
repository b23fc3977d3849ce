package com.tallevex.play.config;

/**
 * Asset account types, sent as fromType/toType of /service/user/exchange.
 */
public enum AccountTypeEnum {
    CHIP("CHIP"),
    PROTECT_CHIP("PROTECT_CHIP");

    private final String value;

    AccountTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
