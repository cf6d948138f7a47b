package scrolling

/** Asks a web view to scroll to its top. */
object ScrollEvent
