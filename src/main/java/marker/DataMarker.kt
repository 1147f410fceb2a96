package marker

/**
 * Empty marker interface with no members, extended by PrimaryMarker and SecondaryMarker.
 */
interface DataMarker
