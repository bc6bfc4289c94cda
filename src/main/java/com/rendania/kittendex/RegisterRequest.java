/*
 * Body of the account-creation request, carrying the username, email and password exactly as
 * passed to the constructor.
 */
package com.rendania.kittendex;

class RegisterRequest {
    private String username;
    private String email;
    private String password;

    public RegisterRequest(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }
}
