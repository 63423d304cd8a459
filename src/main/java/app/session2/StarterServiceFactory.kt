/*
 * A factory invoked as a no-argument function, where the integer chosen at construction selects
 * what it builds. With 0, it wraps the application, scope and config manager in a
 * CoordinatorContext. Any other value assembles a SessionHandler from several pieces: session info
 * and a verifier built from the application and both provider APIs, a telemetry delegate, and one
 * SessionStore shared by S3Payload and AnalyticsFactory. It also uses a TaggedHolder kept on the
 * session tracker. The result is typed Any, so callers must cast it to the type they expect.
 */
package app.session2

import app.analytics.AnalyticsFactory
import app.layout.RootUrls
import app.support.TaggedHolder
import app.telemetry.TaggedDelegate
import app.upload.S3Payload

internal class StarterServiceFactory(
    private val coordinatorContext: StarterContext,
    private val verifierDependencies: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (verifierDependencies) {
            0 -> {
                // A null application ends in IllegalArgumentException instead of producing a
                // context.
                coordinatorContext.application?.let {
                    CoordinatorContext(
                        it,
                        coordinatorContext.scope,
                        coordinatorContext.configManager
                    )
                } ?: throw IllegalArgumentException("SessionStopGateway requires non-null context")
            }
            else -> {
                // Unlike the 0 branch, a null application here fails with a NullPointerException
                // from !! before anything is built.
                val controlSocketClient = coordinatorContext.application!!
                val storageGateway = RootUrls.getRootUrl(true)
                val settingsProviderApi = coordinatorContext.settingsProviderApi
                val configProviderApi = coordinatorContext.configProviderApi

                val sessionInfo = SessionInfoProvider(
                    controlSocketClient,
                    settingsProviderApi,
                    configProviderApi,
                    storageGateway
                )

                val verifier = SessionVerifier2(
                    context = controlSocketClient,
                    config = settingsProviderApi,
                    tokenStore = configProviderApi,
                    contextBuilder = sessionInfo,
                )

                val telemetryCollector = SdkUtils.getSessionTracker().telemetryCollector
                val configManager = coordinatorContext.configManager
                val telemetryDelegate = TaggedDelegate(controlSocketClient, telemetryCollector, configManager)
                // One store instance is passed to both S3Payload and AnalyticsFactory, so they
                // share it.
                val contextHolder = SessionStore(controlSocketClient, 0)
                val s3Payload = S3Payload(contextHolder, 29)
                val analyticsFactory = AnalyticsFactory(contextHolder, 26)

                // created on first use and kept by the session tracker
                val sessionTracker = SdkUtils.getSessionTracker()
                var taggedHolder = sessionTracker.taggedHolder
                if (taggedHolder == null) {
                    taggedHolder = TaggedHolder(3)
                    sessionTracker.taggedHolder = taggedHolder
                }

                // The handler receives the coordinator's own registry, scope and sessionScope
                // references, so its coroutines and registry state are shared with the
                // StarterContext.
                SessionHandler(
                    controlSocketClient,
                    verifier,
                    telemetryDelegate,
                    coordinatorContext.registry,
                    settingsProviderApi,
                    sessionInfo,
                    s3Payload,
                    taggedHolder,
                    coordinatorContext.scope,
                    analyticsFactory,
                    configManager,
                    coordinatorContext.sessionScope
                )
            }
        }
    }
}
