package marker

/**
 * Empty marker interface that extends DataMarker and adds no members.
 */
interface SecondaryMarker : DataMarker
