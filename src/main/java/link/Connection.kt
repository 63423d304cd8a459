package link

/** A link the keyboard manager's type 1 holds. */
interface Connection
