package regex

import java.util.regex.Matcher

/** A match read from a java.util.regex [matcher], positioned on the match. */
class MatcherMatch(@JvmField val matcher: Matcher) : MatchInfo
