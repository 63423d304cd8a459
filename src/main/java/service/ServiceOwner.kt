package service

/** Owns a service and runs its work. */
interface ServiceOwner {
    fun execute()
}
