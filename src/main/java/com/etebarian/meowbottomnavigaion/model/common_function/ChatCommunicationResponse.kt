package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Reply of RollBackChatCommunicationConsumption: statusCode is Constants.STATUS_CODE_200 or
 * STATUS_CODE_402, and communication is the user's chat allowance as it now stands.
 */
data class ChatCommunicationResponse(
    val statusCode: Int,
    val communication: ChatCommunication
)
