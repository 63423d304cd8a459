package regex

/** A match of a regular expression in a text. */
interface MatchInfo
