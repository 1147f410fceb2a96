/*
 * Being Serializable, a message can travel in an Intent or Bundle. The empty constructor serves
 * parsers that fill the fields, and that is the only way id gets a value. The three-argument
 * constructor leaves it 0.
 */
package message;

import java.io.Serializable;

/**
 * A message of the AI character chat, as the server pushes it on "ws/ai/msg/insert": the user's
 * text (fromAi false) or the character's reply.
 */
public class AiChatMessage implements Serializable {
    private long id;
    private long charId;
    private String content;
    /**
     * False for the user's own text.
     */
    private boolean fromAi;

    public AiChatMessage() {
    }

    public AiChatMessage(long charId, String content, boolean fromAi) {
        this.charId = charId;
        this.content = content;
        this.fromAi = fromAi;
    }

    public long getId() {
        return id;
    }

    public long getCharId() {
        return charId;
    }

    public String getContent() {
        return content;
    }

    public boolean isFromAi() {
        return fromAi;
    }
}
