package pooling

/** An item that a pool hands out and takes back. */
interface PooledItem
