package loader

import com.bumptech.glide.load.data.e_2

/** Loads a model's data by converting the model itself with the converter. */
class ConvertingModelLoader(private val converter: DataConverter, val kind: Int) : loaders.ModelLoader<Any, Any> {
    override fun fetcher(model: Any): e_2<Any>? {
        return object : e_2<Any> {
            override fun b(): Any = converter.convert(model)

            override fun a() {
            }
        }
    }
}
