/*
 * Body of the sign-in request, carrying the username and password set once in the constructor.
 */
package com.rendania.kittendex;

class LoginRequest {
    private String username;
    private String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
