package loaders

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.e_2

/** Loads data of type [Data] for a model of type [Model]: [fetcher] gives the fetcher, if it can. */
interface ModelLoader<Model, Data> {
    fun fetcher(model: Model): e_2<Data>?
}

/** The model loaders registered so far, by model and data class. */
interface ModelLoaderRegistryView {
    fun build(modelClass: Class<*>, dataClass: Class<*>): ModelLoader<*, *>
}

/** Makes a model loader from the registry. */
interface ModelLoaderFactory {
    fun createModelLoader(multiFactory: ModelLoaderRegistryView): ModelLoader<*, *>
}

/** Makes the fetcher of an asset path. */
interface AssetFetcherFactory {
    fun createFetcher(assets: AssetManager, path: String): e_2<*>
}

/** Makes the fetcher of a content uri. */
interface UriFetcherFactory {
    fun createFetcher(uri: Uri): e_2<*>
}

/** Loads a uri's data through a fetcher factory. */
class DefaultModelLoader(private val factory: Any) : ModelLoader<Uri, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun fetcher(model: Uri): e_2<Any>? = (factory as? UriFetcherFactory)?.createFetcher(model) as e_2<Any>?
}

/**
 * Loads an Android resource's data: from the assets (file:///android_asset/ paths) with the asset
 * fetcher factory, or, given a loader of uris, through the resource's uri.
 */
class ResourceModelLoader private constructor(
    private val assets: AssetManager?,
    private val assetFactory: AssetFetcherFactory?,
    private val resources: Resources?,
    private val uriLoader: ModelLoader<*, *>?
) : ModelLoader<Any, Any> {
    constructor(kind: Int, assets: AssetManager, factory: AssetFetcherFactory) : this(assets, factory, null, null)

    constructor(resources: Resources, uriLoader: ModelLoader<*, *>) : this(null, null, resources, uriLoader)

    @Suppress("UNCHECKED_CAST")
    override fun fetcher(model: Any): e_2<Any>? {
        if (assetFactory != null) {
            val path = (model as Uri).toString().removePrefix("file:///android_asset/")
            return assetFactory.createFetcher(assets!!, path) as e_2<Any>
        }
        val id = model as Int
        val uri = Uri.parse("android.resource://" + resources!!.getResourcePackageName(id) + "/" +
            resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id))
        return (uriLoader as ModelLoader<Uri, Any>).fetcher(uri)
    }
}
