package hooks

/** What an error reporter's hook is installed on. */
interface HookTarget
