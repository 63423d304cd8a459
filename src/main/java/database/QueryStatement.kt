package database

/** Room's query with its bound arguments (the a7 stand-in). */
typealias QueryStatement = a7.q_2
