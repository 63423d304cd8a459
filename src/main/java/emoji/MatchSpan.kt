package emoji

/** The span that marks one emoji found in a text. */
class MatchSpan(@JvmField val match: SpanMatch)
