package config

/** The settings a task holder is built with (z0_2's context constructor keeps them as they are). */
class TaskConfig
