package com.rendania.kittendex;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView-based cat avatar renderer.
 */
public class CatAvatarView extends WebView {

    /**
     * Constructor for creating the view in code.
     */
    public CatAvatarView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Scripts stay off while local file access stays on. Both constructors must apply the same
        // settings.
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(true);
        // A colour of 0 has zero alpha, so the view is fully transparent.
        setBackgroundColor(0); // transparent
    }

    /**
     * Constructor for Android XML inflation.
     */
    public CatAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setAllowFileAccess(true);
        setBackgroundColor(0); // transparent
    }

}
