package com.rendania.kittendex;

/**
 * Reply of login and register: the session token and the signed-in user.
 */
class AuthResponse {
    private String token;
    private UserInfo user;

    public final String getToken() { return token; }
    public final UserInfo getUser() { return user; }
}
