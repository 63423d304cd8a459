package app.bridge;

import app.support.CameraConfig;
import app.support.CameraConfigSupplier;

/**
 * Returns the same config instance on every call.
 */
public final class CameraConfigProvider implements CameraConfigSupplier {
	public final CameraConfig config;

	public CameraConfigProvider(CameraConfig config) {
		this.config = config;
	}

	@Override
	public final CameraConfig getCameraXConfig() {
		return config;
	}

}
