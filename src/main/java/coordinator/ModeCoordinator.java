package coordinator;

/** The cameras' operating mode: 2 runs several cameras at once, any other value one at a time. */
public final class ModeCoordinator {
    private final int operatingMode;

    public ModeCoordinator(int operatingMode) {
        this.operatingMode = operatingMode;
    }

    public int getOperatingMode() {
        return operatingMode;
    }
}
