package com.quadarix.mapssdk;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The display rules of one MapControl. A location is drawn with the rule assigned to it, else the
 * rule of its type, else the default rule. The type rules are built from the location types of
 * the solution; rules the app adds under a type's name replace them.
 */
public final class DisplayRuleController {
    public static final String TAG = "DisplayRuleController";

    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public final DisplayRuleManager ruleStore = new DisplayRuleManager();
    /**
     * Names of the rules assigned to single locations, by location numericId.
     */
    public final SparseArray<String> locationRuleNames = new SparseArray<>();
    /**
     * Raised while the type rules have to be built from the solution.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(true);

    /**
     * Sets the default icon size of the rules, in dp. Returns true if the value changed.
     */
    public static boolean setDefaultIconSize(int iconSize) {
        return LocationDisplayRule.setUniformIconSize(iconSize);
    }

    /**
     * Sets the default label length limit of the rules. Returns true if the value changed.
     */
    public static boolean setDefaultLabelMaxCharLength(int maxLabelCharLength) {
        return LocationDisplayRule.setDefaultLabelMaxCharLength(maxLabelCharLength);
    }

    /**
     * The type or app rule with this name, or null.
     */
    public LocationDisplayRule getRule(String name) {
        rwLock.readLock().lock();
        try {
            return ruleStore.getRuleByName(name);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public LocationDisplayRule getRuleForLocation(MPLocation location) {
        if (location == null) {
            return null;
        }
        rwLock.readLock().lock();
        try {
            String name = locationRuleNames.get(location.numericId);
            LocationDisplayRule rule = null;
            if (name != null) {
                rule = ruleStore.getTempRuleByName(name);
                if (rule == null) {
                    rule = ruleStore.getRuleByName(name);
                }
            }
            return rule != null ? rule : getRuleForLocation(location.getType());
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public LocationDisplayRule getRuleForLocation(String type) {
        LocationDisplayRule rule = getRule(type);
        return rule != null ? rule : ruleStore.defaultRule;
    }

    public boolean hasLocationRule(int numericId) {
        rwLock.readLock().lock();
        try {
            return locationRuleNames.get(numericId) != null;
        } finally {
            rwLock.readLock().unlock();
        }
    }

    /**
     * The rule of each location, by location id.
     */
    public HashMap<String, LocationDisplayRule> resolveRules(List<MPLocation> locations) {
        HashMap<String, LocationDisplayRule> rules = new HashMap<>();
        for (MPLocation location : locations) {
            if (location != null) {
                rules.put(location.getId(), getRuleForLocation(location));
            }
        }
        return rules;
    }

    public List<LocationDisplayRule> getAllRules() {
        return ruleStore.getRules();
    }

    public LocationDisplayRule getDefaultRule() {
        return ruleStore.defaultRule;
    }

    public void addRule(LocationDisplayRule rule) {
        addRules(Collections.singletonList(rule));
    }

    public void addRules(List<LocationDisplayRule> rules) {
        rwLock.writeLock().lock();
        try {
            ruleStore.addRules(rules, true);
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    public void assignRule(LocationDisplayRule rule, MPLocation location) {
        rwLock.writeLock().lock();
        try {
            ruleStore.addRule(rule);
            locationRuleNames.put(location.numericId, rule.getName());
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Builds one rule per location type of the current solution from the type's display rule,
     * unless they are built already. Before a solution is loaded only the default rule applies,
     * and the type rules are built on a later call.
     */
    public void buildRules(OnResultReadyListener callback) {
        QuadaRix quadaRix = QuadaRix.peekInstance();
        Solution solution = quadaRix != null ? quadaRix.getCurrentSolution() : null;
        if (!dirty.get() || solution == null) {
            callback.onResultReady(null);
            return;
        }
        List<LocationDisplayRule> rules = new ArrayList<>();
        if (solution.getTypes() != null) {
            for (POIType type : solution.getTypes()) {
                DisplayRule displayRule = type.getDisplayRule();
                if (type.getName() != null && displayRule != null) {
                    rules.add(buildRule(type.getName(), displayRule));
                }
            }
        }
        rwLock.writeLock().lock();
        try {
            ruleStore.addRules(rules, false);
            dirty.set(false);
        } finally {
            rwLock.writeLock().unlock();
        }
        callback.onResultReady(null);
    }

    private static LocationDisplayRule buildRule(String name, DisplayRule displayRule) {
        LocationDisplayRule.Builder builder = new LocationDisplayRule.Builder(name)
                .setZoomLevelOn(displayRule.getZoomFrom())
                .setZoomLevelOff(displayRule.getZoomTo())
                .setLabel(displayRule.getLabel())
                .setPolygonDisplayRule(displayRule.getPolygonDisplayRule())
                .setVisible(displayRule.isVisible());
        builder.iconUrl = displayRule.getIconUrl();
        if (displayRule.getIconVisible() != null) {
            builder.setShowIcon(displayRule.getIconVisible());
        }
        if (displayRule.getLabelVisible() != null) {
            builder.setShowLabel(displayRule.getLabelVisible());
        }
        return builder.build();
    }

    /**
     * Loads the icons of the rules that have an icon URL and puts each in its rule in place of the
     * placeholder.
     */
    public void loadRuleIcons(OnResultReadyListener callback) {
        List<LocationDisplayRule> rules = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (LocationDisplayRule rule : getAllRules()) {
            if (rule.iconUrl != null && !rule.iconUrl.trim().isEmpty()) {
                rules.add(rule);
                urls.add(rule.iconUrl);
            }
        }
        if (urls.isEmpty()) {
            callback.onResultReady(null);
            return;
        }
        QuadaRix.getImageProvider().loadImagesAsync(urls, (images, error) -> {
            if (images != null) {
                for (LocationDisplayRule rule : rules) {
                    MPImageBatchItem item = images.get(rule.iconUrl);
                    if (item != null && item.getBitmap() != null) {
                        rule.getOrCreateIconInfo().setBitmap(item.getBitmap());
                    }
                }
            }
            callback.onResultReady(error);
        });
    }
}
