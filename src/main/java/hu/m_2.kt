package hu

/**
 * HTTP request methods.
 */
enum class m_2 {
    GET
}
