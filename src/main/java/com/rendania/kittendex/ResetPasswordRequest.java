/*
 * Body of the password-reset request: the email, the reset code, and the new password, which is
 * sent under the JSON key new_password.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class ResetPasswordRequest {
    private String email;
    private String code;
    @SerializedName("new_password")
    private String newPassword;

    public ResetPasswordRequest(String email, String code, String newPassword) {
        this.email = email;
        this.code = code;
        this.newPassword = newPassword;
    }
}
