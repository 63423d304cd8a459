package lanlatia.risk

import com.bumptech.glide.AppDeviceFacts
import java.util.Locale
import kotlinx.serialization.Serializable

/**
 * Application info.
 */
@Serializable
internal data class App(
    /**
     * Application name.
     */
    val name: String,
    /**
     * Application version.
     */
    val version: String,
    /**
     * Language code of the locale.
     */
    val language: String,
    /**
     * SDK information.
     */
    val sdk: Sdk
) {
    /**
     * Each field of input is cast to the type expected here. A field holding any other type throws
     * ClassCastException while the App is being built.
     */
    constructor(input: AppDeviceFacts) : this(
        name = input.e as String,
        version = input.f as String,
        language = (input.c as Locale).language,
        sdk = Sdk(input.k as String)
    )
}
