package interception

/** The object a page's scripts reach as "interception". */
class JavaScriptIntercept
