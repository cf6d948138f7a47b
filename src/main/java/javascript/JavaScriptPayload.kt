package javascript

/** Script the web view runs in its page. */
class JavaScriptPayload(val script: String)
