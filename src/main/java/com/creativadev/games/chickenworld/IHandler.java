/*
 * Implemented by the host platform and passed to the ChickenWorld constructor.
 */
package com.creativadev.games.chickenworld;

/**
 * What the game asks of the platform that hosts it.
 */
public interface IHandler {

    void sendMessage(int id);

    void sendEvent(String event);

    void trackScreen(String screenName);
}
