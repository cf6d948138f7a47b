/*
 * Matches live topics against subscription criteria one level at a time, and turns a live update's
 * topic string into a LiveTopic.
 */
package com.quadarix.livesdk;

/**
 * Topic matching with the MQTT wildcards: "+" matches one level, "#" every level after it.
 */
public final class LiveTopicUtils {
    private LiveTopicUtils() {
    }

    public static boolean isMatchingCriteria(LiveTopicCriteria criteria, LiveTopic topic) {
        String[] filter = criteria.topicString().split("/");
        String[] levels = topic.topicString().split("/");
        for (int i = 0; i < filter.length; i++) {
            if (topicPartIsMultiLevelWildCard(filter[i])) {
                return true;
            }
            // A filter longer than the topic fails, e.g. "a/+/c" against "a/b"; "+" takes any
            // single level.
            if (i >= levels.length || !(filter[i].equals("+") || filter[i].equals(levels[i]))) {
                return false;
            }
        }
        // Equal length is required, so "a/b" misses "a/b/c", while "a/#" matches both "a" and
        // "a/b/c".
        return filter.length == levels.length;
    }

    public static boolean topicPartIsMultiLevelWildCard(String topicPart) {
        return "#".equals(topicPart);
    }

    public static LiveTopic generateLiveUpdateTopicFromLiveUpdate(LiveUpdate liveUpdate) {
        return new LiveTopic(liveUpdate.getTopic());
    }
}
