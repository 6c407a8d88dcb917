package com.s1.lib.plugin.interfaces;

import java.util.Map;

/** Stand-in for the SDK base library's login listener: a plugin told of each login. */
public interface OnLoginListener {

    /** loginParams holds player_id, open_id and game_id. */
    void onLogin(Map<String, Object> loginParams);
}
