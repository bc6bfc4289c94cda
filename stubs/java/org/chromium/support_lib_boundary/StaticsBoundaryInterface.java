// Stand-in for androidx.webkit's boundary interface to the WebView provider's static APIs, needed only by the
// library fragment unnamed.WebViewProviderFactory (no member of it is called).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
