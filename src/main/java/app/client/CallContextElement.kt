/*
 * Carries a coroutine context as an element that can be looked up under the companion key.
 */
package app.client

import kotlin.coroutines.CoroutineContext

public class CallContextElement(public val callContext: CoroutineContext) : CoroutineContext.Element {

    public companion object KEY : CoroutineContext.Key<CallContextElement>

    override val key: CoroutineContext.Key<*>
        get() = KEY
}
