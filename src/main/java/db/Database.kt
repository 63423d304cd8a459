package db

/** Room's database under the name the WorkManager queries use. */
typealias Database = a7.m_2
