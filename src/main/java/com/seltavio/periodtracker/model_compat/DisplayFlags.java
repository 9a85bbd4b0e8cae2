/*
 * Mutable holder of four boolean flags and an integer count for one list entry. Each value has a
 * plain getter and setter with no logic between them.
 */
package com.seltavio.periodtracker.model_compat;

/**
 * Holds display flags and a count for a single list entry.
 */
public class DisplayFlags {
    // Visibility
    private boolean visible;

    // Defaults to true.
    private boolean active = true;

    /**
     * locked and visible start false and count starts at 0, while active starts true, so a fresh
     * object is active but not visible.
     */
    private boolean locked;

    // Expansion
    private boolean expanded = false;

    private int     count;


    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isActive() {
        return active;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isExpanded() {
            return this.expanded;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
