// Stand-in for androidx.core's MenuProvider (an AAR): the type of the providers a menu host holds.
package androidx.core.view

interface MenuProvider
