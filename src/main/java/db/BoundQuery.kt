package db

/** Room's bound query under the name the WorkManager queries use. */
typealias BoundQuery = a7.q_2
