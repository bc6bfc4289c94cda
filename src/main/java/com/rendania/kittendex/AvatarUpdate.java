/*
 * Carries the five avatar choices as a JSON body, with Gson mapping each field to its snake_case
 * key, such as avatar_color.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class AvatarUpdate {

    @SerializedName("accessory_eyes")
    private String accessoryEyes;

    @SerializedName("accessory_head")
    private String accessoryHead;

    @SerializedName("accessory_neck")
    private String accessoryNeck;

    @SerializedName("avatar_color")
    private String avatarColor;

    @SerializedName("avatar_expression")
    private String avatarExpression;

    /**
     * The arguments run color, expression, head, eyes, neck, which is not the order the fields are
     * declared in.
     */
    public AvatarUpdate(String color, String expression, String head, String eyes, String neck) {
        this.avatarColor = color;
        this.avatarExpression = expression;
        this.accessoryHead = head;
        this.accessoryEyes = eyes;
        this.accessoryNeck = neck;
    }
}
