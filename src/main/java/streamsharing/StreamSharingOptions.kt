package streamsharing

import config.ImmutableConfig
import config.UseCaseOptions

/** The options of the stream sharing use case. */
class StreamSharingOptions(config: ImmutableConfig) : UseCaseOptions(config)
