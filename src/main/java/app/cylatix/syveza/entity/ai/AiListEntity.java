/*
 * An empty Serializable holder with no fields, used as a type only.
 */
package app.cylatix.syveza.entity.ai;

import java.io.Serializable;

public class AiListEntity implements Serializable {
}
