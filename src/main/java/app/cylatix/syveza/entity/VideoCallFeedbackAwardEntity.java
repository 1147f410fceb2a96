/*
 * A field-less Serializable that serves only as a type for a response's data.
 */
package app.cylatix.syveza.entity;

import java.io.Serializable;

public class VideoCallFeedbackAwardEntity implements Serializable {
}
