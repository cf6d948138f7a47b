package com.quadarix.mapssdk;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A URL with {name} placeholders; generate puts the values in as given (no encoding), a missing
 * or null value as "".
 */
public class URITemplate {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

    private String template;

    public URITemplate() {
    }

    public URITemplate(String template) {
        this.template = template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String generate(Map<String, String> values) {
        Matcher m = PLACEHOLDER.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = values != null ? values.get(m.group(1)) : null;
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : ""));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
