/*
 * PrefListener implementation that performs atomic field updates on BuildFlags and WaiterNode
 * objects through sun.misc.Unsafe. The static initializer obtains Unsafe and computes field
 * offsets, and every put and CAS method then addresses those fields by offset. getOrSetState and
 * getOrSetHead swap in the sentinel and hand back the value they replaced.
 */
package app.support2;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeQueueAccessor extends PrefListener {
    public static final Unsafe unsafe;
    public static final long headOffset;
    public static final long stateOffset;
    public static final long tailOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    static {
        // Unsafe.getUnsafe throws SecurityException when called outside the boot class path, so
        // the privileged PreferenceStore action is the fallback; a failure there aborts class
        // initialization.
        Unsafe loaded;
        try {
            loaded = Unsafe.getUnsafe();
        } catch (SecurityException e) {
            try {
                loaded = AccessController.doPrivileged(new PreferenceStore());
            } catch (PrivilegedActionException e2) {
                throw new RuntimeException("Could not initialize intrinsics", e2.getCause());
            }
        }
        try {
            Class<BuildFlags> clz = BuildFlags.class;
            // The offsets come from fields looked up by name, so renaming c, b or a in BuildFlags,
            // or a or b in WaiterNode, makes this block throw.
            headOffset = loaded.objectFieldOffset(clz.getDeclaredField("c"));
            stateOffset = loaded.objectFieldOffset(clz.getDeclaredField("b"));
            tailOffset = loaded.objectFieldOffset(clz.getDeclaredField("a"));
            Class<WaiterNode> nodeClz = WaiterNode.class;
            threadOffset = loaded.objectFieldOffset(nodeClz.getDeclaredField("a"));
            nextOffset = loaded.objectFieldOffset(nodeClz.getDeclaredField("b"));
            unsafe = loaded;
        } catch (NoSuchFieldException e3) {
            throw new RuntimeException(e3);
        }
    }

    @Override
    public final ListenerNode getOrSetState(BuildFlags buffer) {
        ListenerNode prev = ListenerNode.SENTINEL;
        ListenerNode state;
        // Loops until it either sees the sentinel already stored or swaps the state it read for
        // the sentinel, so the field ends as SENTINEL and the replaced value is returned.
        do {
            state = buffer.b;
        } while (prev != state && !casState(buffer, state, prev));
        return state;
    }

    @Override
    public final WaiterNode getOrSetHead(BuildFlags buffer) {
        WaiterNode prev = WaiterNode.SENTINEL;
        WaiterNode head;
        do {
            head = buffer.c;
        } while (prev != head && !casHead(buffer, head, prev));
        return head;
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        // A plain object store by offset with no compare step, unlike the cas methods below.
        unsafe.putObject(node, nextOffset, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        unsafe.putObject(node, threadOffset, thread);
    }

    @Override
    public final boolean casState(BuildFlags buffer, ListenerNode expected, ListenerNode state) {
        return UnsafeCas.compareAndSwap(unsafe, buffer, stateOffset, expected, state);
    }

    @Override
    public final boolean casTail(BuildFlags buffer, Object expected, Object tail) {
        return UnsafeCas.compareAndSwap(unsafe, buffer, tailOffset, expected, tail);
    }

    @Override
    public final boolean casHead(BuildFlags buffer, WaiterNode expected, WaiterNode head) {
        return UnsafeCas.compareAndSwap(unsafe, buffer, headOffset, expected, head);
    }
}
