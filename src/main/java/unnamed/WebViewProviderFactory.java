package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** Interface for creating WebView provider objects. */
public interface WebViewProviderFactory {
    /** Creates a new WebView provider for the given {@code androidWebView}. */
    public WebViewProviderBoundaryInterface createWebView(WebView androidWebView);

    /** Returns the object that serves the static WebView APIs. */
    public StaticsBoundaryInterface getStatics();

    /** Returns the names of the supported features. */
    public String[] getFeatureNames();
}
