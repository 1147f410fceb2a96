/*
 * Single-constant enum, with INTEREST as the only label kind defined.
 */
package constants;

/** The kinds of profile labels the server lists. */
public enum LabelType {
    INTEREST
}
