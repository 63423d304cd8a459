/*
 * Immutable pair of precheck booleans with value equality, hash and a readable toString.
 */
package app.session2;

import input.LogUtils;

public final class StartupPrecheckResult {
    public final boolean isInitializationProviderAvailable;
    public final boolean isProcessLifecycleSupported;

    /**
     * The second parameter, named supported, sets isProcessLifecycleSupported.
     */
    public StartupPrecheckResult(boolean isInitializationProviderAvailable, boolean supported) {
        this.isInitializationProviderAvailable = isInitializationProviderAvailable;
        this.isProcessLifecycleSupported = supported;
    }

    /**
     * Both flags must match; (true, false) and (false, true) are not equal even though each has
     * one true flag.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupPrecheckResult)) {
            return false;
        }
        StartupPrecheckResult startupPrecheckResult = (StartupPrecheckResult) obj;
        return this.isInitializationProviderAvailable == startupPrecheckResult.isInitializationProviderAvailable && this.isProcessLifecycleSupported == startupPrecheckResult.isProcessLifecycleSupported;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231 *
     * 31 + 1237 = 39398.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isProcessLifecycleSupported) + (Boolean.hashCode(this.isInitializationProviderAvailable) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StartupPrecheckResult(isInitializationProviderAvailable=");
        builder.append(this.isInitializationProviderAvailable);
        builder.append(", isProcessLifecycleSupported=");
        return LogUtils.appendAndBuild(builder, this.isProcessLifecycleSupported, ')');
    }
}
