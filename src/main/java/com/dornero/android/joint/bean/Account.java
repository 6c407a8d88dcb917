/*
 * Holds the player id and game id of a logged-in account as nested objects, read as
 * account.player.id and account.game.id.
 */
package com.dornero.android.joint.bean;

/**
 * The platform account of the logged-in player: the player and the game it plays.
 */
public class Account {

    public static class Player {
        public String id;
    }

    public static class Game {
        public String id;
    }

    /**
     * The references are final, but the ids inside them stay mutable.
     */
    public final Player player = new Player();

    public final Game game = new Game();

    public Account(String playerId, String gameId) {
        player.id = playerId;
        game.id = gameId;
    }
}
