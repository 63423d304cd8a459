package detection

/** The recording session's name for the dispatcher (ServiceHelper kind 29) the occlusion manager hands it. */
typealias DetectionReporter = platform.ServiceHelper
