package app.frame

/** One reading of a WebView's rects through its accessibility tree. */
class WebViewAccessibilitySample
