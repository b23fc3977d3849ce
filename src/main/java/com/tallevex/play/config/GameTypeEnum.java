package com.tallevex.play.config;

/**
 * Game codes sent as "gameCode" to the /game/v1 endpoints.
 */
public enum GameTypeEnum {
    Turntable("TURNTABLE"),
    ONE("ONE"),
    Merge("MERGE"),
    TIG("TIG");

    private final String type;

    GameTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
