// Stand-in for androidx.webkit's boundary interface to a WebView provider, needed only by the library fragment
// unnamed.WebViewProviderFactory (no member of it is called).
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
