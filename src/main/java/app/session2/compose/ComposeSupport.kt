package app.session2.compose

/** Whether the app carries Compose UI, so that Compose screens can be tracked. */
object ComposeSupport {
    /** Looked up once: true when Compose's Android view host class loads. */
    @JvmField
    val available: Lazy<Boolean> = lazy {
        try {
            Class.forName("androidx.compose.ui.platform.ComposeView")
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: LinkageError) {
            false
        }
    }
}
