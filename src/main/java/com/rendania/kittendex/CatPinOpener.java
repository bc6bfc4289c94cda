package com.rendania.kittendex;

import android.content.Context;
import android.content.Intent;

/**
 * Opens CatDetailActivity for the pin, passing its id as "cat_id". Both methods build the same
 * intent.
 */
public final class CatPinOpener {
    public final DexMapActivity activity;
    public final CatPin pin;

    public CatPinOpener(DexMapActivity dexMapActivity, CatPin catPin) {
        this.activity = dexMapActivity;
        this.pin = catPin;
    }

    public void openCatDetail() {
        Intent intent = new Intent((Context) this.activity, (Class<?>) CatDetailActivity.class);
        intent.putExtra("cat_id", this.pin.getId());
        this.activity.startActivity(intent);
    }

    public void openCatDetailFromPin() {
        Intent intent = new Intent((Context) this.activity, (Class<?>) CatDetailActivity.class);
        intent.putExtra("cat_id", this.pin.getId());
        this.activity.startActivity(intent);
    }
}
