package com.rendania.kittendex;

import unnamed.JsonFieldName;

/**
 * Request body for an avatar change. Each field is sent under the snake_case key named in its
 * annotation.
 */
class AvatarUpdate {

    @JsonFieldName("accessory_eyes")
    private String accessoryEyes;

    @JsonFieldName("accessory_head")
    private String accessoryHead;

    @JsonFieldName("accessory_neck")
    private String accessoryNeck;

    @JsonFieldName("avatar_color")
    private String avatarColor;

    @JsonFieldName("avatar_expression")
    private String avatarExpression;

    /**
     * Arguments come in the order color, expression, head, eyes, neck, which differs from the
     * field order.
     */
    public AvatarUpdate(String color, String expression, String head, String eyes, String neck) {
        this.avatarColor = color;
        this.avatarExpression = expression;
        this.accessoryHead = head;
        this.accessoryEyes = eyes;
        this.accessoryNeck = neck;
    }
}
