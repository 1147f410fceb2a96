package message;

import java.io.Serializable;

/**
 * A message of the AI character chat, as the server pushes it on "ws/ai/msg/insert".
 */
public class AiChatMessage implements Serializable {
}
