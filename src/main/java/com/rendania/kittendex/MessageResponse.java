/*
 * Holds one private message string, with no constructor or accessors.
 */
package com.rendania.kittendex;

class MessageResponse {
    private String message;
}
