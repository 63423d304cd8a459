package service

import android.content.Context
import environment.Environment
import headers.HeaderSet

/** Gives a service's context, owner, environment, headers and body. */
interface ServiceProvider {
    fun getContext(): Context?

    fun getOwner(): ServiceOwner?

    fun getEnvironment(): Environment?

    fun getHeaders(): HeaderSet

    fun getBody(): ServiceBody
}
