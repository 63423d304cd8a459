package service

/** Hosts a service for its owner. */
interface ServiceHost {
    val owner: ServiceOwner

    companion object {
        /** Throws NullPointerException when the host handed out no owner. */
        @JvmStatic
        fun checkReady(owner: ServiceOwner?) {
            if (owner == null) {
                throw NullPointerException("The service host's owner is null")
            }
        }
    }
}
