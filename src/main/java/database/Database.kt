package database

/** Room's database (the a7 stand-in). */
typealias Database = a7.m_2
