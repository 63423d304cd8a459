package v1

/** Flutter's reply to a basic message, as the message handlers name it. */
typealias q_2 = gq.BasicMessageReply
