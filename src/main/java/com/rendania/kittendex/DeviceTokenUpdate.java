/*
 * Body of a request that sends the server one device token.
 */
package com.rendania.kittendex;

class DeviceTokenUpdate {
    private String token;

    public DeviceTokenUpdate(String token) {
        this.token = token;
    }
}
