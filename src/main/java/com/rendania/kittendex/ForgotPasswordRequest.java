/*
 * Holds one email address as a single-field request object.
 */
package com.rendania.kittendex;

class ForgotPasswordRequest {
    private String email;
    public ForgotPasswordRequest(String email) {
        this.email = email;
    }
}
