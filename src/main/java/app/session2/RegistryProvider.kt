package app.session2

/**
 * The registry that UploadService loads when its class is first used: the picture converters by
 * colour space (ConverterRegistry) that the encoders read.
 */
object RegistryProvider {
    @JvmStatic
    fun getRegistry(): Map<ColorSpace, Map<ColorSpace, SelectionChangeListener>> = ConverterRegistry.converters
}
