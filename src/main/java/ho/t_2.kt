package ho

/**
 * Controls a session that the helper serves.
 */
interface t_2
