package zo

/** The script that AI text occlusion reads text in. */
enum class Language { LATIN }
