package installclient

/** The module install API that a request is made for. */
interface InstallApi
